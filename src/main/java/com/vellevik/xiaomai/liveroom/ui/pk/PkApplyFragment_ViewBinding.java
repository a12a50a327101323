/*
 * Routes clicks on the apply_pk view to PkApplyFragment.applyPk through a
 * DebouncingOnClickListener, and keeps that view so unbind can remove the listener. The fragment
 * has no bound fields, so unbind clears only the listener and the target. A second unbind throws
 * IllegalStateException.
 */
package com.vellevik.xiaomai.liveroom.ui.pk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class PkApplyFragment_ViewBinding implements Unbinder {
  private PkApplyFragment target;

  private View view2131296308;

  @UiThread
  public PkApplyFragment_ViewBinding(PkApplyFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails when the layout has no apply_pk view.
    view = Utils.findRequiredView(source, R.id.apply_pk, "method 'applyPk'");
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyPk(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets target be nulled first, which makes a repeated unbind detectable.
    PkApplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296308.setOnClickListener(null);
    view2131296308 = null;
  }
}
