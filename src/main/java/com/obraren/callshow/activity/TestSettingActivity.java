/*
 * Provides a debug screen for viewing and overriding the device id, channel id, version code and
 * test-environment flag kept by SdkSwitchHelper. initViews fills the inputs with the current
 * values. It routes the action bar, switch item, WeChat item, demo link and confirm button to one
 * onClick dispatcher, which also reports every click to the Sensors analytics helper. Confirming
 * writes the edited values through saveSettings, and the toast tells the user to kill and restart
 * the process.
 */
package com.obraren.callshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.talsalin.something.ui.activity.XmossDemoActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.SettingItemSwitchView;

import java.util.Map;

import unnamed.DeviceInfo;
import unnamed.ChannelUtil;
import unnamed.SdkSwitchHelper;
import unnamed.StatusBarUtil;

public class TestSettingActivity extends BaseActivity {

    /**
     * These fields are set by TestSettingActivity_ViewBinding from the ids shown, and its unbind
     * nulls them.
     */
    @BindView(R.id.edt_device_id)
    public EditText mEdtDeviceId;
    @BindView(R.id.edt_channel_id)
    public EditText mEdtChannelId;
    @BindView(R.id.edt_version_code)
    public EditText mEdtVersionCode;
    @BindView(R.id.item_switch_environment)
    public SettingItemSwitchView mItemSwitchEnvironment;
    @BindView(R.id.item_unbind_wechat)
    public SettingItemSwitchView mItemUnbindWechat;
    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;

    @BindView(R.id.tv_outside_demo)
    public TextView tvOutsideDemo;
    @BindView(R.id.btn_sure)
    public TextView mBtnSure;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_setting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this, true);

        initViews();
    }

    private void initViews() {
        initActionBar();
        mEdtDeviceId.setText(DeviceInfo.getDeviceId(this));
        mEdtChannelId.setText(ChannelUtil.getChannelId());
        // The version code is shown as decimal text so that saveSettings can parse it back with
        // Integer.valueOf.
        mEdtVersionCode.setText(String.valueOf(DeviceInfo.getVersionCode(this)));

        // The switch starts from the stored flag. Toggling it changes only the view until
        // saveSettings reads isChecked2.
        mItemSwitchEnvironment.setChecked(SdkSwitchHelper.isTestEnvironment());
        mItemSwitchEnvironment.setOnClickListener(this::onClick);

        mItemUnbindWechat.setOnClickListener(this::onClick);

        tvOutsideDemo.setOnClickListener(this::onClick);

        mBtnSure.setOnClickListener(this::onClick);
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click on the environment switch matches no case here; its state is picked up only when
        // the confirm button saves.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_sure:
                saveSettings();
                break;
            case R.id.tv_outside_demo:
                startActivity(new Intent(this, XmossDemoActivity.class));
                break;

            case R.id.item_unbind_wechat:
                unbindWechat();
                break;

            default:
                break;
        }
        // Runs after the switch for every click, including ids that have no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 保存设置
     */
    private void saveSettings() {

        //环境、渠道号或版本号有改动时清除 tabIconData
        boolean environmentChanged = SdkSwitchHelper.isTestEnvironment() != mItemSwitchEnvironment.isChecked2()
                || !TextUtils.equals(SdkSwitchHelper.getSavedChannelId(), mEdtChannelId.getText().toString().trim())
                || !TextUtils.equals(String.valueOf(SdkSwitchHelper.getSavedVersionCode()), mEdtVersionCode.getText().toString().trim());

        // The comparison above must run before the setters below; after them, the saved and edited
        // values match and a change would go unseen. For example, a saved version 12 against a
        // field reading "13" compares "12" with "13", so tabIconData is cleared. A channel typed
        // as " abc " against a saved "abc" trims to equal and clears nothing. The device id is not
        // compared.
        if (environmentChanged) {
            SdkSwitchHelper.put("tabIconData", null);
        }

        // The device id is stored untrimmed, unlike the channel id and version code.
        SdkSwitchHelper.setDeviceId(mEdtDeviceId.getText().toString());
        SdkSwitchHelper.setChannelId(mEdtChannelId.getText().toString().trim());
        // Empty or non-numeric text makes Integer.valueOf throw NumberFormatException here. By
        // then the device and channel ids are already written, and the environment flag is not yet
        // written.
        SdkSwitchHelper.setVersionCode(Integer.valueOf(mEdtVersionCode.getText().toString().trim()));
        SdkSwitchHelper.setTestEnvironment(mItemSwitchEnvironment.isChecked2());

        Toast.makeText(this, "修改成功，请自行杀死进程再重启", Toast.LENGTH_SHORT).show();
    }

    private void unbindWechat() {
        // Asks the Umeng share SDK to delete the WeChat authorization. Only completion shows a
        // toast; cancel, error and start are ignored.
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                ToastUtils.showLong("DELETE BINDING");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            }

            @Override
            public void onStart(SHARE_MEDIA platform) {
            }
        });
    }

    private void initActionBar() {
        mActionBar.setTitle("修改测试信息");
        // The back button goes through onClick, where only a view with id iv_back finishes the
        // screen.
        mActionBar.setBackButtonOnClickListener(this::onClick);
    }
}
