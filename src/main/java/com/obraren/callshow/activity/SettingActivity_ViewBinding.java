/*
 * Butter Knife binder for SettingActivity. Its constructor finds each view by id under a root view
 * and assigns it to the activity's matching field, and unbind nulls those same fields.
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

/**
 * Holds the activity only until unbind, and a null target marks the binder as already cleared.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  public SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookups throw if an id is missing or the view has the wrong type.
    // The quoted names appear only in that error message.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
    target.mItemVoice = Utils.findRequiredViewAsType(source, R.id.item_voice, "field 'mItemVoice'", SettingItemSwitchView.class);
    target.mItemAbout = Utils.findRequiredViewAsType(source, R.id.item_about, "field 'mItemAbout'", SettingItemSwitchView.class);
    target.mItemMineTheme = Utils.findRequiredViewAsType(source, R.id.item_mine_theme, "field 'mItemMineTheme'", SettingItemSwitchView.class);
    // These three views are bound as plain View because only their visibility is changed.
    target.mMineThemeLine = Utils.findRequiredView(source, R.id.line_mine_theme, "field 'mMineThemeLine'");
    target.mItemMineLike = Utils.findRequiredViewAsType(source, R.id.item_mine_like, "field 'mItemMineLike'", SettingItemSwitchView.class);
    target.mItemFaq = Utils.findRequiredViewAsType(source, R.id.item_faq, "field 'mItemFaq'", SettingItemSwitchView.class);
    target.mItemFeedback = Utils.findRequiredViewAsType(source, R.id.item_feedback, "field 'mItemFeedback'", SettingItemSwitchView.class);
    target.mLineUnderAppWidget = Utils.findRequiredView(source, R.id.line_under_appwidget, "field 'mLineUnderAppWidget'");
    target.mItemAppWidget = Utils.findRequiredViewAsType(source, R.id.item_appwidget, "field 'mItemAppWidget'", SettingItemSwitchView.class);
    target.mCommon = Utils.findRequiredViewAsType(source, R.id.item_common, "field 'mCommon'", SettingItemSwitchView.class);
    target.mItemSwitchEnvironment = Utils.findRequiredViewAsType(source, R.id.item_switch_environment, "field 'mItemSwitchEnvironment'", SettingItemSwitchView.class);
    target.mItemWeChatBinding = Utils.findRequiredViewAsType(source, R.id.item_mm_state, "field 'mItemWeChatBinding'", SettingItemSwitchView.class);
    target.divideMsgBinding = Utils.findRequiredView(source, R.id.divide_msg_binding, "field 'divideMsgBinding'");
    target.mItemTestSetting = Utils.findRequiredViewAsType(source, R.id.item_test_setting, "field 'mItemTestSetting'", SettingItemSwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binder no longer refers to the activity even
    // while the fields are being nulled.
    this.target = null;

    target.mActionBar = null;
    target.mItemVoice = null;
    target.mItemAbout = null;
    target.mItemMineTheme = null;
    target.mMineThemeLine = null;
    target.mItemMineLike = null;
    target.mItemFaq = null;
    target.mItemFeedback = null;
    target.mLineUnderAppWidget = null;
    target.mItemAppWidget = null;
    target.mCommon = null;
    target.mItemSwitchEnvironment = null;
    target.mItemWeChatBinding = null;
    target.divideMsgBinding = null;
    target.mItemTestSetting = null;
  }
}
