/*
 * Finds the six views PkConfirmDialog uses (duration group, avatar, ID, nickname, sex icon and
 * level) and assigns them to its fields. It routes pk_exit clicks to cLoseDlg and pk_ok clicks to
 * pkOk through DebouncingOnClickListener. The two clickable views are kept in fields so unbind can
 * detach their listeners after nulling the six view fields. Because target is cleared first, a
 * second unbind throws IllegalStateException.
 */
package com.vellevik.xiaomai.liveroom.ui.pk;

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
import com.vellevik.xiaomai.myviews.HeadImageView;

public class PkConfirmDialog_ViewBinding implements Unbinder {
  private PkConfirmDialog target;

  private View view2131296698;

  private View view2131296707;

  @UiThread
  public PkConfirmDialog_ViewBinding(final PkConfirmDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is missing or the view has a different type, so the layout
    // must provide all six.
    target.radioGroup_pkTime = Utils.findRequiredViewAsType(source, R.id.pk_confirm_time, "field 'radioGroup_pkTime'", RadioGroup.class);
    target.pk_header = Utils.findRequiredViewAsType(source, R.id.pk_header, "field 'pk_header'", HeadImageView.class);
    target.pk_id = Utils.findRequiredViewAsType(source, R.id.pk_id, "field 'pk_id'", TextView.class);
    target.pk_nick = Utils.findRequiredViewAsType(source, R.id.pk_nick, "field 'pk_nick'", TextView.class);
    target.pk_sex = Utils.findRequiredViewAsType(source, R.id.pk_sex, "field 'pk_sex'", ImageView.class);
    target.pk_level = Utils.findRequiredViewAsType(source, R.id.pk_level, "field 'pk_level'", TextView.class);
    // The same local variable is reused for both clickable views; each is saved in its own field
    // before it is overwritten.
    view = Utils.findRequiredView(source, R.id.pk_exit, "method 'cLoseDlg'");
    view2131296698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cLoseDlg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pk_ok, "method 'pkOk'");
    view2131296707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pkOk(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is nulled.
    PkConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup_pkTime = null;
    target.pk_header = null;
    target.pk_id = null;
    target.pk_nick = null;
    target.pk_sex = null;
    target.pk_level = null;

    // Both listeners are removed so the views no longer call into the dialog.
    view2131296698.setOnClickListener(null);
    view2131296698 = null;
    view2131296707.setOnClickListener(null);
    view2131296707 = null;
  }
}
