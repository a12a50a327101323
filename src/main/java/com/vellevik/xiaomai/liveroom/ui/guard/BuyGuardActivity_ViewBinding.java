/*
 * Butter Knife's view binding for BuyGuardActivity. The constructor looks up four views and
 * assigns them to the activity's fields. It also attaches click listeners that call navbar_back
 * and Buy. unbind undoes all of this and can run only once.
 */
package com.vellevik.xiaomai.liveroom.ui.guard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class BuyGuardActivity_ViewBinding implements Unbinder {
  private BuyGuardActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener later.
   */
  private View view2131296627;

  private View view2131296475;

  @UiThread
  public BuyGuardActivity_ViewBinding(BuyGuardActivity target) {
    // Binding an activity searches its whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyGuardActivity_ViewBinding(final BuyGuardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks this id or the view has a different type.
    target.mGuardGroup = Utils.findRequiredViewAsType(source, R.id.guard_group, "field 'mGuardGroup'", RadioGroup.class);
    target.mGuardImg = Utils.findRequiredViewAsType(source, R.id.guard_img, "field 'mGuardImg'", ImageView.class);
    target.mGuardName = Utils.findRequiredViewAsType(source, R.id.guardname, "field 'mGuardName'", TextView.class);
    target.mGuardPrice = Utils.findRequiredViewAsType(source, R.id.guard_price, "field 'mGuardPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.navbar_back, "method 'navbar_back'");
    view2131296627 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.navbar_back(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.guard_buy, "method 'Buy'");
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Buy(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyGuardActivity target = this.target;
    // A second call to unbind fails here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuardGroup = null;
    target.mGuardImg = null;
    target.mGuardName = null;
    target.mGuardPrice = null;

    // Detaching the listeners stops later clicks from reaching the activity after unbinding.
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
  }
}
