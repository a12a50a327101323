/*
 * Connects MeFragment to the views of its inflated layout. The constructor finds each view by id
 * in source and assigns the view fields directly on the fragment. Each clickable view gets a
 * debouncing listener that forwards to FansClick, showPersonalPage or onCLick, and those views are
 * also kept in private fields. MeFragment releases all of this by calling unbind from
 * onDestroyView through its unbinder. A binding can be unbound only once.
 */
package com.vellevik.xiaomai.main.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.myviews.HeadImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds MeFragment's twelve view fields and eleven clickable views; unbind() undoes both.
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by the first unbind; this is what makes a second call fail.
   */
  private MeFragment target;

  /**
   * Each of these fields holds one clicked view, so that unbind can remove its listener; none of
   * them is read anywhere else.
   */
  private View view2131296444;

  private View view2131296427;

  private View view2131296581;

  private View view2131296585;

  private View view2131296582;

  private View view2131296584;

  private View view2131296583;

  private View view2131296579;

  private View view2131296587;

  private View view2131296588;

  private View view2131296580;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    target.headImageView = Utils.findRequiredViewAsType(source, R.id.me_head, "field 'headImageView'", HeadImageView.class);
    target.tv_nicks = Utils.findRequiredViewAsType(source, R.id.me_nicks, "field 'tv_nicks'", TextView.class);
    target.tv_signature = Utils.findRequiredViewAsType(source, R.id.me_signature, "field 'tv_signature'", TextView.class);
    target.sex_view = Utils.findRequiredViewAsType(source, R.id.me_sex, "field 'sex_view'", ImageView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.me_id, "field 'tv_id'", TextView.class);
    // me_level is both a field and an onCLick target, so it is found once, cast for the field, and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.me_level, "field 'me_level' and method 'onCLick'");
    target.me_level = Utils.castView(view, R.id.me_level, "field 'me_level'", TextView.class);
    view2131296580 = view;
    // The debouncing listener ignores clicks that arrive before the main thread has run the reset
    // it posts after a handled click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    // These fields have no click handler, so they are assigned directly without being kept for
    // unbinding.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.fans, "field 'tv_fans'", TextView.class);
    target.tv_renqi = Utils.findRequiredViewAsType(source, R.id.renqi, "field 'tv_renqi'", TextView.class);
    target.tv_follows = Utils.findRequiredViewAsType(source, R.id.follows, "field 'tv_follows'", TextView.class);
    target.mMyVideo = Utils.findRequiredViewAsType(source, R.id.my_video, "field 'mMyVideo'", GridView.class);
    // my_video_empty is declared as a plain View, so it is used as found, with no cast.
    target.my_video_empty = Utils.findRequiredView(source, R.id.my_video_empty, "field 'my_video_empty'");
    // follows_click and fans_click both forward to FansClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.follows_click, "method 'FansClick'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.FansClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_click, "method 'FansClick'");
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.FansClick(p0);
      }
    });
    // me_more is the only view routed to showPersonalPage.
    view = Utils.findRequiredView(source, R.id.me_more, "method 'showPersonalPage'");
    view2131296581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPersonalPage(p0);
      }
    });
    // These views all forward to onCLick, whose switch picks the activity or dialog by view id.
    view = Utils.findRequiredView(source, R.id.me_mywallet, "method 'onCLick'");
    view2131296585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_myauth, "method 'onCLick'");
    view2131296582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_myorder, "method 'onCLick'");
    view2131296584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_myguard, "method 'onCLick'");
    view2131296583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_invite, "method 'onCLick'");
    view2131296579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    // me_setting and me_setting_header reach the same switch case and so open the same screen.
    view = Utils.findRequiredView(source, R.id.me_setting, "method 'onCLick'");
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_setting_header, "method 'onCLick'");
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind throws an IllegalStateException here, because the first call has already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is reset to null, so the fragment no longer refers to the destroyed view
    // hierarchy.
    target.headImageView = null;
    target.tv_nicks = null;
    target.tv_signature = null;
    target.sex_view = null;
    target.tv_id = null;
    target.me_level = null;
    target.refreshLayout = null;
    target.tv_fans = null;
    target.tv_renqi = null;
    target.tv_follows = null;
    target.mMyVideo = null;
    target.my_video_empty = null;

    // Each listener is removed and its view reference dropped; the listeners capture the fragment,
    // so leaving them would keep it reachable from the views.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131296581.setOnClickListener(null);
    view2131296581 = null;
    view2131296585.setOnClickListener(null);
    view2131296585 = null;
    view2131296582.setOnClickListener(null);
    view2131296582 = null;
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    view2131296579.setOnClickListener(null);
    view2131296579 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    // me_level was bound first but is cleared last, since it is released together with the other
    // click targets.
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
  }
}
