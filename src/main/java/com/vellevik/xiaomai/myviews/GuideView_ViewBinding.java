/*
 * Fills GuideView's radioGroup field from the view with id R.id.guide and clears it on unbind. The
 * quoted field name appears in the error raised if that view is missing.
 */
package com.vellevik.xiaomai.myviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class GuideView_ViewBinding implements Unbinder {
  private GuideView target;

  @UiThread
  public GuideView_ViewBinding(GuideView target) {
    this(target, target);
  }

  @UiThread
  public GuideView_ViewBinding(GuideView target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.guide, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes any second unbind call throw.
    this.target = null;

    target.radioGroup = null;
  }
}
