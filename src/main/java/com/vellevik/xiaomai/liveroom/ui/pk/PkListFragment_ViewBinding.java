/*
 * Binds the pk_list ListView into PkListFragment.pkList and sets up no click handlers. unbind
 * nulls that field and the target, and a second call throws IllegalStateException.
 */
package com.vellevik.xiaomai.liveroom.ui.pk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class PkListFragment_ViewBinding implements Unbinder {
  private PkListFragment target;

  @UiThread
  public PkListFragment_ViewBinding(PkListFragment target, View source) {
    this.target = target;

    // The lookup fails when the layout has no pk_list or that view is not a ListView.
    target.pkList = Utils.findRequiredViewAsType(source, R.id.pk_list, "field 'pkList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pkList = null;
  }
}
