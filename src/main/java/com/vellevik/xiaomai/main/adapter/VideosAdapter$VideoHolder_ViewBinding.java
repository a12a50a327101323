/*
 * Wires the five views of one video list item into a VideosAdapter.VideoHolder and clears them
 * again. The constructor looks up each view by id inside the item's root view and stores it in the
 * holder's matching field. unbind nulls those fields, and it can succeed only once per binding.
 */
package com.vellevik.xiaomai.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.myviews.HeadImageView;

public class VideosAdapter$VideoHolder_ViewBinding implements Unbinder {
  private VideosAdapter.VideoHolder target;

  @UiThread
  public VideosAdapter$VideoHolder_ViewBinding(VideosAdapter.VideoHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or if the view is not of
    // the given class; the quoted field name goes into that error message.
    target.video_item_thumb = Utils.findRequiredViewAsType(source, R.id.video_item_thumb, "field 'video_item_thumb'", ImageView.class);
    target.video_item_nicks = Utils.findRequiredViewAsType(source, R.id.video_item_nicks, "field 'video_item_nicks'", TextView.class);
    target.video_item_renqi = Utils.findRequiredViewAsType(source, R.id.video_item_renqi, "field 'video_item_renqi'", TextView.class);
    target.video_item_title = Utils.findRequiredViewAsType(source, R.id.video_item_title, "field 'video_item_title'", TextView.class);
    target.video_item_head = Utils.findRequiredViewAsType(source, R.id.video_item_head, "field 'video_item_head'", HeadImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideosAdapter.VideoHolder target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_item_thumb = null;
    target.video_item_nicks = null;
    target.video_item_renqi = null;
    target.video_item_title = null;
    target.video_item_head = null;
  }
}
