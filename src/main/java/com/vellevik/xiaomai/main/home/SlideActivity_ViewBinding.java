/*
 * Connects SlideActivity to its views. The one-argument constructor uses the activity window's
 * decor view as the search root. The two-argument constructor finds the image, the title and the
 * back button, assigns the first two to the activity's fields, and forwards back-button clicks to
 * navbar_back. unbind clears those fields and the listener and may be called only once.
 */
package com.vellevik.xiaomai.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class SlideActivity_ViewBinding implements Unbinder {
  private SlideActivity target;

  private View view2131296627;

  @UiThread
  public SlideActivity_ViewBinding(SlideActivity target) {
    // setContentView must already have run, or the required views are not found and the lookups
    // below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SlideActivity_ViewBinding(final SlideActivity target, View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.slide_img, "field 'img'", ImageView.class);
    target.slide_title = Utils.findRequiredViewAsType(source, R.id.slide_title, "field 'slide_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.navbar_back, "method 'navbar_back'");
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navbar_back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.slide_title = null;

    // Removing the listener drops the button's reference to the activity, which the anonymous
    // listener holds through target.
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
  }
}
