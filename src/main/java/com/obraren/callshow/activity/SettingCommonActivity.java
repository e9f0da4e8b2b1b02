/*
 * General-settings screen with four rows: a call-show toggle, a cache row that shows and clears
 * the image and theme caches, a logout entry, and a push-notification toggle. Cache work runs on
 * AsyncTask's thread pool, and the result is posted back through a main-looper Handler to update
 * the cache row. Clicks are sent to their row's action by view id, report an analytics event, and
 * are tracked once at the end of onClick.
 */
package com.obraren.callshow.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.dialog.CheckCloseCallShowDialog;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.SettingItemSwitchView;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import unnamed.PushStatusRunnable;
import unnamed.StatusBarUtil;
import unnamed.AdReporter;
import unnamed.ImageLoader2;
import unnamed.ChannelUtil;
import unnamed.VideoDataLoader;
import unnamed.ThemeManager;
import unnamed.MainThreadHelper;
import unnamed.FileUtils;
import unnamed.SdkSwitchHelper;

public class SettingCommonActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = SettingCommonActivity.class.getSimpleName();
    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;
    @BindView(R.id.item_call_show)
    public SettingItemSwitchView mItemCallShow;
    @BindView(R.id.item_clean_cache)
    public SettingItemSwitchView mItemCleanCache;
    @BindView(R.id.item_logout_account)
    public SettingItemSwitchView mLogoutAccount;
    @BindView(R.id.item_call_push)
    public SettingItemSwitchView mCallPush;
    /**
     * Bound to the main looper. handleMessage handles no message codes, so the handler is used
     * only to post Runnables back to the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_common;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setLightStatusBar(SettingCommonActivity.this, true);
        // Listeners and the call-show state are set up first, and then the cache size is loaded in
        // the background.
        initSettings();
        initCacheSize();
    }

    private void initCacheSize() {
        loadCacheSize();
    }

    private void initActionBar() {
        mActionBar.setTitle("通用设置");
        mActionBar.setBackButtonOnClickListener(this);
        // Unlike the main settings screen, a long press here only shows the channel in a toast and
        // copies nothing.
        mActionBar.findViewById(R.id.tv_coin_tip).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(mActionBar.getContext(), ChannelUtil.getChannel(), Toast.LENGTH_LONG).show();
                return false;
            }
        });
    }

    private void loadCacheSize() {
        // Measures the image cache folder off the main thread and formats the size. It updates the
        // row only if both the row field and the formatted text are non-null when the posted
        // Runnable runs.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            long cacheSize = FileUtils.getFolderSize(ImageLoader2.getInstance().getImageCache(getApplicationContext()));
            String s = FileUtils.formatSize(cacheSize);
            handler.post((Runnable) () -> {
                if (mItemCleanCache != null && s != null) {
                    mItemCleanCache.setContent(s);
                }
            });

        });
    }

    private void initSettings() {
        initActionBar();
        // The row's checked state starts from the stored call-show enabled flag.
        boolean showCallShow = SdkSwitchHelper.isCallShowEnabled();
        mItemCallShow.setChecked(showCallShow);
        mItemCallShow.setOnClickListener(this);
        mItemCleanCache.setOnClickListener(this);
        mLogoutAccount.setOnClickListener(this);
        mCallPush.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_clean_cache:
                showClearCacheDialog();
                AdReporter.reportEvent("设置页", "清除缓存", "");
                break;
            case R.id.item_logout_account:
                openLogoutPage();
                AdReporter.reportEvent("设置页", "注销用户", "");
                break;
            case R.id.item_call_push:
                // The row's isChecked2() value is captured once and used for the request parameter
                // and the response handler. For example, true sends pushStatus 0 and false sends
                // 1. The response and the captured value go to PushStatusRunnable on the main
                // thread.
                final boolean in = mCallPush.isChecked2();
                RequestUtil.postRequest("/callshow-account/api/user/updatePushStatus", BaseModel.class,
                        params -> {
                            params.put("pushStatus", in ? 0 : 1);
                        },
                        box -> {
                            MainThreadHelper.post(new PushStatusRunnable(SettingCommonActivity.this, box, in));
                        });
                AdReporter.reportEvent("设置页", "关闭推送", "");
                break;
            case R.id.item_call_show:
                // When isChecked2() is true, permission is requested: a grant stores enabled and
                // shows a toast, and a denial reverts the row to unchecked. When it is false, a
                // confirmation dialog opens: confirming stores disabled, and cancelling re-checks
                // the row. The analytics event is reported immediately, whatever the outcome.
                final boolean isChecked = mItemCallShow.isChecked2();
                if (isChecked) {
                    VideoDataLoader.requestPermission(this, hasPermission -> {
                        if (hasPermission) {
                            SdkSwitchHelper.setCallShowEnabled(isChecked);
                            Toast.makeText(SettingCommonActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                        } else {
                            mItemCallShow.setChecked(!isChecked);
                        }
                    });
                } else {
                    CheckCloseCallShowDialog.show(this, new CheckCloseCallShowDialog.CloseListener() {
                        @Override
                        public void onConfirm() {
                            SdkSwitchHelper.setCallShowEnabled(isChecked);
                            Toast.makeText(SettingCommonActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel() {
                            mItemCallShow.setChecked(!isChecked);
                        }
                    });
                }
                AdReporter.reportEvent("设置页", "显示来电秀", "");
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openLogoutPage() {
        SceneAdSdk.openLogoutPage(this);
    }

    private void showClearCacheDialog() {
        // Confirming dismisses the dialog and starts clearCache. Cancelling only dismisses. Both
        // buttons are tracked with their button code.
        new AlertDialog.Builder(this).setMessage("确定清除所有缓存(图片、铃声)").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                clearCache();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }).create().show();
    }

    private void clearCache() {
        // On a pool thread, this reads the image cache path before clearing, clears the image
        // cache and the theme cache directory, and then measures both folders again. It posts the
        // formatted sum of the two sizes to the row, so the row shows whatever space remains after
        // clearing.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            String imageCachePath = ImageLoader2.getInstance().getImageCache(getActivity().getApplicationContext());
            ImageLoader2.getInstance().clearImageCache(getActivity());
            String themePath = ThemeManager.getThemeCachePath();
            FileUtils.clearDirectory(themePath);
            long cacheSize = FileUtils.getFolderSize(imageCachePath) + FileUtils.getFolderSize(themePath);
            String s = FileUtils.formatSize(cacheSize);
            handler.post((Runnable) () -> {
                if (mItemCleanCache != null && s != null) {
                    mItemCleanCache.setContent(s);
                }
            });
        });
    }
}
