/*
 * Attaches the three text views of a live record row to LiveRecordHolder's days, guankan and
 * shichang fields, and clears those fields again on unbind.
 */
package com.vellevik.xiaomai.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class LiveListHistoryAdapter$LiveRecordHolder_ViewBinding implements Unbinder {
  private LiveListHistoryAdapter.LiveRecordHolder target;

  @UiThread
  public LiveListHistoryAdapter$LiveRecordHolder_ViewBinding(LiveListHistoryAdapter.LiveRecordHolder target,
      View source) {
    this.target = target;

    // The days field is found under the days_before id. A missing id or a view that is not a
    // TextView throws with the field name in the message.
    target.days = Utils.findRequiredViewAsType(source, R.id.days_before, "field 'days'", TextView.class);
    target.guankan = Utils.findRequiredViewAsType(source, R.id.guankan, "field 'guankan'", TextView.class);
    target.shichang = Utils.findRequiredViewAsType(source, R.id.shichang, "field 'shichang'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveListHistoryAdapter.LiveRecordHolder target = this.target;
    // Throws on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.days = null;
    target.guankan = null;
    target.shichang = null;
  }
}
