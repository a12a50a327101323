/*
 * Binds MyGuardActivity's list view and gives the back button a debounced listener that calls
 * navbar_back. unbind sets the list field to null, removes the listener, and throws if the
 * bindings were already cleared. The one-argument constructor searches under the window's decor
 * view.
 */
package com.vellevik.xiaomai.main.me.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class MyGuardActivity_ViewBinding implements Unbinder {
  private MyGuardActivity target;

  /**
   * Held only so that unbind can remove the back button's listener.
   */
  private View view7f090173;

  @UiThread
  public MyGuardActivity_ViewBinding(MyGuardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGuardActivity_ViewBinding(final MyGuardActivity target, View source) {
    this.target = target;

    View view;
    target.mGuardListView = Utils.findRequiredViewAsType(source, R.id.my_guard_list, "field 'mGuardListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.navbar_back, "method 'navbar_back'");
    view7f090173 = view;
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
    MyGuardActivity target = this.target;
    // target is set to null on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuardListView = null;

    view7f090173.setOnClickListener(null);
    view7f090173 = null;
  }
}
