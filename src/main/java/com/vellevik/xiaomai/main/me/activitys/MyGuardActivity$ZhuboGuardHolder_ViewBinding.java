/*
 * Fills a ZhuboGuardHolder's six row views by id from the item view it is given, and sets them
 * back to null in unbind. Unlike the activity bindings, it attaches no listeners and has no
 * one-argument constructor. The caller supplies the row view instead of a window.
 */
package com.vellevik.xiaomai.main.me.activitys;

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

public class MyGuardActivity$ZhuboGuardHolder_ViewBinding implements Unbinder {
  private MyGuardActivity.ZhuboGuardHolder target;

  @UiThread
  public MyGuardActivity$ZhuboGuardHolder_ViewBinding(MyGuardActivity.ZhuboGuardHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted field name appears in that error message.
    target.headImageView = Utils.findRequiredViewAsType(source, R.id._head, "field 'headImageView'", HeadImageView.class);
    target._nick = Utils.findRequiredViewAsType(source, R.id._nick, "field '_nick'", TextView.class);
    target._id = Utils.findRequiredViewAsType(source, R.id._id, "field '_id'", TextView.class);
    target.sex_view = Utils.findRequiredViewAsType(source, R.id._sex, "field 'sex_view'", ImageView.class);
    target._type = Utils.findRequiredViewAsType(source, R.id._type, "field '_type'", TextView.class);
    target._status = Utils.findRequiredViewAsType(source, R.id._status, "field '_status'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGuardActivity.ZhuboGuardHolder target = this.target;
    // Once target has been set to null, a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImageView = null;
    target._nick = null;
    target._id = null;
    target.sex_view = null;
    target._type = null;
    target._status = null;
  }
}
