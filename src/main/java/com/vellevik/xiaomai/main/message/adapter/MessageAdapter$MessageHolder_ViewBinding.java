package com.vellevik.xiaomai.main.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.myviews.HeadImageView;

/**
 * Finds the five views of a message row by id and stores them in the MessageHolder fields, then
 * sets those fields back to null in unbind. Each binding can be unbound only once.
 */
public class MessageAdapter$MessageHolder_ViewBinding implements Unbinder {
  private MessageAdapter.MessageHolder target;

  @UiThread
  public MessageAdapter$MessageHolder_ViewBinding(MessageAdapter.MessageHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted field name appears in that error message.
    target.headImageView = Utils.findRequiredViewAsType(source, R.id.message_user_header, "field 'headImageView'", HeadImageView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.message_usernick, "field 'tv_nick'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'message'", TextView.class);
    target.message_date = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'message_date'", TextView.class);
    target.video_thumb = Utils.findRequiredViewAsType(source, R.id.message_video_thumb, "field 'video_thumb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.MessageHolder target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImageView = null;
    target.tv_nick = null;
    target.message = null;
    target.message_date = null;
    target.video_thumb = null;
  }
}
