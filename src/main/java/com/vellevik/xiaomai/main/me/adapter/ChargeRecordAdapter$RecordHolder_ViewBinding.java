/*
 * Fills the three TextView fields of a ChargeRecordAdapter.RecordHolder from a row's view and
 * clears them on unbind. The view passed as source is searched for each id, and the lookup throws,
 * naming the field, if a view is missing or not a TextView. unbind clears target before the
 * fields, so a second call throws IllegalStateException.
 */
package com.vellevik.xiaomai.main.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class ChargeRecordAdapter$RecordHolder_ViewBinding implements Unbinder {
  private ChargeRecordAdapter.RecordHolder target;

  @UiThread
  public ChargeRecordAdapter$RecordHolder_ViewBinding(ChargeRecordAdapter.RecordHolder target,
      View source) {
    this.target = target;

    target.record_time = Utils.findRequiredViewAsType(source, R.id.record_time, "field 'record_time'", TextView.class);
    target.record_coin = Utils.findRequiredViewAsType(source, R.id.record_coin, "field 'record_coin'", TextView.class);
    target.record_money = Utils.findRequiredViewAsType(source, R.id.record_money, "field 'record_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeRecordAdapter.RecordHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.record_time = null;
    target.record_coin = null;
    target.record_money = null;
  }
}
