/*
 * Connects ChargeRecordActivity to its layout. It assigns the record ListView field and sends
 * clicks on navbar_back, through a debouncing listener, to the activity's navbar_back. unbind
 * nulls the field, clears that listener and throws if run twice.
 */
package com.vellevik.xiaomai.main.me.activitys.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class ChargeRecordActivity_ViewBinding implements Unbinder {
  private ChargeRecordActivity target;

  /**
   * Holds the back view so unbind can remove its listener.
   */
  private View view2131296627;

  @UiThread
  public ChargeRecordActivity_ViewBinding(ChargeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeRecordActivity_ViewBinding(final ChargeRecordActivity target, View source) {
    this.target = target;

    View view;
    target.chargeRecordList = Utils.findRequiredViewAsType(source, R.id.charge_record, "field 'chargeRecordList'", ListView.class);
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
    ChargeRecordActivity target = this.target;
    // target is cleared right after this check, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chargeRecordList = null;

    view2131296627.setOnClickListener(null);
    view2131296627 = null;
  }
}
