/*
 * Settings "about" screen with four rows: about, app version, privacy policy and user agreement.
 * initViews lights the status bar, wires the rows, shows the installed version, then posts an
 * update check. The check's response writes updateConfig and puts a red dot on the version row; a
 * tap on that row reads the same field to choose between a toast and an update dialog whose
 * confirm button starts a download service. Row taps are reported to AdReporter, and every click
 * goes to the analytics helper.
 */
package com.obraren.callshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.dialog.BaseDialog;
import com.obraren.callshow.bean.AppUpdateConfigInfo;
import com.obraren.callshow.bean.AppUpdateData;
import com.obraren.callshow.dialog.CheckVersionDialog;
import com.obraren.callshow.service.UpdateApkService;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.SettingItemSwitchView;

import unnamed.AppUtils2;
import unnamed.AdReporter;
import unnamed.AgreementNavigator;
import unnamed.ChannelUtil;
import unnamed.FileUtils;
import unnamed.StatusBarUtil;
import unnamed.ThreadHelper;

public class SettingAboutActivity extends BaseActivity implements View.OnClickListener {
    
    public static final String TAG = SettingAboutActivity.class.getSimpleName();
    
    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;
    @BindView(R.id.item_about)
    public SettingItemSwitchView mItemAbout;
    @BindView(R.id.item_app_version)
    public SettingItemSwitchView mItemAppVersion;
    @BindView(R.id.item_privacy_policy)
    public SettingItemSwitchView mItemPrivacy;
    @BindView(R.id.item_service_list)
    public SettingItemSwitchView mItemService;
    
    /**
     * Null means no update is known. It stays null until the response arrives, so a tap before
     * then shows the "already latest" toast.
     */
    public AppUpdateConfigInfo updateConfig;
    
    private void setupViews() {
        setupActionBar();
        mItemAppVersion.setContent("当前版本" + AppUtils2.getVersionName(this));
        mItemAbout.setOnClickListener(this);
        mItemAppVersion.setOnClickListener(this);
        mItemPrivacy.setOnClickListener(this);
        mItemService.setOnClickListener(this);
    }
    
    private void loadData() {
        checkAppUpdate();
    }
    
    private void checkAppUpdate() {
        // The second lambda fills the request parameters with the device IP under "cip"; the third
        // handles the response.
        RequestUtil.postRequest("/callshow-account/api/sys/app/update", AppUpdateData.class, map -> {
            map.put("cip", RequestUtil.getIpAddress());
        }, response -> {
            AppUpdateData appUpdateData = response.parseBody(null);
            
            // Every missing level (no parsed body, no data, flag off) ends with updateConfig set
            // to null.
            if (appUpdateData != null) {
                AppUpdateData.Data data = appUpdateData.getData();
    
                if (data != null) {
                    if (data.isUpdateFlag()) {
                        updateConfig = data.getConfig();
                        // A set update flag with a null config still leaves updateConfig null and
                        // draws no red dot.
                        if (updateConfig != null) {
                            // The row is touched only through the UI thread, whatever thread
                            // delivers the response.
                            ThreadHelper.runOnUiThread(() -> {
                                mItemAppVersion.setContentRedDot("当前版本" + AppUtils2.getVersionName(this), true);
                            });
                        }
                    } else {
                        updateConfig = null;
                    }
                } else {
                    updateConfig = null;
                }
            } else {
                updateConfig = null;
            }
        });
    }
    
    private void setupActionBar() {
        mActionBar.setTitle("关于我们");
        mActionBar.setBackButtonOnClickListener(this);
        // A long press on the coin-tip view inside the action bar toasts the channel name;
        // returning false leaves the long press unconsumed.
        mActionBar.findViewById(R.id.tv_coin_tip).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(mActionBar.getContext(), ChannelUtil.getChannel(), Toast.LENGTH_LONG).show();
                return false;
            }
        });
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_about_setting;
    }
    
    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setLightStatusBar(this, true);
        setupViews();
        loadData();
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.item_about:
                AgreementNavigator.openAbout(this);
                break;
            case R.id.item_app_version:
                if (updateConfig == null) {
                    Toast.makeText(this, "已经是最新版本", Toast.LENGTH_SHORT).show();
                } else {
                    // Force update 1 gives code 99, anything else 98; the show, close and confirm
                    // reports all send this code.
                    int code = updateConfig.getForceUpdate() == 1 ? 99 : 98;
                    BaseDialog baseDialog = new CheckVersionDialog(this, updateConfig);
                    baseDialog.setCloseListener(v -> {
                        AdReporter.reportClick("设置", code, "关闭");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    baseDialog.setConfirmListener(v -> {
                        // The service gets the download URL and a target file path built from the
                        // new version name.
                        Intent intent = new Intent(SettingAboutActivity.this, UpdateApkService.class);
                        intent.putExtra("downloadUrl", updateConfig.getDownUrl());
                        intent.putExtra("downloadFilePath", FileUtils.buildFilePath(updateConfig.getVersionName()));
                        startService(intent);
                        AdReporter.reportClick("设置", code, "立即体验");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    // The show is reported right after the dialog is asked to appear.
                    baseDialog.showSafely();
                    AdReporter.reportShow("设置", code);
                }
                // The version-row event is reported whether or not an update dialog was shown.
                AdReporter.reportEvent("设置", "版本更新", "");
                break;
            case R.id.item_privacy_policy:
                AgreementNavigator.openPrivacyPolicy(getActivity());
                AdReporter.reportEvent("设置", "隐私政策", "");
                break;
            case R.id.item_service_list:
                AgreementNavigator.openUserAgreement(getActivity());
                AdReporter.reportEvent("设置", "用户协议", "");
                break;
            default:
        }
        // Runs for every click, including back and unmatched ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
