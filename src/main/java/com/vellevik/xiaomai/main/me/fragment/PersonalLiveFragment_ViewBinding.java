/*
 * Connects PersonalLiveFragment's live_list_history field to the ListView with that id in the
 * inflated layout, and clears it in unbind. findRequiredViewAsType fails if the view is missing or
 * has another type. A second unbind throws IllegalStateException, because the first one nulls the
 * target.
 */
package com.vellevik.xiaomai.main.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class PersonalLiveFragment_ViewBinding implements Unbinder {
  private PersonalLiveFragment target;

  @UiThread
  public PersonalLiveFragment_ViewBinding(PersonalLiveFragment target, View source) {
    this.target = target;

    target.live_list_history = Utils.findRequiredViewAsType(source, R.id.live_list_history, "field 'live_list_history'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.live_list_history = null;
  }
}
