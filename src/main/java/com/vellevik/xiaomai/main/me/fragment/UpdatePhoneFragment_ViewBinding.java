/*
 * Connects UpdatePhoneFragment's views to its fields and click handlers. The constructor finds the
 * code button and the phone and code inputs in the given source view. It then wires three
 * debounced click listeners to getCode, navbar_back and OK. It keeps each clicked view so that
 * unbind can later detach its listener and clear the fragment's fields. The constructor must run
 * before unbind, and unbind may run only once.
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

public class UpdatePhoneFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already cleared.
   */
  private UpdatePhoneFragment target;

  private View view2131296919;

  private View view2131296627;

  private View view2131296920;

  @UiThread
  public UpdatePhoneFragment_ViewBinding(final UpdatePhoneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the layout lacks this id, and the quoted text names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.updatep_getcode, "field 'updatep_getcode' and method 'getCode'");
    target.updatep_getcode = Utils.castView(view, R.id.updatep_getcode, "field 'updatep_getcode'", TextView.class);
    view2131296919 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap does not run getCode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode(p0);
      }
    });
    target.updatep_phone = Utils.findRequiredViewAsType(source, R.id.updatep_phone, "field 'updatep_phone'", EditText.class);
    target.updatep_code = Utils.findRequiredViewAsType(source, R.id.updatep_code, "field 'updatep_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.navbar_back, "method 'navbar_back'");
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navbar_back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updatep_ok, "method 'OK'");
    view2131296920 = view;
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
    UpdatePhoneFragment target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on views that were already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updatep_getcode = null;
    target.updatep_phone = null;
    target.updatep_code = null;

    view2131296919.setOnClickListener(null);
    view2131296919 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296920.setOnClickListener(null);
    view2131296920 = null;
  }
}
