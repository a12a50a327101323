/*
 * Connects MainActivity's fields and click handler to its views and disconnects them again. The
 * constructor finds the tab host and stores it in target.mTabHost. It also attaches a debouncing
 * click listener to the centre image that calls target.onClick. unbind clears the field, removes
 * the listener and drops its own references, and it may run only once.
 */
package com.vellevik.xiaomai.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.common.ui.MyFragmentTabHost;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewMainImageCenter;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the activity window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if no view with this id exists or if it is not a MyFragmentTabHost.
    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", MyFragmentTabHost.class);
    view = Utils.findRequiredView(source, R.id.main_image_center, "method 'onClick'");
    viewMainImageCenter = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession before passing one
    // on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A null target means unbind has already run, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHost = null;

    // Removing the listener stops the view from keeping a reference to the activity after
    // unbinding.
    viewMainImageCenter.setOnClickListener(null);
    viewMainImageCenter = null;
  }
}
