/*
 * Fills PaimingFragment's viewPager and tabLayout from the given root view by id. unbind then sets
 * them back to null.
 */
package com.vellevik.xiaomai.main.paiming.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class PaimingFragment_ViewBinding implements Unbinder {
  private PaimingFragment target;

  @UiThread
  public PaimingFragment_ViewBinding(PaimingFragment target, View source) {
    this.target = target;

    // Both lookups use the required variant, so the constructor fails if either id is absent from
    // source or names a view of another class.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.paiming_viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.paiming_tab, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaimingFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here rather than clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
