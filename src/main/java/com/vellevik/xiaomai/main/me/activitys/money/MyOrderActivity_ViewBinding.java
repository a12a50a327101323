/*
 * Connects MyOrderActivity to its layout. It assigns the order ListView and the status RadioGroup,
 * and sends debounced clicks on navbar_back to the activity's navbar_back. unbind clears those
 * fields, removes the listener, and throws IllegalStateException on a second call.
 */
package com.vellevik.xiaomai.main.me.activitys.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  /**
   * Holds the back view so unbind can clear its listener.
   */
  private View view2131296627;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    // Searches the whole window for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mOrderListview = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'mOrderListview'", ListView.class);
    target.mOrderStatusGroup = Utils.findRequiredViewAsType(source, R.id.pay_status_group, "field 'mOrderStatusGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.navbar_back, "method 'navbar_back'");
    view2131296627 = view;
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
    MyOrderActivity target = this.target;
    // Clearing target just after this check makes a repeat unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderListview = null;
    target.mOrderStatusGroup = null;

    view2131296627.setOnClickListener(null);
    view2131296627 = null;
  }
}
