/*
 * Binds VideoPlayCommentReplyDialog's reply list and header views by id, wires the reply send view
 * to OnClick(View), and clears those fields and the listener in unbind. The dialog has no field
 * for the send view, so this binding holds the reference it needs to detach the listener.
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
import com.vellevik.xiaomai.myviews.HeadImageView;

public class VideoPlayCommentReplyDialog_ViewBinding implements Unbinder {
  private VideoPlayCommentReplyDialog target;

  /**
   * Kept only so unbind can remove the send view's click listener.
   */
  private View view2131296932;

  @UiThread
  public VideoPlayCommentReplyDialog_ViewBinding(final VideoPlayCommentReplyDialog target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when its id is missing or the view has the wrong type, so the dialog's
    // header and list fields are set before onActivityCreated reads them.
    target.commentReplyList = Utils.findRequiredViewAsType(source, R.id.video_comment_replylist, "field 'commentReplyList'", ListView.class);
    target.commentNick = Utils.findRequiredViewAsType(source, R.id.comment_nick, "field 'commentNick'", TextView.class);
    target.commentHeader = Utils.findRequiredViewAsType(source, R.id.comment_header, "field 'commentHeader'", HeadImageView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    target.commentTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'commentTime'", TextView.class);
    // Only the listener needs this view, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.video_comment_reply_send, "method 'OnClick'");
    view2131296932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This goes to the OnClick(View) overload; OnClick(int, View) is the separate like
        // callback from the row view holders.
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayCommentReplyDialog target = this.target;
    // target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentReplyList = null;
    target.commentNick = null;
    target.commentHeader = null;
    target.commentContent = null;
    target.commentTime = null;

    // Removing the listener stops the send view from calling OnClick on a dialog whose views are
    // cleared.
    view2131296932.setOnClickListener(null);
    view2131296932 = null;
  }
}
