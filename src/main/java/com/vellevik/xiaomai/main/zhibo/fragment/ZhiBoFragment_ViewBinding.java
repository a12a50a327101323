/*
 * Wires the fragment's two views, pub_live and pub_video, to its Click method through debouncing
 * click listeners, and removes that wiring again on unbind.
 */
package com.vellevik.xiaomai.main.zhibo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class ZhiBoFragment_ViewBinding implements Unbinder {
  private ZhiBoFragment target;

  private View view2131296722;

  private View view2131296723;

  @UiThread
  public ZhiBoFragment_ViewBinding(final ZhiBoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the view tree, so the fragment's layout
    // must contain both pub_live and pub_video.
    view = Utils.findRequiredView(source, R.id.pub_live, "method 'Click'");
    view2131296722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pub_video, "method 'Click'");
    view2131296723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once per binding, because a second call throws. Clearing the listeners
    // means the two views no longer hold the fragment through their callbacks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296722.setOnClickListener(null);
    view2131296722 = null;
    view2131296723.setOnClickListener(null);
    view2131296723 = null;
  }
}
