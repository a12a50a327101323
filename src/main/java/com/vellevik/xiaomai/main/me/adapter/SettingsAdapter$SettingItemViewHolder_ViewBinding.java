/*
 * Connects the two containers of a settings row to a SettingItemViewHolder and clears them again.
 * The constructor finds each ViewGroup by id in source, failing if either is absent or of another
 * type. unbind nulls both fields and its own holder reference, so calling it twice throws
 * IllegalStateException.
 */
package com.vellevik.xiaomai.main.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellevik.xiaomai.R;

public class SettingsAdapter$SettingItemViewHolder_ViewBinding implements Unbinder {
  private SettingsAdapter.SettingItemViewHolder target;

  @UiThread
  public SettingsAdapter$SettingItemViewHolder_ViewBinding(SettingsAdapter.SettingItemViewHolder target,
      View source) {
    this.target = target;

    target.group = Utils.findRequiredViewAsType(source, R.id.type_setting_groupitem, "field 'group'", ViewGroup.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.type_setting_item, "field 'item'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsAdapter.SettingItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group = null;
    target.item = null;
  }
}
