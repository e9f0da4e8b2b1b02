/*
 * Binds TestSettingActivity's eight @BindView fields to their layout views by id, and clears them
 * on unbind. The one-argument constructor searches the window's decor view. Each lookup throws
 * with the field name in its message if the id is missing or the view has another type. No
 * listeners are attached here, because TestSettingActivity sets its own in initViews.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.SettingItemSwitchView;

public class TestSettingActivity_ViewBinding implements Unbinder {
  public TestSettingActivity target;

  @UiThread
  public TestSettingActivity_ViewBinding(TestSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestSettingActivity_ViewBinding(TestSettingActivity target, View source) {
    this.target = target;

    target.mEdtDeviceId = Utils.findRequiredViewAsType(source, R.id.edt_device_id, "field 'mEdtDeviceId'", EditText.class);
    target.mEdtChannelId = Utils.findRequiredViewAsType(source, R.id.edt_channel_id, "field 'mEdtChannelId'", EditText.class);
    target.mEdtVersionCode = Utils.findRequiredViewAsType(source, R.id.edt_version_code, "field 'mEdtVersionCode'", EditText.class);
    // Both switch items are cast to SettingItemSwitchView, so the layout must use that class for
    // both ids or binding throws.
    target.mItemSwitchEnvironment = Utils.findRequiredViewAsType(source, R.id.item_switch_environment, "field 'mItemSwitchEnvironment'", SettingItemSwitchView.class);
    target.mItemUnbindWechat = Utils.findRequiredViewAsType(source, R.id.item_unbind_wechat, "field 'mItemUnbindWechat'", SettingItemSwitchView.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
    target.tvOutsideDemo = Utils.findRequiredViewAsType(source, R.id.tv_outside_demo, "field 'tvOutsideDemo'", TextView.class);
    target.mBtnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'mBtnSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestSettingActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtDeviceId = null;
    target.mEdtChannelId = null;
    target.mEdtVersionCode = null;
    target.mItemSwitchEnvironment = null;
    target.mItemUnbindWechat = null;
    target.mActionBar = null;
    target.tvOutsideDemo = null;
    target.mBtnSure = null;
  }
}
