/*
 * Binds VideoPlayCommentDialog's list, send and title views by id, routes clicks on the send view
 * to showInputDialog, and undoes all of this in unbind. The send view is also kept here so unbind
 * can detach its listener.
 */
package com.vellevik.xiaomai.main.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class VideoPlayCommentDialog_ViewBinding implements Unbinder {
  private VideoPlayCommentDialog target;

  /**
   * Holds the send view so unbind can remove its click listener after the target's fields are
   * cleared.
   */
  private View view2131296934;

  @UiThread
  public VideoPlayCommentDialog_ViewBinding(final VideoPlayCommentDialog target, View source) {
    this.target = target;

    View view;
    target.commentList = Utils.findRequiredViewAsType(source, R.id.video_comment_list, "field 'commentList'", ListView.class);
    // One lookup serves both the tv_send_comment field and the click listener, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.video_comment_send, "field 'tv_send_comment' and method 'showInputDialog'");
    target.tv_send_comment = Utils.castView(view, R.id.video_comment_send, "field 'tv_send_comment'", TextView.class);
    view2131296934 = view;
    // Clicks pass through ButterKnife's DebouncingOnClickListener before reaching showInputDialog,
    // which applies its own AntiShakeUtils check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInputDialog(p0);
      }
    });
    target.video_comment_list_title = Utils.findRequiredViewAsType(source, R.id.video_comment_list_title, "field 'video_comment_list_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayCommentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentList = null;
    target.tv_send_comment = null;
    target.video_comment_list_title = null;

    // Detaching the listener keeps the view from calling into a target whose bindings are gone.
    view2131296934.setOnClickListener(null);
    view2131296934 = null;
  }
}
