/*
 * Fills the five view fields of a DiamondListAdapter.DiamondDetailHolder from a row's view and
 * clears them on unbind. Each lookup throws, naming the field, if the id is missing or the view
 * has the wrong type. unbind nulls target before the fields, so a second call throws
 * IllegalStateException.
 */
package com.vellevik.xiaomai.main.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class DiamondListAdapter$DiamondDetailHolder_ViewBinding implements Unbinder {
  private DiamondListAdapter.DiamondDetailHolder target;

  @UiThread
  public DiamondListAdapter$DiamondDetailHolder_ViewBinding(
      DiamondListAdapter.DiamondDetailHolder target, View source) {
    this.target = target;

    // ico must be an ImageView, because the adapter sets a background resource on it; the other
    // four fields must be TextViews.
    target.ico = Utils.findRequiredViewAsType(source, R.id.mywallet_diamond_detail_item_ico, "field 'ico'", ImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.mywallet_diamond_detail_item_type, "field 'type'", TextView.class);
    target.fromto = Utils.findRequiredViewAsType(source, R.id.mywallet_diamond_detail_item_fromto, "field 'fromto'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.mywallet_diamond_detail_item_date, "field 'date'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.mywallet_diamond_detail_item_num, "field 'num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiamondListAdapter.DiamondDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ico = null;
    target.type = null;
    target.fromto = null;
    target.date = null;
    target.num = null;
  }
}
