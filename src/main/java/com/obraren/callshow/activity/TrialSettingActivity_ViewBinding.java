/*
 * Connects TrialSettingActivity's view fields to their layout views. The constructor finds each id
 * under a root view and assigns the matching field. unbind later sets every field back to null and
 * drops the target, and a second unbind throws because target was cleared by the first.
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

public class TrialSettingActivity_ViewBinding implements Unbinder {
  public TrialSettingActivity target;

  @UiThread
  public TrialSettingActivity_ViewBinding(TrialSettingActivity target) {
    // With only the activity given, lookups search the whole window from its decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrialSettingActivity_ViewBinding(TrialSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not of the given class; the quoted
    // field name only feeds that error message.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
    target.mItemMineTheme = Utils.findRequiredViewAsType(source, R.id.item_mine_theme, "field 'mItemMineTheme'", SettingItemSwitchView.class);
    target.mItemCallShow = Utils.findRequiredViewAsType(source, R.id.item_call_show, "field 'mItemCallShow'", SettingItemSwitchView.class);
    target.mItemCleanCache = Utils.findRequiredViewAsType(source, R.id.item_clean_cache, "field 'mItemCleanCache'", SettingItemSwitchView.class);
    target.mCallPush = Utils.findRequiredViewAsType(source, R.id.item_call_push, "field 'mCallPush'", SettingItemSwitchView.class);
    target.mLogoutAccount = Utils.findRequiredViewAsType(source, R.id.item_logout_account, "field 'mLogoutAccount'", SettingItemSwitchView.class);
    target.mTestPage = Utils.findRequiredViewAsType(source, R.id.item_test_setting, "field 'mTestPage'", SettingItemSwitchView.class);
    // The divider field is a plain View, so no type check is needed.
    target.mMineThemeLine = Utils.findRequiredView(source, R.id.line_mine_theme, "field 'mMineThemeLine'");
    target.mItemAppVersion = Utils.findRequiredViewAsType(source, R.id.item_app_version, "field 'mItemAppVersion'", SettingItemSwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrialSettingActivity target = this.target;
    // Clearing target before the fields makes any later unbind hit this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mItemMineTheme = null;
    target.mItemCallShow = null;
    target.mItemCleanCache = null;
    target.mCallPush = null;
    target.mLogoutAccount = null;
    target.mTestPage = null;
    target.mMineThemeLine = null;
    target.mItemAppVersion = null;
  }
}
