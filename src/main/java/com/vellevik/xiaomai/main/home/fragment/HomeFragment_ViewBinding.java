/*
 * Wires HomeFragment's views and clicks for ButterKnife. The constructor assigns the pager and tab
 * fields and attaches one debounced listener each to the follow and search buttons; both listeners
 * route to target.onClick. unbind reverses all of it, and since it nulls the target it can run
 * only once.
 */
package com.vellevik.xiaomai.main.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The clicked views are kept so unbind can remove the listeners it added.
   */
  private View view2131296441;

  private View view2131296791;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view is not a ViewPager; the string names the
    // field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.follow_btn, "method 'onClick'");
    view2131296441 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap calls
    // target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onClick'");
    view2131296791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and fails here, instead of clearing fields on a
    // released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;

    // The listener is detached before the reference is dropped, so the view no longer holds the
    // fragment through its callback.
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
  }
}
