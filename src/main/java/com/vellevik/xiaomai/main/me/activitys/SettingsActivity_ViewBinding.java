/*
 * Binds SettingsActivity's ListView field and its back button, whose debounced click calls
 * navbar_back, and releases both in unbind(), which throws if it is called a second time.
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

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View navbarBackView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if settings_listview is missing or is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.settings_listview, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.navbar_back, "method 'navbar_back'");
    navbarBackView = view;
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
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    // Detaching the listener stops the back button from keeping the activity reachable after
    // unbind.
    navbarBackView.setOnClickListener(null);
    navbarBackView = null;
  }
}
