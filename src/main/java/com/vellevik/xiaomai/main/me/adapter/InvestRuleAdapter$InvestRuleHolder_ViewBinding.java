/*
 * Fills an InvestRuleAdapter.InvestRuleHolder's coin, give and money TextViews from a row's view
 * and clears them on unbind. Each lookup throws, naming the field, if the id is missing or the
 * view is not a TextView. unbind nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.vellevik.xiaomai.main.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class InvestRuleAdapter$InvestRuleHolder_ViewBinding implements Unbinder {
  private InvestRuleAdapter.InvestRuleHolder target;

  @UiThread
  public InvestRuleAdapter$InvestRuleHolder_ViewBinding(InvestRuleAdapter.InvestRuleHolder target,
      View source) {
    this.target = target;

    target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coin'", TextView.class);
    target.give = Utils.findRequiredViewAsType(source, R.id.give, "field 'give'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvestRuleAdapter.InvestRuleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coin = null;
    target.give = null;
    target.money = null;
  }
}
