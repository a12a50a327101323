/*
 * Connects FollowFragment to its inflated layout. The constructor finds the refresh layout, the
 * grid list and the back button in source, assigns the first two to the fragment's fields, and
 * routes back-button clicks to navbar_back. unbind reverses this once, clearing both fields and
 * the click listener.
 */
package com.vellevik.xiaomai.main.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment target;

  /**
   * Keeps the back button so that unbind can remove its listener.
   */
  private View view2131296627;

  @UiThread
  public FollowFragment_ViewBinding(final FollowFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.videoList = Utils.findRequiredViewAsType(source, R.id.follow_video_list, "field 'videoList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.navbar_back, "method 'navbar_back'");
    view2131296627 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navbar_back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.videoList = null;

    view2131296627.setOnClickListener(null);
    view2131296627 = null;
  }
}
