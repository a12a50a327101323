/*
 * Binds PersonalPageDialog's view fields to the views under a given root and routes clicks on both
 * buttons to the dialog's onClick. The constructor does every lookup and listener setup at once;
 * unbind undoes them and may run only once per binding. The two button views are kept in fields so
 * unbind can still detach their listeners after the dialog's own fields have been cleared.
 */
package com.vellevik.xiaomai.liveroom.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.myviews.HeadImageView;

public class PersonalPageDialog_ViewBinding implements Unbinder {
  private PersonalPageDialog target;

  private View rightbtnView;

  private View leftbtnView;

  @UiThread
  public PersonalPageDialog_ViewBinding(final PersonalPageDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class; the quoted text names the field in that error.
    target.personal_fans = Utils.findRequiredViewAsType(source, R.id.personal_fans, "field 'personal_fans'", TextView.class);
    target.personal_follows = Utils.findRequiredViewAsType(source, R.id.personal_follows, "field 'personal_follows'", TextView.class);
    target.personal_hotnum = Utils.findRequiredViewAsType(source, R.id.personal_hotnum, "field 'personal_hotnum'", TextView.class);
    target.personal_head = Utils.findRequiredViewAsType(source, R.id.personal_head, "field 'personal_head'", HeadImageView.class);
    target.personal_sex = Utils.findRequiredViewAsType(source, R.id.personal_sex, "field 'personal_sex'", ImageView.class);
    target.personal_id = Utils.findRequiredViewAsType(source, R.id.personal_id, "field 'personal_id'", TextView.class);
    target.personal_sign = Utils.findRequiredViewAsType(source, R.id.personal_signature, "field 'personal_sign'", TextView.class);
    target.personal_nicks = Utils.findRequiredViewAsType(source, R.id.personal_nicks, "field 'personal_nicks'", TextView.class);
    target.personal_level = Utils.findRequiredViewAsType(source, R.id.personal_level, "field 'personal_level'", TextView.class);
    // The button is found as a plain View first so the same reference can get a click listener and
    // be kept for unbind, then cast for the field.
    view = Utils.findRequiredView(source, R.id.personal_leftbtn, "field 'leftbtn' and method 'onClick'");
    target.leftbtn = Utils.castView(view, R.id.personal_leftbtn, "field 'leftbtn'", Button.class);
    leftbtnView = view;
    // The debouncing listener drops any further click, on this or any other such listener, until
    // its re-enable step runs on the main thread, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_rightbtn, "field 'rightbtn' and method 'onClick'");
    target.rightbtn = Utils.castView(view, R.id.personal_rightbtn, "field 'rightbtn'", Button.class);
    rightbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalPageDialog target = this.target;
    // A second unbind call fails here; clearing target first is what makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personal_fans = null;
    target.personal_follows = null;
    target.personal_hotnum = null;
    target.personal_head = null;
    target.personal_sex = null;
    target.personal_id = null;
    target.personal_sign = null;
    target.personal_nicks = null;
    target.personal_level = null;
    target.leftbtn = null;
    target.rightbtn = null;

    leftbtnView.setOnClickListener(null);
    leftbtnView = null;
    rightbtnView.setOnClickListener(null);
    rightbtnView = null;
  }
}
