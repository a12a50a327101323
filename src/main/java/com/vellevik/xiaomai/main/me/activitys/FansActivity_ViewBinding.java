/*
 * Wires a FansActivity to its layout. The constructor looks up the list and title views and stores
 * them in the activity's fields, and gives the back button a debounced click handler that calls
 * navbar_back. unbind clears those fields and removes the listener. The one-argument constructor
 * searches the window's decor view, so setContentView must already have run.
 */
package com.vellevik.xiaomai.main.me.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class FansActivity_ViewBinding implements Unbinder {
  private FansActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the back button.
   */
  private View view7f090173;

  @UiThread
  public FansActivity_ViewBinding(FansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansActivity_ViewBinding(final FansActivity target, View source) {
    this.target = target;

    View view;
    target.fansListView = Utils.findRequiredViewAsType(source, R.id.fans_list, "field 'fansListView'", ListView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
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
    FansActivity target = this.target;
    // The first call sets target to null, so a second unbind throws here instead of clearing
    // everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fansListView = null;
    target.title = null;

    view7f090173.setOnClickListener(null);
    view7f090173 = null;
  }
}
