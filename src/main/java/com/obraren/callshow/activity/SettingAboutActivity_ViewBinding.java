/*
 * Butter Knife binder for SettingAboutActivity that looks up the action bar and the four setting
 * rows in the layout, assigns them to the activity's public fields, and sets them all back to null
 * on unbind.
 */
package com.obraren.callshow.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.SettingItemSwitchView;

public class SettingAboutActivity_ViewBinding implements Unbinder {
  public SettingAboutActivity target;

  @UiThread
  public SettingAboutActivity_ViewBinding(SettingAboutActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be inflated when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAboutActivity_ViewBinding(SettingAboutActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if its id is absent or of another view type, so a layout change
    // surfaces at bind time.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
    target.mItemAbout = Utils.findRequiredViewAsType(source, R.id.item_about, "field 'mItemAbout'", SettingItemSwitchView.class);
    target.mItemAppVersion = Utils.findRequiredViewAsType(source, R.id.item_app_version, "field 'mItemAppVersion'", SettingItemSwitchView.class);
    target.mItemPrivacy = Utils.findRequiredViewAsType(source, R.id.item_privacy_policy, "field 'mItemPrivacy'", SettingItemSwitchView.class);
    target.mItemService = Utils.findRequiredViewAsType(source, R.id.item_service_list, "field 'mItemService'", SettingItemSwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a repeated unbind hits the check above instead of touching
    // the activity.
    this.target = null;

    target.mActionBar = null;
    target.mItemAbout = null;
    target.mItemAppVersion = null;
    target.mItemPrivacy = null;
    target.mItemService = null;
  }
}
