/*
 * Settings screen that wires each bound row to a click handler and fills two rows asynchronously.
 * initViews(Bundle) sets up the views first, then loadSettingData starts an update request and a
 * cache-size calculation on AsyncTask's thread pool. Their results reach the version and cache
 * rows through mainHandler or MainThreadHelper. The update response leaves appUpdateConfig either
 * null or holding the offered config, and a click on the version row reads it to choose between a
 * toast and the update dialog. All clicks go through onClick, which switches on the view id and
 * ends with click tracking.
 */
package com.obraren.callshow.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.bean.AppUpdateConfigInfo;
import com.obraren.callshow.bean.AppUpdateData;
import com.obraren.callshow.dialog.CheckCloseCallShowDialog;
import com.obraren.callshow.dialog.CheckUpdateDialog;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.SettingItemSwitchView;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import unnamed.AdReporter;
import unnamed.AppUtils2;
import unnamed.FileUtils;
import unnamed.ChannelUtil;
import unnamed.EnvUtil;
import unnamed.ImageLoader2;
import unnamed.PushStatusRunnable;
import unnamed.SdkSwitchHelper;
import unnamed.StatsReporter;
import unnamed.StatusBarUtil;
import unnamed.ThemeManager;
import unnamed.MainThreadHelper;
import unnamed.VideoDataLoader;

