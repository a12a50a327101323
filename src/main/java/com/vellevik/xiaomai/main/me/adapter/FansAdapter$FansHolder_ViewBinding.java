/*
 * Fills a FansAdapter.FansHolder's avatar, nickname and follow-button fields from a row's view and
 * clears them on unbind. Each lookup checks the view's type and throws, naming the field, if the
 * id is missing or the view does not match. unbind nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.vellevik.xiaomai.main.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.myviews.HeadImageView;

public class FansAdapter$FansHolder_ViewBinding implements Unbinder {
  private FansAdapter.FansHolder target;

  @UiThread
  public FansAdapter$FansHolder_ViewBinding(FansAdapter.FansHolder target, View source) {
    this.target = target;

    // The avatar must be a HeadImageView, not a plain ImageView, because FansAdapter calls
    // loadAvatarAndClick on it.
    target.headImageView = Utils.findRequiredViewAsType(source, R.id.fans_head, "field 'headImageView'", HeadImageView.class);
    target.textNick = Utils.findRequiredViewAsType(source, R.id.fans_nick, "field 'textNick'", TextView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.fans_follow, "field 'btnFollow'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansAdapter.FansHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImageView = null;
    target.textNick = null;
    target.btnFollow = null;
  }
}
