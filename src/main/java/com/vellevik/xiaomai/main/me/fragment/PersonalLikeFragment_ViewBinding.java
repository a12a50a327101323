/*
 * Connects PersonalLikeFragment's like_video field to the RecyclerView with that id in the
 * inflated layout, and disconnects it again in unbind. findRequiredViewAsType fails if the view is
 * absent or is not a RecyclerView. unbind throws IllegalStateException on a second call, because
 * the first call clears the target reference.
 */
package com.vellevik.xiaomai.main.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class PersonalLikeFragment_ViewBinding implements Unbinder {
  private PersonalLikeFragment target;

  @UiThread
  public PersonalLikeFragment_ViewBinding(PersonalLikeFragment target, View source) {
    this.target = target;

    target.like_video = Utils.findRequiredViewAsType(source, R.id.like_video, "field 'like_video'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalLikeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.like_video = null;
  }
}
