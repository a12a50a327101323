/*
 * Connects UpdatePassFragment's three EditText fields to their views. Clicks on the back and
 * confirm views go to navbar_back and OK through DebouncingOnClickListener, which drops a click
 * that arrives right after another. The two clickable views are kept in fields so unbind can
 * remove their listeners. unbind also clears the fragment's fields and throws
 * IllegalStateException if called again.
 */
package com.vellevik.xiaomai.main.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class UpdatePassFragment_ViewBinding implements Unbinder {
  private UpdatePassFragment target;

  private View navbarBackView;

  private View updateOkView;

  @UiThread
  public UpdatePassFragment_ViewBinding(final UpdatePassFragment target, View source) {
    this.target = target;

    target.old_password = Utils.findRequiredViewAsType(source, R.id.update_old_password, "field 'old_password'", EditText.class);
    target.update_password = Utils.findRequiredViewAsType(source, R.id.update_password, "field 'update_password'", EditText.class);
    target.update_password2 = Utils.findRequiredViewAsType(source, R.id.update_password2, "field 'update_password2'", EditText.class);
    // One local variable is reused for both clickable views; each is also stored in its own field
    // for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.navbar_back, "method 'navbar_back'");
    navbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navbar_back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_ok, "method 'OK'");
    updateOkView = view;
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
    UpdatePassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.old_password = null;
    target.update_password = null;
    target.update_password2 = null;

    // Removing the listeners stops a late click from calling into a fragment whose view fields are
    // now null.
    navbarBackView.setOnClickListener(null);
    navbarBackView = null;
    updateOkView.setOnClickListener(null);
    updateOkView = null;
  }
}
