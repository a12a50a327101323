/*
 * Connects LoginActivity's two EditText fields to the layout and wires six clickable views to its
 * handlers through DebouncingOnClickListener. login_register and login_forgetpass both call cLick.
 * Each clicked view is kept in its own field only so that unbind() can detach its listener.
 * unbind() also nulls the target's EditText fields and throws if called a second time.
 */
package com.vellevik.xiaomai.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131296964;

  private View view2131296570;

  private View view2131296627;

  private View view2131296573;

  private View view2131296569;

  private View view2131296574;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks views up from the decor view, so it must run after setContentView, as
    // LoginActivity.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mLoginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'mLoginPhone'", EditText.class);
    target.mLoginPass = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mLoginPass'", EditText.class);
    // This and the other clickable views are found only to attach listeners and are assigned to no
    // LoginActivity field.
    view = Utils.findRequiredView(source, R.id.wechat_login, "method 'WxLogin'");
    view2131296964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.WxLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_login, "method 'loginClick'");
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navbar_back, "method 'navbar_back'");
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navbar_back(p0);
      }
    });
    // Register and forget-password share one handler; cLick tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.login_register, "method 'cLick'");
    view2131296573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forgetpass, "method 'cLick'");
    view2131296569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_showpass, "method 'showPass'");
    view2131296574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPass(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means unbind already ran; throwing keeps the cleanup from running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginPhone = null;
    target.mLoginPass = null;

    // Each listener is removed and its view reference dropped, so this binding holds neither the
    // views nor the activity afterwards.
    view2131296964.setOnClickListener(null);
    view2131296964 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
    view2131296574.setOnClickListener(null);
    view2131296574 = null;
  }
}
