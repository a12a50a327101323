/*
 * Connects HomeVideoFragment's two view fields to views found by id in the inflated layout, and
 * sets them back to null on unbind; ButterKnife.bind in the fragment returns this Unbinder.
 */
package com.vellevik.xiaomai.main.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeVideoFragment_ViewBinding implements Unbinder {
  private HomeVideoFragment target;

  @UiThread
  public HomeVideoFragment_ViewBinding(HomeVideoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // fragment can use both fields without null checks until unbind.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.videoList = Utils.findRequiredViewAsType(source, R.id.home_video_list, "field 'videoList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVideoFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.videoList = null;
  }
}
