/*
 * Connects MyWalletActivity's annotated fields and click methods to views found in its layout, and
 * undoes this on unbind. The constructor finds each required view, stores it in the target's
 * fields and attaches listeners that forward clicks to onCLick and navbar_back. It keeps the
 * clicked views so that unbind can detach those listeners later. unbind clears the fields and
 * listeners and may run only once.
 */
package com.vellevik.xiaomai.main.me.activitys.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View viewNavbarBack;

  private View viewGotoCharge;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // With only the activity given, views are searched from the window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another type, findRequiredViewAsType throws, and the
    // message names the field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.diamondDetailList = Utils.findRequiredViewAsType(source, R.id.mywallet_diamond_detail_list, "field 'diamondDetailList'", ListView.class);
    // A single view backs both a field and a click method, so it is found once, then cast and
    // kept.
    view = Utils.findRequiredView(source, R.id.mywallet_diamond_invest, "field 'gotoCharge' and method 'onCLick'");
    target.gotoCharge = Utils.castView(view, R.id.mywallet_diamond_invest, "field 'gotoCharge'", Button.class);
    viewGotoCharge = view;
    // This listener ignores a click that arrives before the previous one has been handled, and
    // onCLick also filters with AntiShakeUtils.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCLick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.navbar_back, "method 'navbar_back'");
    viewNavbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.navbar_back(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.diamondDetailList = null;
    target.gotoCharge = null;

    // Removing the listeners stops the views from holding the activity through these anonymous
    // classes.
    viewGotoCharge.setOnClickListener(null);
    viewGotoCharge = null;
    viewNavbarBack.setOnClickListener(null);
    viewNavbarBack = null;
  }
}
