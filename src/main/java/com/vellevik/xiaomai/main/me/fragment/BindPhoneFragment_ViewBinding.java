/*
 * Connects BindPhoneFragment to its inflated layout. The constructor finds the code button and the
 * three input fields by id and assigns them to the fragment's fields. It also attaches click
 * listeners that forward to getCode, navbar_back and OK. The three clicked views are kept in
 * private fields so that unbind can detach their listeners and clear the fragment's fields. After
 * the first unbind the binding no longer knows its target, so a second call fails.
 */
package com.vellevik.xiaomai.main.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class BindPhoneFragment_ViewBinding implements Unbinder {
  private BindPhoneFragment target;

  /**
   * Each clicked view is held here only so that unbind can remove its listener later.
   */
  private View view2131296328;

  private View view2131296627;

  private View view2131296329;

  @UiThread
  public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
    this.target = target;

    View view;
    // bind_getcode is both a field and a click target, so it is looked up once, cast for the
    // field, and then given its listener. The quoted text names the member in the error that is
    // raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.bind_getcode, "field 'bind_getcode' and method 'getCode'");
    target.bind_getcode = Utils.castView(view, R.id.bind_getcode, "field 'bind_getcode'", TextView.class);
    view2131296328 = view;
    // ButterKnife's debouncing listener ignores any click that arrives before the main thread has
    // run the reset it posts after a handled click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode(p0);
      }
    });
    target.bind_phone = Utils.findRequiredViewAsType(source, R.id.bind_phone, "field 'bind_phone'", EditText.class);
    target.bind_pass = Utils.findRequiredViewAsType(source, R.id.bind_pass, "field 'bind_pass'", EditText.class);
    target.bind_code = Utils.findRequiredViewAsType(source, R.id.bind_code, "field 'bind_code'", EditText.class);
    // navbar_back has no field, so its view is kept only for unbinding.
    view = Utils.findRequiredView(source, R.id.navbar_back, "method 'navbar_back'");
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navbar_back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_ok, "method 'OK'");
    view2131296329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OK(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneFragment target = this.target;
    // Clearing target before anything else means a second unbind call throws instead of calling
    // methods on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view is destroyed.
    target.bind_getcode = null;
    target.bind_phone = null;
    target.bind_pass = null;
    target.bind_code = null;

    // Removing the listeners releases the anonymous classes, which capture the fragment.
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
  }
}
