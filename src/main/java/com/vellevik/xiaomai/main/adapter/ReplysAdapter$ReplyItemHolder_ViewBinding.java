/*
 * Attaches the reply row's views to ReplysAdapter.ReplyItemHolder and routes clicks on the like
 * button to the holder's Click. The like button is the only clickable view bound here. unbind
 * nulls every holder field and detaches that listener, which leaves the binding unusable, so a
 * second call throws.
 */
package com.vellevik.xiaomai.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class ReplysAdapter$ReplyItemHolder_ViewBinding implements Unbinder {
  private ReplysAdapter.ReplyItemHolder target;

  private View likesView;

  @UiThread
  public ReplysAdapter$ReplyItemHolder_ViewBinding(final ReplysAdapter.ReplyItemHolder target,
      View source) {
    this.target = target;

    View view;
    target.reply_from = Utils.findRequiredViewAsType(source, R.id.reply_from, "field 'reply_from'", TextView.class);
    // reply_from_isauthor and reply_to are kept as plain Views because the holder only toggles
    // their visibility.
    target.reply_from_isauthor = Utils.findRequiredView(source, R.id.reply_from_isauthor, "field 'reply_from_isauthor'");
    target.reply_to = Utils.findRequiredView(source, R.id.reply_to, "field 'reply_to'");
    target.reply_to__ = Utils.findRequiredViewAsType(source, R.id.reply_to__, "field 'reply_to__'", TextView.class);
    target.reply_content = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'reply_content'", TextView.class);
    // One lookup serves both the reply_likes field and the click handler, which is why it is
    // followed by a cast rather than a typed lookup.
    view = Utils.findRequiredView(source, R.id.reply_likes, "field 'reply_likes' and method 'Click'");
    target.reply_likes = Utils.castView(view, R.id.reply_likes, "field 'reply_likes'", RadioButton.class);
    likesView = view;
    // The debounced listener passes the button on, so the holder can report it along with its
    // position.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    // Like the lookups above, this throws if the row layout lacks reply_likes_count or the view is
    // not a TextView.
    target.reply_likes_count = Utils.findRequiredViewAsType(source, R.id.reply_likes_count, "field 'reply_likes_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplysAdapter.ReplyItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reply_from = null;
    target.reply_from_isauthor = null;
    target.reply_to = null;
    target.reply_to__ = null;
    target.reply_content = null;
    target.reply_likes = null;
    target.reply_likes_count = null;

    // likesView is kept separately because target, and with it reply_likes, has already been
    // cleared by this point.
    likesView.setOnClickListener(null);
    likesView = null;
  }
}
