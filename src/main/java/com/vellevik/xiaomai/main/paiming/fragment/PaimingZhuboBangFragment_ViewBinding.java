/*
 * Fills PaimingZhuboBangFragment's RecyclerView and RadioGroup fields from the inflated root view
 * by id. unbind clears them again. The fragment calls it from onDestroyView, after its pending
 * request is dropped.
 */
package com.vellevik.xiaomai.main.paiming.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

/**
 *
 * 排名列表 主播排行榜 _ ViewBinder
 */
public class PaimingZhuboBangFragment_ViewBinding implements Unbinder {
  private PaimingZhuboBangFragment target;

  @UiThread
  public PaimingZhuboBangFragment_ViewBinding(PaimingZhuboBangFragment target, View source) {
    this.target = target;

    // The required lookup makes binding fail if list_zhubobang is missing from the layout or is
    // not a RecyclerView.
    target.listViewZhubo = Utils.findRequiredViewAsType(source, R.id.list_zhubobang, "field 'listViewZhubo'", RecyclerView.class);
    target.group_bang_type = Utils.findRequiredViewAsType(source, R.id.radio_group_bang_type, "field 'group_bang_type'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaimingZhuboBangFragment target = this.target;
    // target is nulled on the first unbind, so calling it again throws IllegalStateException
    // instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewZhubo = null;
    target.group_bang_type = null;
  }
}
