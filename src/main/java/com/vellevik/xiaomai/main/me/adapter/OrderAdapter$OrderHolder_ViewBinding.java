/*
 * Connects the views of one order row to the fields of an OrderAdapter.OrderHolder and later
 * clears them. The constructor finds each view by id inside source and stores it on the holder.
 * unbind nulls those same fields and drops its own holder reference, so a second unbind throws
 * IllegalStateException.
 */
package com.vellevik.xiaomai.main.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class OrderAdapter$OrderHolder_ViewBinding implements Unbinder {
  private OrderAdapter.OrderHolder target;

  @UiThread
  public OrderAdapter$OrderHolder_ViewBinding(OrderAdapter.OrderHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or the view is not of the given
    // class, and the quoted field name goes into that error message.
    target.order_no = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'order_no'", TextView.class);
    target.order_status = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'order_status'", TextView.class);
    target.order_coin = Utils.findRequiredViewAsType(source, R.id.order_coin, "field 'order_coin'", TextView.class);
    target.order_money = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'order_money'", TextView.class);
    target.order_no_pay = Utils.findRequiredViewAsType(source, R.id.order_no_pay, "field 'order_no_pay'", Button.class);
    target.order_goto_pay = Utils.findRequiredViewAsType(source, R.id.order_goto_pay, "field 'order_goto_pay'", Button.class);
    // pay is found without a type check, so any View carrying the id order_pay satisfies it.
    target.pay = Utils.findRequiredView(source, R.id.order_pay, "field 'pay'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.OrderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated call hit the null check above.
    this.target = null;

    target.order_no = null;
    target.order_status = null;
    target.order_coin = null;
    target.order_money = null;
    target.order_no_pay = null;
    target.order_goto_pay = null;
    target.pay = null;
  }
}
