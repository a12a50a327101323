/*
 * Wires GiftDialog's fields to views found in the inflated dialog layout and sends clicks on the
 * send and charge buttons to GiftDialog.sendGift. The constructor looks up each required view and
 * fails with an exception naming the field or method if one is missing. unbind reverses all of it
 * by nulling the dialog's view fields and removing both click listeners. It may be called only
 * once, because the cleared target marks the bindings as gone.
 */
package com.vellevik.xiaomai.liveroom.ui.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.myviews.GuideView;

public class GiftDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings were already cleared.
   */
  private GiftDialog target;

  /**
   * The send_gift button; kept so unbind can remove its listener.
   */
  private View view2131296811;
  /**
   * The gift_charge button; kept for the same reason.
   */
  private View view2131296459;

  @UiThread
  public GiftDialog_ViewBinding(final GiftDialog target, View source) {
    this.target = target;

    View view;
    target.gift_recycler_view = Utils.findRequiredViewAsType(source, R.id.gift_recycler_view, "field 'gift_recycler_view'", RecyclerView.class);
    target.guideview_gift = Utils.findRequiredViewAsType(source, R.id.guideview_gift, "field 'guideview_gift'", GuideView.class);
    target.mCoin_count = Utils.findRequiredViewAsType(source, R.id.coin_count, "field 'mCoin_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_gift, "method 'sendGift'");
    view2131296811 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before sendGift applies its own check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendGift(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_charge, "method 'sendGift'");
    view2131296459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendGift(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftDialog target = this.target;
    // A second unbind throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gift_recycler_view = null;
    target.guideview_gift = null;
    target.mCoin_count = null;

    view2131296811.setOnClickListener(null);
    view2131296811 = null;
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
  }
}
