/*
 * Connects ForgetPasswordActivity's six view fields to its layout and routes clicks on the confirm
 * and code buttons to onCLick and getCode through DebouncingOnClickListener. The two view fields
 * keep the clicked views so that unbind() can remove their listeners. unbind() also clears the
 * target's fields, and a second call throws.
 */
package com.vellevik.xiaomai.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View view2131296448;

  private View view2131296447;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Looks views up from the window's decor view, so the content must already be set; onCreate
    // binds after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.forget_phone, "field 'phone'", EditText.class);
    target.forget_code = Utils.findRequiredViewAsType(source, R.id.forget_code, "field 'forget_code'", EditText.class);
    target.forget_pass = Utils.findRequiredViewAsType(source, R.id.forget_pass, "field 'forget_pass'", EditText.class);
    target.forget_pass2 = Utils.findRequiredViewAsType(source, R.id.forget_pass2, "field 'forget_pass2'", EditText.class);
    // The same lookup both fills forget_ok and receives the click listener.
    view = Utils.findRequiredView(source, R.id.forget_ok, "field 'forget_ok' and method 'onCLick'");
    target.forget_ok = Utils.castView(view, R.id.forget_ok, "field 'forget_ok'", Button.class);
    view2131296448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_getcode, "field 'forget_getcode' and method 'getCode'");
    target.forget_getcode = Utils.castView(view, R.id.forget_getcode, "field 'forget_getcode'", TextView.class);
    view2131296447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.forget_code = null;
    target.forget_pass = null;
    target.forget_pass2 = null;
    target.forget_ok = null;
    target.forget_getcode = null;

    // Removing the listeners stops clicks from reaching the activity after unbinding.
    view2131296448.setOnClickListener(null);
    view2131296448 = null;
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
  }
}
