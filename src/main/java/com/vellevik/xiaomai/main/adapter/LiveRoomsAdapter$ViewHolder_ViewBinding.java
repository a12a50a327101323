/*
 * Binds the background image, nick text and renqi text of one live room row to
 * LiveRoomsAdapter.ViewHolder, and releases them on unbind. The holder's own constructor creates
 * this binding through ButterKnife.bind.
 */
package com.vellevik.xiaomai.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class LiveRoomsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveRoomsAdapter.ViewHolder target;

  @UiThread
  public LiveRoomsAdapter$ViewHolder_ViewBinding(LiveRoomsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is absent from the row or the view has a
    // different type.
    target.live_item_bg = Utils.findRequiredViewAsType(source, R.id.live_item_bg, "field 'live_item_bg'", ImageView.class);
    target.live_item_nick = Utils.findRequiredViewAsType(source, R.id.live_item_nick, "field 'live_item_nick'", TextView.class);
    target.live_item_renqi = Utils.findRequiredViewAsType(source, R.id.live_item_renqi, "field 'live_item_renqi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRoomsAdapter.ViewHolder target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.live_item_bg = null;
    target.live_item_nick = null;
    target.live_item_renqi = null;
  }
}
