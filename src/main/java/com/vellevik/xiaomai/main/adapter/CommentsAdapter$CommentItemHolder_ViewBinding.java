/*
 * Connects a CommentsAdapter.CommentItemHolder to the views inside one comment row. The
 * constructor looks up each required child of source by id and stores it in the holder's public
 * fields. It also routes clicks on the like button and on the whole row to the holder's Click
 * method. unbind reverses this by nulling the holder's fields and detaching both click listeners,
 * and it may run only once per binding.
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
import com.vellevik.xiaomai.myviews.HeadImageView;

public class CommentsAdapter$CommentItemHolder_ViewBinding implements Unbinder {
  private CommentsAdapter.CommentItemHolder target;

  /**
   * Kept only so unbind can remove the like button's click listener later, because the holder's
   * comment_likes field is nulled separately.
   */
  private View commentLikesView;

  /**
   * The row view has no field in the holder, so this reference is the only way unbind can reach it
   * to detach its listener.
   */
  private View videoplayCommentItemView;

  @UiThread
  public CommentsAdapter$CommentItemHolder_ViewBinding(final CommentsAdapter.CommentItemHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws with the field name in its message if the id is absent from source or the
    // view has another type, so the row layout must contain every one of these ids.
    target.comment_header = Utils.findRequiredViewAsType(source, R.id.comment_header, "field 'comment_header'", HeadImageView.class);
    target.comment_nick = Utils.findRequiredViewAsType(source, R.id.comment_nick, "field 'comment_nick'", TextView.class);
    target.comment_content = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'comment_content'", TextView.class);
    target.comment_time = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'comment_time'", TextView.class);
    // A single lookup serves both the comment_likes field and the click handler, which is why a
    // plain lookup is followed by a cast.
    view = Utils.findRequiredView(source, R.id.comment_likes, "field 'comment_likes' and method 'Click'");
    target.comment_likes = Utils.castView(view, R.id.comment_likes, "field 'comment_likes'", RadioButton.class);
    commentLikesView = view;
    // The debounced listener passes the tapped view on, so code downstream of Click learns which
    // of the two views was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.comment_likes_count = Utils.findRequiredViewAsType(source, R.id.comment_likes_count, "field 'comment_likes_count'", TextView.class);
    target.comment_reply_more = Utils.findRequiredView(source, R.id.comment_reply_more, "field 'comment_reply_more'");
    target.comment_reply_more_count = Utils.findRequiredViewAsType(source, R.id.comment_reply_more_count, "field 'comment_reply_more_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.videoplay_comment_item, "method 'Click'");
    videoplayCommentItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsAdapter.CommentItemHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comment_header = null;
    target.comment_nick = null;
    target.comment_content = null;
    target.comment_time = null;
    target.comment_likes = null;
    target.comment_likes_count = null;
    target.comment_reply_more = null;
    target.comment_reply_more_count = null;

    // Detaching the listeners drops the anonymous listeners' references to the holder.
    commentLikesView.setOnClickListener(null);
    commentLikesView = null;
    videoplayCommentItemView.setOnClickListener(null);
    videoplayCommentItemView = null;
  }
}
