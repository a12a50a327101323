/*
 * Binds the page holder's mGiftView to the gift_view GridView in the page item layout, and clears
 * it again in unbind. A second unbind throws IllegalStateException because the target is nulled on
 * the first call.
 */
package com.vellevik.xiaomai.liveroom.ui.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class GiftRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GiftRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public GiftRecyclerViewAdapter$ViewHolder_ViewBinding(GiftRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the item layout has no gift_view or it is not a GridView.
    target.mGiftView = Utils.findRequiredViewAsType(source, R.id.gift_view, "field 'mGiftView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGiftView = null;
  }
}
