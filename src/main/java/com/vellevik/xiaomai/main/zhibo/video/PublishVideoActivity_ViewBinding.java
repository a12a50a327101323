/*
 * Binds the publish-video screen's views to the activity. It assigns mSelectBtn and mVideoTitle,
 * sends clicks on select_video and post_video to Click and clicks on navbar_back to navbar_back,
 * each through a debouncing listener. unbind clears both fields and all three listeners, and may
 * run only once.
 */
package com.vellevik.xiaomai.main.zhibo.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class PublishVideoActivity_ViewBinding implements Unbinder {
  private PublishVideoActivity target;

  private View view2131296808;

  private View view2131296627;

  private View view2131296718;

  @UiThread
  public PublishVideoActivity_ViewBinding(PublishVideoActivity target) {
    // This form searches the window's decor view, so it only works once the content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishVideoActivity_ViewBinding(final PublishVideoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.select_video, "field 'mSelectBtn' and method 'Click'");
    // castView checks that the found view is an ImageView, so changing the widget type in the
    // layout fails here instead of on later use.
    target.mSelectBtn = Utils.castView(view, R.id.select_video, "field 'mSelectBtn'", ImageView.class);
    view2131296808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mVideoTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.navbar_back, "method 'navbar_back'");
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navbar_back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_video, "method 'Click'");
    view2131296718 = view;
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
    // A local copy is taken before this.target is nulled, so that the activity's fields can still
    // be cleared below.
    PublishVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectBtn = null;
    target.mVideoTitle = null;

    view2131296808.setOnClickListener(null);
    view2131296808 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
  }
}
