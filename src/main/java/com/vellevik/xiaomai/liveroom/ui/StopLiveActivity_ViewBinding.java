/*
 * Connects StopLiveActivity's eight view fields to the views in the activity's window and sets
 * them back to null on unbind; no listeners are attached here.
 */
package com.vellevik.xiaomai.liveroom.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;
import com.vellevik.xiaomai.myviews.HeadImageView;

public class StopLiveActivity_ViewBinding implements Unbinder {
  private StopLiveActivity target;

  @UiThread
  public StopLiveActivity_ViewBinding(StopLiveActivity target) {
    // Searches the window's decor view, so the activity's content must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StopLiveActivity_ViewBinding(StopLiveActivity target, View source) {
    this.target = target;

    // Each call throws if its id is absent or the view is not of the stated class, naming the
    // field from the quoted text.
    target.live_header = Utils.findRequiredViewAsType(source, R.id.live_header, "field 'live_header'", HeadImageView.class);
    target.live_nick = Utils.findRequiredViewAsType(source, R.id.live_nick, "field 'live_nick'", TextView.class);
    target.live_sex = Utils.findRequiredViewAsType(source, R.id.live_sex, "field 'live_sex'", ImageView.class);
    target.live_level = Utils.findRequiredViewAsType(source, R.id.live_level, "field 'live_level'", TextView.class);
    target.live_time = Utils.findRequiredViewAsType(source, R.id.live_time, "field 'live_time'", TextView.class);
    target.live_audience = Utils.findRequiredViewAsType(source, R.id.live_audience, "field 'live_audience'", TextView.class);
    target.live_gift = Utils.findRequiredViewAsType(source, R.id.live_gift, "field 'live_gift'", TextView.class);
    // goback is kept as a plain View, so a view of any type with this id satisfies the lookup.
    target.goback = Utils.findRequiredView(source, R.id.live_gohome, "field 'goback'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StopLiveActivity target = this.target;
    // Only one unbind is allowed per binding; target is cleared before the fields so a repeat call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.live_header = null;
    target.live_nick = null;
    target.live_sex = null;
    target.live_level = null;
    target.live_time = null;
    target.live_audience = null;
    target.live_gift = null;
    target.goback = null;
  }
}