@SuppressLint("NonConstantResourceId")
public class TrialSettingActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = SettingActivity.class.getSimpleName();


    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;
    @BindView(R.id.item_mine_theme)
    public SettingItemSwitchView mItemMineTheme;
    @BindView(R.id.item_call_show)
    public SettingItemSwitchView mItemCallShow;
    @BindView(R.id.item_clean_cache)
    public SettingItemSwitchView mItemCleanCache;
    @BindView(R.id.item_call_push)
    public SettingItemSwitchView mCallPush;
    @BindView(R.id.item_logout_account)
    public SettingItemSwitchView mLogoutAccount;
    @BindView(R.id.item_test_setting)
    public SettingItemSwitchView mTestPage;
    @BindView(R.id.line_mine_theme)
    public View mMineThemeLine;
    @BindView(R.id.item_app_version)
    public SettingItemSwitchView mItemAppVersion;

    /**
     * Only post() is used on this handler; handleMessage is empty, so it just moves background
     * results onto the main looper.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Non-null only when the last update response had a data block, its update flag set and a
     * non-null config; onClick reads it when the version row is tapped.
     */
    public AppUpdateConfigInfo appUpdateConfig;

    ///////////// 清理缓存 start /////////////
    private void showClearCacheDialog() {
        // Confirming dismisses the dialog and then starts the clear; both buttons report the
        // dialog click to the analytics helper after handling it.
        new AlertDialog.Builder(this)
                .setMessage("确定清除所有缓存(图片、铃声)")
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    clearCacheAndRefresh();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }).setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }).create().show();
    }

    private void clearCacheAndRefresh() {
        // Runs on AsyncTask's shared pool because clearing and measuring walk the disk. The string
        // from getCacheSize is passed to getFolderSize like the theme directory, and both are
        // measured after clearing, so the row shows what remains rather than what was freed.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            String imageCache = ImageLoader2.getInstance().getCacheSize(getActivity().getApplicationContext());
            ImageLoader2.getInstance().clearDiskCache(getActivity());
            String themeCacheDir = ThemeManager.getThemeCacheDir();
            FileUtils.clearDirectory(themeCacheDir);
            String cacheSize = FileUtils.formatSize(FileUtils.getFolderSize(imageCache) + FileUtils.getFolderSize(themeCacheDir));
            mainHandler.post(() -> {
                // mItemCleanCache becomes null once the bindings are cleared, so a result that
                // arrives after that is dropped; a null formatted size is also skipped.
                if (mItemCleanCache != null && cacheSize != null) {
                    mItemCleanCache.setContent(cacheSize);
                }
            });
        });
    }
    ///////////// 清理缓存 end /////////////

    private void loadSettingData() {
        // Both calls return at once; the update check and the size calculation finish later, off
        // this call.
        checkAppUpdate();
        refreshCacheSize();
    }

    private void initActionBar() {
        mActionBar.setTitle("设置");
        mActionBar.setBackButtonOnClickListener(this);

        // Long-pressing the coin tip shows the channel name; returning false leaves the long click
        // unconsumed.
        mActionBar.findViewById(R.id.tv_coin_tip).setOnLongClickListener(v -> {
            Toast.makeText(mActionBar.getContext(), ChannelUtil.getChannelName(), Toast.LENGTH_LONG).show();
            return false;
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_trial;
    }

    private void checkAppUpdate() {
        // The request carries the device IP under cip. Every branch of the callback assigns
        // appUpdateConfig, so a missing result, missing data or a false update flag all reset it
        // to null. With the flag set it takes getConfig(), which may itself be null, and only a
        // non-null config refreshes the version row.
        RequestUtil.postRequest("/callshow-account/api/sys/app/update", AppUpdateData.class,
                urlParams -> {
                    urlParams.put("cip", RequestUtil.getIpAddress());
                }, response -> {
                    AppUpdateData data = response.getResult(null);
                    if (data != null) {
                        final AppUpdateData.Data data2 = data.getData();
                        if (data2 != null) {
                            if (data2.isUpdateFlag()) {
                                appUpdateConfig = data2.getConfig();
                                if (appUpdateConfig != null) {
                                    MainThreadHelper.post(() -> mItemAppVersion.setContent("当前版本" + AppUtils2.getVersionName(this), true));
                                }
                            } else {
                                appUpdateConfig = null;
                            }
                        } else {
                            appUpdateConfig = null;
                        }
                    } else {
                        appUpdateConfig = null;
                    }
                }
        );
    }

    private void refreshCacheSize() {
        // 计算缓存大小
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // Only the image cache is measured here, unlike clearCacheAndRefresh, which also
            // counts the theme cache directory.
            final String cacheSize = FileUtils.formatSize(FileUtils.getFolderSize(ImageLoader2.getInstance().getCacheSize(getApplicationContext())));
            mainHandler.post(() -> {
                if (mItemCleanCache != null && cacheSize != null) {
                    mItemCleanCache.setContent(cacheSize);
                }
            });
        });
    }


    private void initViews() {
        initActionBar();
        // Plain version text; checkAppUpdate may later replace it through the two-argument
        // setContent when an update is offered.
        mItemAppVersion.setContent("当前版本" + AppUtils2.getVersionName(this));

        // Store-check mode hides only the divider line, not the theme row itself.
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()){
            mMineThemeLine.setVisibility(View.GONE);
        }

        // The test row gets its click listener only in debug mode, so outside it a click on that
        // row never reaches onClick.
        if (EnvUtil.isDebugMode()){
            mTestPage.setVisibility(View.VISIBLE);
            mTestPage.setOnClickListener(this);
        }

        mItemMineTheme.setOnClickListener(this);

        // The switch starts from the saved SdkSwitchHelper value; onClick sets it back to the
        // opposite of its clicked state when the change is refused.
        final boolean callShowEnabled = SdkSwitchHelper.isCallShowEnabled();
        mItemCallShow.setChecked(callShowEnabled);
        mItemCallShow.setOnClickListener(this);

        mItemCleanCache.setOnClickListener(this);
        mItemAppVersion.setOnClickListener(this);

        mLogoutAccount.setOnClickListener(this);
        mCallPush.setOnClickListener(this);
    }

    private void logoutAccount() {
       SceneAdSdk.openLogoutPage(this);
    }

    @Override
    public void initViews(Bundle bundle) {
        // initViews must run before loadSettingData because both async results write into the
        // bound rows.
        StatusBarUtil.setTranslucent(this, true);
        initViews();
        loadSettingData();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                finish();
            }
            break;

            case R.id.item_mine_theme: {
                ContactModifyActivity.start(this);
                AdReporter.reportEvent("设置","我的来电秀","");
            }
            break;

            case R.id.item_call_push: {
                // pushStatus is sent as 0 when the row reads checked and as 1 otherwise, e.g.
                // checked true gives 0. PushStatusRunnable receives the response together with
                // that same flag through MainThreadHelper.
                boolean checked = mCallPush.isChecked2();
                RequestUtil.postRequest("/callshow-account/api/user/updatePushStatus", BaseModel.class, map -> map.put("pushStatus",checked ? 0 : 1),
                        response -> MainThreadHelper.post(new PushStatusRunnable(TrialSettingActivity.this,response,checked)));
                AdReporter.reportEvent("设置页","关闭推送","");
            }
            break;

            case R.id.item_call_show: {
                // Turning on needs the permission callback to grant before the value is saved, and
                // turning off needs confirmation in CheckCloseCallShowDialog. A denial or a cancel
                // sets the switch to !checked2, so the row returns to the saved state.
                final boolean checked2 = mItemCallShow.isChecked2();
                if (checked2) {
                    VideoDataLoader.requestPermission(this, (isHasPermission) -> {
                        if (isHasPermission) {
                            SdkSwitchHelper.setCallShowEnabled(checked2);
                            Toast.makeText(TrialSettingActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                        } else {
                            mItemCallShow.setChecked(!checked2);
                        }
                    });
                } else {
                    CheckCloseCallShowDialog.show(this, new CheckCloseCallShowDialog.CloseListener() {
                        @Override
                        public void onConfirm() {
                            SdkSwitchHelper.setCallShowEnabled(checked2);
                            Toast.makeText(TrialSettingActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel() {
                            mItemCallShow.setChecked(!checked2);
                        }
                    });
                }
                // Reported as soon as the click is handled, whatever the permission callback or
                // dialog later decides.
                AdReporter.reportEvent("设置页","显示来电秀","");
            }
            break;

            case R.id.item_clean_cache: {
                showClearCacheDialog();
                AdReporter.reportEvent("设置页", "清除缓存", "");
            }
            break;

            case R.id.item_app_version: {
                // null covers every case where checkAppUpdate found no usable update, including
                // the time before its response arrives.
                if (appUpdateConfig == null) {
                    Toast.makeText(this, "已经是最新版本", Toast.LENGTH_SHORT).show();
                } else {
                    CheckUpdateDialog updateDialog = new CheckUpdateDialog(this);
                    // The dialog reads its data from these argument keys: versionName, apkSize as
                    // a float, des and downloadUrl.
                    final Bundle bundle = new Bundle();
                    bundle.putString("versionName", appUpdateConfig.getVersionName());
                    bundle.putFloat("apkSize", appUpdateConfig.getSize());
                    bundle.putString("des", appUpdateConfig.getDescription());
                    bundle.putString("downloadUrl", appUpdateConfig.getDownUrl());
                    updateDialog.setArguments(bundle);
                    updateDialog.show(getSupportFragmentManager(), "check_update");
                    AdReporter.reportCount("设置",1);
                }
                // Reported on every click of this row, whether or not an update dialog was shown.
                AdReporter.reportEvent("设置","版本更新","");
            }
            break;

            case R.id.item_logout_account: {
                logoutAccount();
                AdReporter.reportEvent("设置页","注销用户","");
            }
            break;

            case R.id.item_test_setting:{
                startActivity(new Intent(this,TestSettingActivity.class));
            }
            break;
        }
        // Runs for every click, including ids that no case matches.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StatsReporter.onPageDestroy(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The application flag is set one second after each resume, not at once.
        MainThreadHelper.postDelayed(() -> CallShowApplication.getCallShowApplication().setmCanShowStart(true), 1000L);
    }
}
