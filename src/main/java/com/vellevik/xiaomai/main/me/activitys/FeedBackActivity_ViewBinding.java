/*
 * Binds FeedBackActivity's text field and two image views, and routes taps through debounced
 * listeners. Both image views go to ImageClick, the back button to navbar_back, and the submit
 * button to submit. Each clickable view is kept in a field so that unbind can remove its listener.
 * unbind also sets the activity's view fields to null and throws if the bindings were already
 * cleared.
 */
package com.vellevik.xiaomai.main.me.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View view7f0900b0;

  private View view7f0900b1;

  private View view7f090173;

  private View view7f090256;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Searches the decor view, which holds the layout only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.feedback_text = Utils.findRequiredViewAsType(source, R.id.feedback_text, "field 'feedback_text'", EditText.class);
    // Each image view is both a field and a click target. The view is looked up once, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.feedback_img, "field 'feedback_img' and method 'ImageClick'");
    target.feedback_img = Utils.castView(view, R.id.feedback_img, "field 'feedback_img'", ImageView.class);
    view7f0900b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ImageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_img2, "field 'feedback_img2' and method 'ImageClick'");
    target.feedback_img2 = Utils.castView(view, R.id.feedback_img2, "field 'feedback_img2'", ImageView.class);
    view7f0900b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ImageClick(p0);
      }
    });
    // The back and submit buttons bind only a method, so they are looked up without a cast and no
    // activity field is set.
    view = Utils.findRequiredView(source, R.id.navbar_back, "method 'navbar_back'");
    view7f090173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navbar_back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    view7f090256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // target is set to null on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedback_text = null;
    target.feedback_img = null;
    target.feedback_img2 = null;

    // Listeners are removed from the stored views, which stay reachable here even after the
    // activity's fields are cleared above.
    view7f0900b0.setOnClickListener(null);
    view7f0900b0 = null;
    view7f0900b1.setOnClickListener(null);
    view7f0900b1 = null;
    view7f090173.setOnClickListener(null);
    view7f090173 = null;
    view7f090256.setOnClickListener(null);
    view7f090256 = null;
  }
}
