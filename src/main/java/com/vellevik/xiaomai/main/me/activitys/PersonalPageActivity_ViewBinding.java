/*
 * Connects PersonalPageActivity's bound fields and click handlers to views of its layout, and
 * undoes this in unbind(). The constructor looks up each required view by id under the decor view
 * or a given root, stores it in the activity's field, and for clickable ids keeps the view so its
 * listener can be removed later. Clicks are forwarded to myBtnClick, FansClick and navbar_back.
 * The activity holds this object as its Unbinder and calls unbind() from onDestroy.
 */
package com.vellevik.xiaomai.main.me.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.myviews.HeadImageView;

public class PersonalPageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which also marks the binding as already cleared.
   */
  private PersonalPageActivity target;

  /**
   * Clickable views are held only so unbind() can detach their listeners.
   */
  private View myBtnView;
  private View followsClickView;
  private View fansClickView;
  private View navbarBackView;

  @UiThread
  public PersonalPageActivity_ViewBinding(PersonalPageActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalPageActivity_ViewBinding(final PersonalPageActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is absent or the view is of another type, so
    // layout and field types must match.
    target.personal_tab = Utils.findRequiredViewAsType(source, R.id.personal_tab, "field 'personal_tab'", TabLayout.class);
    target.personal_viewpager = Utils.findRequiredViewAsType(source, R.id.personal_viewpager, "field 'personal_viewpager'", ViewPager.class);
    target.fans = Utils.findRequiredViewAsType(source, R.id.fans, "field 'fans'", TextView.class);
    target.follows = Utils.findRequiredViewAsType(source, R.id.follows, "field 'follows'", TextView.class);
    target.hotnum = Utils.findRequiredViewAsType(source, R.id.hotnum, "field 'hotnum'", TextView.class);
    // One lookup serves both the myBtn field and its click listener.
    view = Utils.findRequiredView(source, R.id.myBtn, "field 'myBtn' and method 'myBtnClick'");
    target.myBtn = Utils.castView(view, R.id.myBtn, "field 'myBtn'", Button.class);
    myBtnView = view;
    // DebouncingOnClickListener drops a click that comes while an earlier one is still pending on
    // the main thread before forwarding to myBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myBtnClick(p0);
      }
    });
    target.user_head = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'user_head'", HeadImageView.class);
    target.sex_view = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'sex_view'", ImageView.class);
    target.mSignature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'mSignature'", TextView.class);
    target.user_level = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'user_level'", TextView.class);
    target.isLive = Utils.findRequiredViewAsType(source, R.id.is_live, "field 'isLive'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // follows_click and fans_click have no fields; both route to FansClick, which tells them apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.follows_click, "method 'FansClick'");
    followsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.FansClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_click, "method 'FansClick'");
    fansClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.FansClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navbar_back, "method 'navbar_back'");
    navbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navbar_back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalPageActivity target = this.target;
    // A second call throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personal_tab = null;
    target.personal_viewpager = null;
    target.fans = null;
    target.follows = null;
    target.hotnum = null;
    target.myBtn = null;
    target.user_head = null;
    target.sex_view = null;
    target.mSignature = null;
    target.user_level = null;
    target.isLive = null;
    target.title = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    myBtnView.setOnClickListener(null);
    myBtnView = null;
    followsClickView.setOnClickListener(null);
    followsClickView = null;
    fansClickView.setOnClickListener(null);
    fansClickView = null;
    navbarBackView.setOnClickListener(null);
    navbarBackView = null;
  }
}
