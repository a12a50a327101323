/*
 * ButterKnife binding for HomeLiveFragment: the constructor fills the four @BindView fields from
 * the inflated layout, and unbind nulls them. Calling unbind a second time throws.
 */
package com.vellevik.xiaomai.main.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.myviews.GuideView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeLiveFragment_ViewBinding implements Unbinder {
  private HomeLiveFragment target;

  @UiThread
  public HomeLiveFragment_ViewBinding(HomeLiveFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view has another
    // type. Binding therefore fails at inflation, not later at use.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.live_rooms, "field 'recyclerView'", RecyclerView.class);
    target.slide = Utils.findRequiredViewAsType(source, R.id.slide, "field 'slide'", ViewPager.class);
    target.guide = Utils.findRequiredViewAsType(source, R.id.guideView_live, "field 'guide'", GuideView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLiveFragment target = this.target;
    // Guards against a second unbind after the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are nulled after the target reference is cleared, so the fragment no longer
    // keeps views from its destroyed layout.
    target.recyclerView = null;
    target.slide = null;
    target.guide = null;
    target.refreshLayout = null;
  }
}
