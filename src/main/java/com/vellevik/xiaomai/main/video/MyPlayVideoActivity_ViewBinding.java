/*
 * A ButterKnife binding for MyPlayVideoActivity. It finds the back and more views and sends clicks
 * on either to navbar_back through debouncing listeners. unbind removes both listeners.
 */
package com.vellevik.xiaomai.main.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class MyPlayVideoActivity_ViewBinding implements Unbinder {
  private MyPlayVideoActivity target;

  private View view2131296627;

  private View view2131296955;

  @UiThread
  public MyPlayVideoActivity_ViewBinding(MyPlayVideoActivity target) {
    // Uses the window's decor view as the root for finding the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPlayVideoActivity_ViewBinding(final MyPlayVideoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the view; the text names the method the binding was for.
    view = Utils.findRequiredView(source, R.id.navbar_back, "method 'navbar_back'");
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navbar_back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.videoplay_more, "method 'navbar_back'");
    view2131296955 = view;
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
    MyPlayVideoActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296955.setOnClickListener(null);
    view2131296955 = null;
  }
}
