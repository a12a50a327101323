/*
 * Connects MyPkDialog to its inflated layout. The constructor finds the tab host and pk_view by id
 * and stores them in the dialog's fields, and routes pk_mode_select clicks to hideClick through a
 * DebouncingOnClickListener. unbind reverses this by clearing those fields and the listener. A
 * second unbind throws IllegalStateException, because the first call nulls target.
 */
package com.vellevik.xiaomai.liveroom.ui.pk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class MyPkDialog_ViewBinding implements Unbinder {
  private MyPkDialog target;

  /**
   * The clicked view is kept so unbind can detach its listener from that same view.
   */
  private View view2131296705;

  @UiThread
  public MyPkDialog_ViewBinding(MyPkDialog target, View source) {
    this.target = target;

    View view;
    // The lookup fails when the layout lacks the id or the view is not a FragmentTabHost.
    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class);
    target.pk_view = Utils.findRequiredView(source, R.id.pk_, "field 'pk_view'");
    view = Utils.findRequiredView(source, R.id.pk_mode_select, "method 'hideClick'");
    view2131296705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is nulled, so the fields can still be cleared
    // afterwards.
    MyPkDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHost = null;
    target.pk_view = null;

    view2131296705.setOnClickListener(null);
    view2131296705 = null;
  }
}
