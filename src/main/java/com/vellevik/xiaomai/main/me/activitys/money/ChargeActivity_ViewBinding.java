/*
 * Connects ChargeActivity to its layout. It assigns the activity's view fields by id and routes
 * clicks on four views to the activity's handlers through DebouncingOnClickListener wrappers. The
 * clicked views are kept in fields so unbind can remove their listeners after clearing the
 * activity's fields. The charge history and agreement views both call charge_history, which tells
 * them apart by id. A required view missing from the layout makes Utils throw during construction.
 */
package com.vellevik.xiaomai.main.me.activitys.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class ChargeActivity_ViewBinding implements Unbinder {
  private ChargeActivity target;

  /**
   * Each of these fields holds one clickable view found below, kept only so unbind can detach its
   * listener.
   */
  private View view2131296514;

  private View view2131296627;

  private View view2131296355;

  private View view2131296728;

  @UiThread
  public ChargeActivity_ViewBinding(ChargeActivity target) {
    // Searches the window's decor view, i.e. the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
    this.target = target;

    View view;
    target.invest_type = Utils.findRequiredViewAsType(source, R.id.invest_type, "field 'invest_type'", RadioGroup.class);
    target.mChargeRuleGridView = Utils.findRequiredViewAsType(source, R.id.rule_grid, "field 'mChargeRuleGridView'", GridView.class);
    // invest_pay is both a field and a click target, so it is found once as a plain View and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.invest_pay, "field 'invest_pay' and method 'onClick'");
    target.invest_pay = Utils.castView(view, R.id.invest_pay, "field 'invest_pay'", Button.class);
    view2131296514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only assigned to fields and get no listener.
    target.charged_money = Utils.findRequiredViewAsType(source, R.id.charged_money, "field 'charged_money'", TextView.class);
    target.readed_charge_agreement = Utils.findRequiredViewAsType(source, R.id.readed_charge_agreement, "field 'readed_charge_agreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.navbar_back, "method 'navbar_back'");
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navbar_back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_history, "method 'charge_history'");
    view2131296355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.charge_history(p0);
      }
    });
    // Routes to the same handler as charge_history; the handler branches on the view id.
    view = Utils.findRequiredView(source, R.id.read_charge_agreement, "method 'charge_history'");
    view2131296728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.charge_history(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invest_type = null;
    target.mChargeRuleGridView = null;
    target.invest_pay = null;
    target.charged_money = null;
    target.readed_charge_agreement = null;

    // Removing the listeners drops their reference to the activity, which each holds through the
    // captured target.
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296728.setOnClickListener(null);
    view2131296728 = null;
  }
}
