package com.vellevik.xiaomai.main.paiming.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.myviews.HeadImageView;

/**
 * Finds the nine views of a ranking row by id, assigns them to the PaimingHolder fields, and sets
 * them all back to null in unbind. The same holder is inflated from both the header layout and the
 * item layout. Every id below must therefore exist in both layouts, or the lookup throws when that
 * layout is bound. The constructor and unbind form a pair, and a binding can be cleared only once.
 */
public class PaimingAdapter$PaimingHolder_ViewBinding implements Unbinder {
  private PaimingAdapter.PaimingHolder target;

  @UiThread
  public PaimingAdapter$PaimingHolder_ViewBinding(PaimingAdapter.PaimingHolder target,
      View source) {
    this.target = target;

    // paiming_first_bg is fetched as a plain View with no type check. PaimingAdapter casts it to
    // ImageView only for rank 1 rows.
    target.paiming_first_bg = Utils.findRequiredView(source, R.id.paiming_first_bg, "field 'paiming_first_bg'");
    target.head = Utils.findRequiredViewAsType(source, R.id.paiming_item_head, "field 'head'", HeadImageView.class);
    target.nick = Utils.findRequiredViewAsType(source, R.id.paiming_item_nick, "field 'nick'", TextView.class);
    target.sex_view = Utils.findRequiredViewAsType(source, R.id.paiming_item_sex, "field 'sex_view'", ImageView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.paiming_item_level, "field 'level'", TextView.class);
    target.rankLess = Utils.findRequiredViewAsType(source, R.id.paiming_item_rankless, "field 'rankLess'", TextView.class);
    target.paiming_renqi = Utils.findRequiredViewAsType(source, R.id.paiming_renqi, "field 'paiming_renqi'", TextView.class);
    // The view must really be a Button here, because findRequiredViewAsType checks the type and
    // throws on a mismatch.
    target.paiming_item_btn = Utils.findRequiredViewAsType(source, R.id.paiming_item_btn, "field 'paiming_item_btn'", Button.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.paiming_item_rank, "field 'rank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaimingAdapter.PaimingHolder target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paiming_first_bg = null;
    target.head = null;
    target.nick = null;
    target.sex_view = null;
    target.level = null;
    target.rankLess = null;
    target.paiming_renqi = null;
    target.paiming_item_btn = null;
    target.rank = null;
  }
}
