/*
 * A ButterKnife binding that fills MyViewHolder's bottom-layout and player fields from an inflated
 * page view. unbind clears them.
 */
package com.vellevik.xiaomai.main.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.main.home.widget.VideoBottomLayout;

public class MyVideoPlayAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MyVideoPlayAdapter.MyViewHolder target;

  @UiThread
  public MyVideoPlayAdapter$MyViewHolder_ViewBinding(MyVideoPlayAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Both views are required: a page layout missing either id, or holding the wrong view type,
    // makes binding throw.
    target.videoBottomLayout = Utils.findRequiredViewAsType(source, R.id.video_bottom, "field 'videoBottomLayout'", VideoBottomLayout.class);
    target.mp_video = Utils.findRequiredViewAsType(source, R.id.mp_video, "field 'mp_video'", MyVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideoPlayAdapter.MyViewHolder target = this.target;
    // A second unbind throws; the target reference is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoBottomLayout = null;
    target.mp_video = null;
  }
}
