/*
 * Looks up the progress bar, two score texts, two result images and the time text in the source
 * view by id and stores them in PkView's fields, and unbind nulls all six. Each lookup checks the
 * view's type, and the quoted field name appears in the error if a view is missing.
 */
package com.vellevik.xiaomai.myviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class PkView_ViewBinding implements Unbinder {
  private PkView target;

  @UiThread
  public PkView_ViewBinding(PkView target) {
    // The one-argument form searches the PkView itself for the views.
    this(target, target);
  }

  @UiThread
  public PkView_ViewBinding(PkView target, View source) {
    this.target = target;

    target.mPkProgress = Utils.findRequiredViewAsType(source, R.id.pk_progress, "field 'mPkProgress'", ProgressBar.class);
    target.pkone = Utils.findRequiredViewAsType(source, R.id.pk_one, "field 'pkone'", TextView.class);
    target.pktwo = Utils.findRequiredViewAsType(source, R.id.pk_two, "field 'pktwo'", TextView.class);
    target.pk_result_one = Utils.findRequiredViewAsType(source, R.id.pk_result_one, "field 'pk_result_one'", ImageView.class);
    target.pk_result_two = Utils.findRequiredViewAsType(source, R.id.pk_result_two, "field 'pk_result_two'", ImageView.class);
    target.pk_time = Utils.findRequiredViewAsType(source, R.id.pk_time, "field 'pk_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.mPkProgress = null;
    target.pkone = null;
    target.pktwo = null;
    target.pk_result_one = null;
    target.pk_result_two = null;
    target.pk_time = null;
  }
}
