/*
 * Connects PersonalVideoFragment's personal_video_list field to the RecyclerView with that id in
 * the inflated layout, and clears it in unbind. findRequiredViewAsType fails if the view is
 * missing or has another type. unbind throws IllegalStateException on a second call, because the
 * first one clears the target reference.
 */
package com.vellevik.xiaomai.main.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class PersonalVideoFragment_ViewBinding implements Unbinder {
  private PersonalVideoFragment target;

  @UiThread
  public PersonalVideoFragment_ViewBinding(PersonalVideoFragment target, View source) {
    this.target = target;

    target.personal_video_list = Utils.findRequiredViewAsType(source, R.id.personal_video_list, "field 'personal_video_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personal_video_list = null;
  }
}
