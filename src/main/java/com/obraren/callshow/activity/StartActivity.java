/*
 * Runs the launch screen. It reads the launch kind from the intent, reports device info, fetches
 * server flags and user config, and on a first store-channel launch shows a privacy agreement
 * before starting the splash ad and runtime permission requests side by side. Two flags,
 * permissionHandled and splashAdFinished, form a gate: tryJumpToMain schedules the exit only once
 * both are true, while splash ad callbacks can jump sooner. On a cold launch the exit opens
 * MainActivity with the fetched tabs; on a hot launch it only finishes. A chain of countdown
 * timers animates the loading text meanwhile.
 */
package com.obraren.callshow.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.talsalin.something.XmossSdk;
import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.bean.AddCoinData;
import com.obraren.callshow.bean.ConfigData;
import com.obraren.callshow.bean.DeviceData;
import com.obraren.callshow.bean.MainTab;
import com.obraren.callshow.bean.NewUserGuideBean;
import com.obraren.callshow.bean.ShieldConfig;
import com.obraren.callshow.bean.TabData;
import com.obraren.callshow.bean.UserData;
import com.obraren.callshow.bean.UserReturnData;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.dialog.PrivacyAgreementDialog;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import io.reactivex.annotations.NonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdPreloader;
import unnamed.ChannelUtil;
import unnamed.DeviceInfo;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import unnamed.EventBusHelper;
import unnamed.EventMessage;
import io.reactivex.Observable;
import unnamed.LaunchStateHolder;
import unnamed.LogHelper;
import unnamed.LogoutChecker;
import unnamed.NotificationChannelChecker;
import unnamed.Observables;
import unnamed.PermissionUtil;
import unnamed.PermissionReporter;
import unnamed.PermissionRequester;
import io.reactivex.observers.DisposableObserver;
import unnamed.SpUtil;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import unnamed.SplashAdSwitch;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import unnamed.AdReporter;
import unnamed.StatusBarUtil;
import unnamed.ThreadHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.UserDataHolder;

@SuppressLint("NonConstantResourceId")
public class StartActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = StartActivity.class.getSimpleName();
    /**
     * Created in requestSplashAd before load() is called, so the loaded callback finds it
     * non-null; destroySplashAd releases it and sets it back to null.
     */
    public AdWorker splashAdWorker;
    /**
     * Filled by the tab list request, which nothing waits for, so jumpToMain may pass null to
     * MainActivity if that callback has not run yet.
     */
    public List<MainTab> mainTabs;
    @BindView(R.id.ad_container)
    public ViewGroup mAdContainer;
    @BindView(R.id.iv_first_launch_view)
    public ImageView mIvFirstLaunch;
    @BindView(R.id.iv_start_slogan)
    public ImageView mIvSlogan;
    @BindView(R.id.iv_start_logo)
    public ImageView mIvStartLogo;
    @BindView(R.id.lav_start)
    public LottieAnimationView mLottieAnimationView;
    /**
     * True when the intent's boolean "type" extra is set; on a hot launch jumpToMain neither opens
     * MainActivity nor clears the first-load preference.
     */
    public boolean hotLaunch;
    /**
     * The single active loading timer; startLoadingCountDown cancels it before replacing it, so
     * two phases never tick at once.
     */
    public CountDownTimer countDownTimer;
    @BindView(R.id.tv_start_animation_skip)
    public TextView tvStartAnimationSkip;
    @BindView(R.id.tv_start_loading)
    public TextView tvStartLoading;
    @BindView(R.id.tv_permission_toast)
    public TextView tvToast;
    /**
     * Holds at most one pending delayed jump; tryJumpToMain and the ad callbacks clear it before
     * posting or jumping, so one schedule leads to one exit.
     */
    public final Handler jumpHandler = new Handler();
    /**
     * Holds the one-second deferred device info request of a first load, which a 400 event cancels
     * and replaces with an immediate one.
     */
    public final Handler delayHandler = new Handler();
    /**
     * Permission half of the exit gate; set once the permission request resolves by any route, and
     * preset to true on a hot launch.
     */
    public boolean permissionHandled = false;
    /**
     * Splash half of the gate; set when the ad closes, finishes its video, fails to load or show,
     * or is switched off.
     */
    public boolean splashAdFinished = false;
    /**
     * Set when the splash ad is tapped; onResume then jumps on immediately.
     */
    public boolean adClicked = false;
    /**
     * Starts true; a device info success on a non-store channel clears it, the shield config may
     * overwrite it, and jumpToMain passes it to MainActivity.
     */
    public boolean storeCheckHide = true;
    /**
     * Starts true and only a shield config response changes it; the splash request reports it
     * under the realload property.
     */
    public boolean advertShield = true;
    /**
     * Stamped just before a splash ad is requested; the delayed jump reports the whole seconds
     * elapsed since then.
     */
    public long startTime = 0L;
    /**
     * Default launch source, replaced in initLaunch by the startSource extra whenever that extra
     * is non-empty.
     */
    public String startSource = "\u542f\u52a8\u9875-\u6b63\u5e38\u542f\u52a8";
    /**
     * Copied from the isFirstLoad preference; jumpToMain writes false there after a cold launch,
     * so it stays true only until the first completed exit.
     */
    public boolean firstLoad = true;
    /**
     * Starts at the channel ChannelUtil reports and is replaced by the server's original channel;
     * the privacy dialog check reads it.
     */
    public int originalChannel = ChannelUtil.getDefaultChannel();
    /**
     * False during the first loading phase; the first onFinish sets it, so every later finish runs
     * the endless dot loop instead of the climb to 98.
     */
    public boolean loadingFinishedOnce = false;
    /**
     * Percentage shown in the loading text, raised by one per tick and capped at the running
     * phase's target.
     */
    public int loadingProgress = 0;
    /**
     * Position in the three-step dot cycle of the throttled loading text: 0 writes two dots, 1
     * writes three, 2 writes one and wraps back to 0.
     */
    public int dotCount = 0;
    /**
     * Throttle for text updates: cleared when a delayed update is queued and set again when it
     * lands, so at most one update is pending.
     */
    public boolean canUpdateLoadingText = true;
    /**
     * Owns the delayed text-update subscriptions; onDestroy disposes them so none touches views
     * after the activity is destroyed.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Opens the permission half of the gate by each route: denial, grant, an exception from the
     * requester, or an API level below 23, where runtime permissions don't exist. Every route
     * reports a response event first; only a grant reads the IMEI, and only the requester's
     * callbacks hide the toast.
     */
    private void requestLaunchPermissions() {
        AdReporter.trackEvent("launcher_permission_request");
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                PermissionRequester.requestPermissions(this, new PermissionRequester.Callback() {
                    @Override
                    public void onDenied() {
                        AdReporter.trackEvent("launcher_permission_response");
                        permissionHandled = true;
                        tryJumpToMain();
                        hidePermissionToast();
                    }

                    @Override
                    public void onGranted() {
                        AdReporter.trackEvent("launcher_permission_response");
                        permissionHandled = true;
                        initImei();
                        tryJumpToMain();
                        hidePermissionToast();
                    }
                });
            } catch (Exception e) {
                AdReporter.trackEvent("launcher_permission_response");
                e.printStackTrace();
                this.permissionHandled = true;
                tryJumpToMain();
            }
        } else {
            AdReporter.trackEvent("launcher_permission_response");
            this.permissionHandled = true;
            tryJumpToMain();
        }
    }

    /**
     * Reads launch parameters from the intent and branches: a hot launch goes straight to the
     * splash ad, a cold one to the device info flow. Called only from initViews when the user is
     * not logged out.
     */
    private void initLaunch() {
        hotLaunch = getIntent().getBooleanExtra("type", false);
        firstLoad = SpUtil.getBoolean("isFirstLoad", true);
        startSource = getIntent().getStringExtra("startSource");
        if (TextUtils.isEmpty(startSource)) {
            startSource = "\u542f\u52a8\u9875-\u6b63\u5e38\u542f\u52a8";
        }
        AdReporter.trackStartSource(startSource);
        CallShowApplication.getCallShowApplication().isStoreCheckHide();
        // A phone extra marks the launch as coming from the phone and sets the launch scene to 2
        // in LaunchStateHolder.
        if (getIntent().hasExtra("phone")) {
            LaunchStateHolder.setFromPhone(true);
            LaunchStateHolder.setLaunchScene(2);
        }
        // A hot launch skips the device info, privacy and permission steps entirely, so the
        // permission gate is open from the start and the splash alone decides when to finish.
        if (hotLaunch) {
            permissionHandled = true;
            requestSplashAd("20", this);
        } else {
            startLaunchFlow();
        }
    }

    /**
     * Posts device info and lets the returned original channel pick the next step. A store channel
     * hands off to requestShieldConfig, which publishes the flags and shows the privacy dialog
     * itself; a non-store channel, a missing channel, a failed request or a thrown exception all
     * fall through to the shared tail below.
     */
    private void requestDeviceInfo() {
        AdReporter.trackEvent("launcher_setdeviceinfo_request");
        RequestUtil.postRequest("/callshow-account/api/user/setDeviceInfo", DeviceData.class, null, result -> {
            DeviceData data = result.orElse(null);
            JSONObject object = new JSONObject();
            if (data != null) {
                try {
                    object.put("success", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdReporter.trackEventWithProperties("launcher_setdeviceinfo_response", object);
                DeviceData.Data deviceData = data.getData();
                // With no data body or no channel, storeCheckHide keeps its current value (true
                // unless already changed) and the tail runs.
                if (deviceData != null && deviceData.getOriginalChannel() != null) {
                    try {
                        // The user type is reported only when the server's channel differs from
                        // the one held locally, e.g. local 5 and server 7; equal values skip the
                        // report.
                        if (originalChannel != deviceData.getOriginalChannel().intValue()) {
                            AdReporter.trackUserType(CallShowApplication.getCallShowApplication().isUserTypeA());
                        }
                        originalChannel = deviceData.getOriginalChannel();
                        SpUtil.saveOriginalChannel(String.valueOf(deviceData.getOriginalChannel()));
                        if (ChannelUtil.isStoreChannel(deviceData.getOriginalChannel())) {
                            requestShieldConfig();
                            requestUserConfig();
                            // Returning here skips the tail, so the privacy step runs once, from
                            // the shield config callback, rather than from both places.
                            return;
                        }
                        storeCheckHide = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // On a failed request the local channel decides the flag in place of the server's
                // answer.
                storeCheckHide = ChannelUtil.isCurrentStoreChannel();
                try {
                    object.put("success", false);
                } catch (JSONException e) {}
                AdReporter.trackEventWithProperties("launcher_setdeviceinfo_response", object);
            }
            // The tail publishes storeCheckHide for both application flags, then starts the
            // privacy step and the user config requests.
            CallShowApplication.getCallShowApplication().setIsStoreCheckHide(storeCheckHide);
            CallShowApplication.getCallShowApplication().setIsAdvertShield(storeCheckHide);
            showPrivacyDialogIfNeeded(true);
            requestUserConfig();
        });
    }

    /**
     * Reached only on a cold launch, so the EventBus registration below happens only when
     * firstLoad is true and hotLaunch false, the same condition onDestroy tests before
     * unregistering.
     */
    private void startLaunchFlow() {
        if (firstLoad) {
            // 首次启动：等待事件通知，或延时 1 秒后再上报设备信息
            EventBusHelper.register(this);
            // Clearing first keeps a single deferred request pending even if this runs again.
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler.postDelayed(() -> requestDeviceInfo(), 1000L);
        } else {
            requestDeviceInfo();
        }
    }

    /**
     * Reports whether notifications are enabled, then on API 26 and above creates the app's
     * channel when the checker asks for it; notification channels don't exist below 26.
     */
    private void initNotification() {
        AdReporter.trackNotificationEnabled(PermissionReporter.isNotificationEnabled(getApplicationContext()));
        if (Build.VERSION.SDK_INT >= 26 && NotificationChannelChecker.shouldCreateChannel(this)) {
            // Importance 4 is the platform's high importance level.
            createNotificationChannel("1000", "\u5982\u610f\u6765\u7535\u79c0\u901a\u77e5", 4);
        }
    }

    /**
     * Nulls the field after cancelling, so a second call does nothing and startLoadingCountDown
     * always begins with no timer running.
     */
    private void cancelCountDown() {
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    /**
     * Releases the ad worker once and clears the field; called from onDestroy.
     */
    private void destroySplashAd() {
        AdWorker splashAdWorker = this.splashAdWorker;
        if (splashAdWorker != null) {
            splashAdWorker.destroy();
            this.splashAdWorker = null;
        }
    }

    /**
     * Plays the start animation in an endless loop (repeat count -1). On the first frame update
     * the listener hides the slogan and logo (4 is View.INVISIBLE), shows the loading text and
     * skip label (0 is View.VISIBLE), and starts the 1.5 second loading phase; later frames find
     * the slogan already invisible and do nothing.
     */
    private void startLottieAnimation() {
        LottieAnimationView mLottieAnimationView = this.mLottieAnimationView;
        if (mLottieAnimationView != null) {
            mLottieAnimationView.setRepeatCount(-1);
            this.mLottieAnimationView.setAnimation("lottie/start.json");
            this.mLottieAnimationView.addAnimatorUpdateListener(animator -> {
                ImageView mIvSlogan = this.mIvSlogan;
                if (mIvSlogan != null && mIvSlogan.getVisibility() != 4) {
                    this.mIvSlogan.setVisibility(4);
                    mIvStartLogo.setVisibility(4);
                    tvStartLoading.setVisibility(0);
                    tvStartAnimationSkip.setVisibility(0);
                    startLoadingCountDown(1500L, 65, false);
                }
            });
            this.mLottieAnimationView.playAnimation();
        }
    }

    /**
     * Shared by the first dialog's agree button and the confirm dialog's agree button: finishes
     * post-agreement setup, then starts the splash ad and permission requests.
     */
    private void onPrivacyAgreed() {
        initAfterAgree();
        startSplash();
        AdReporter.trackDialogClick("\u542f\u52a8\u9875", 21, "\u540c\u610f");
        AdReporter.trackEvent("launcher_agree_dialog_close");
    }

    /**
     * Fetches the store check and ad shield flags; when the request fails both keep their current
     * values, true by default. Either way it publishes them and moves on to the privacy step, so a
     * failed request doesn't stall the launch.
     */
    private void requestShieldConfig() {
        AdReporter.trackEvent("launcher_advertShield_request");
        RequestUtil.postRequest("/callshow-account/api/feature/shieldConfig", ShieldConfig.class, null, result -> {
            ShieldConfig.DataBean bean = (ShieldConfig.DataBean) result.map(ShieldConfig::getData).orElse(null);
            if (bean != null) {
                storeCheckHide = bean.isStoreCheckHide();
                advertShield = bean.isAdvertShield();
                JSONObject object = new JSONObject();
                try {
                    object.put("success", true);
                    object.put("storeCheckHide", storeCheckHide);
                    object.put("advertShield", advertShield);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdReporter.trackEventWithProperties("launcher_advertShield_response", object);
            }
            UserDataHolder.setStoreCheckHide(storeCheckHide);
            CallShowApplication.getCallShowApplication().setIsStoreCheckHide(storeCheckHide);
            CallShowApplication.getCallShowApplication().setIsAdvertShield(advertShield);
            showPrivacyDialogIfNeeded(true);
        });
    }

    /**
     * Fires six independent requests whose callbacks may arrive in any order and never hold back
     * the jump to the main screen; each writes what it receives into UserDataHolder, SpUtil or a
     * field.
     */
    private void requestUserConfig() {
        // Missing data falls back to zero points and false flags, so the holder is always written.
        RequestUtil.postRequest("/callshow-account/api/video/point/info", AddCoinData.class, null, result -> {
            long firstPoints = (Long) result.map(AddCoinData::getData).map(AddCoinData.AddCoinInfo::getFirstPoints)
                    .orElse(0L);
            Observables firstPointValue = result.map(AddCoinData::getData).map(AddCoinData.AddCoinInfo::isFirstPoint);
            Boolean defaultValue = false;
            boolean firstPoint = (Boolean) firstPointValue.orElse(defaultValue);
            boolean firstSetCallShow = (Boolean) result.map(AddCoinData::getData)
                    .map(AddCoinData.AddCoinInfo::isFirstSetCallshow).orElse(defaultValue);
            UserDataHolder.setFirstPoints(firstPoints);
            UserDataHolder.setFirstPoint(firstPoint);
            UserDataHolder.setFirstSetCallShow(firstSetCallShow);
        });
        // New users get an ad preloaded and are marked in preferences; returning users have the
        // rookie guide flags cleared. Nothing changes when no user info comes back.
        RequestUtil.postRequest("/callshow-account/api/user/userInfo", UserData.class, null, result -> {
            UserData.UserInfo info = (UserData.UserInfo) result.map(UserData::getData).orElse(null);
            if (info != null) {
                CallShowApplication.getCallShowApplication().setUserInfo(info);
                UserDataHolder.setNewUser(info.isNew());
                UserDataHolder.setShowNewRedTips(info.isShowNewRedTips());
                UserDataHolder.setTodayPoint(info.getTodayPoint());
                UserDataHolder.setPoint(info.getPoint());
                if (!info.isNew()) {
                    SpUtil.putBoolean("EarnCashTipsViewRookieToRookie", false);
                    SpUtil.setShowRookieGuide(false);
                } else {
                    AdPreloader.getInstance().preload(this, new SceneAdRequest("742"), true);
                    SpUtil.markNewUser();
                }
            }
        });
        // Sends type 0; the available flag is only ever set to true here, never cleared.
        RequestUtil.postRequest("/callshow-account/openapi/business/back_award", UserReturnData.class,
                map -> map.put("type", 0), result -> {
            UserReturnData.UserReturnInfo info = (UserReturnData.UserReturnInfo) result.map(UserReturnData::getData)
                    .orElse(null);
            if (info != null) {
                UserDataHolder.setReturnAwardStatus(info.isStatus());
                UserDataHolder.setReturnAwardPoint(info.getPoint());
                if (info.isStatus()) {
                    SpUtil.setReturnAwardAvailable(true);
                }
            }
        });
        // The new user dialog flag takes the stored enable flag and then clears it, so a later
        // response with pop true yields false: the dialog is flagged at most once.
        RequestUtil.postRequest("/callshow-account/api/feature/config", NewUserGuideBean.class, null, result -> {
            NewUserGuideBean bean = result.orElse(null);
            if (bean != null && bean.getData() != null && bean.getData().getNewUserRedEnvelopePop() != null
                    && bean.getData().getNewUserRedEnvelopePop().isPop()) {
                CallShowApplication.getCallShowApplication().setIsNewUserDialogShowing(SpUtil.isNewUserDialogEnabled());
                SpUtil.setNewUserDialogEnabled(false);
            } else {
                CallShowApplication.getCallShowApplication().setIsNewUserDialogShowing(false);
            }
            if (bean != null && bean.getData() != null) {
                SpUtil.putBoolean("ringSetAdSwitch", bean.getData().isRingSetAdSwitch());
                SpUtil.putBoolean("ringSearchAdSwitch", bean.getData().isRingSearchAdSwitch());
            }
        });
        // Stores the main tabs when present; an empty response leaves mainTabs unchanged.
        RequestUtil.postRequest("/callshow-account/api/app/tab/list", TabData.class, map -> map.put("tabType", "2"),
                result -> result.map(TabData::getData).map(TabData.Data::getMainTab).ifPresent(tabs -> this.mainTabs = tabs));
        // Config keys fetched in one call; the callback below reads each entry by the same name.
        String[] keys = {"recommend_popup_user", "guide_user_set_wallpaper",
                "product_challshow_set_permission_successful_ad", "product_challshow_keep_live_service_time_new",
                "product_challshow_ad_1158_controller", "product_challshow_ad_1159_controller",
                "product_challshow_ad_1160_controller"};
        Class<ConfigData> configClass = ConfigData.class;
        List keyList = Arrays.asList(keys);
        RequestUtil.postRequest("/callshow-account/api/sys/confList", configClass, map -> map.put("keyList", keyList), result -> {
            // A failure result or an empty map skips all parsing, leaving every stored switch at
            // its previous value.
            if (result != null && !result.mapToBoolean(BaseModel::isFailure).orElse(false)) {
                Map configMap = (Map) result.map(ConfigData::getData).orElse(Collections.emptyMap());
                if (configMap != null && !configMap.isEmpty()) {
                    String userType;
                    // Each switch is chosen by user type A or B; e.g. recommend_popup_user {A:
                    // true, B: false} stores false for a type B user.
                    if (CallShowApplication.getCallShowApplication().isUserTypeA()) {
                        userType = "A";
                    } else {
                        userType = "B";
                    }
                    Map popupConfig = (Map) configMap.get("recommend_popup_user");
                    if (popupConfig != null && !popupConfig.isEmpty() && popupConfig.get(userType) != null) {
                        // Values must be Booleans or nested maps as cast here, or the cast throws
                        // inside the callback and the remaining keys are not stored.
                        SpUtil.putBoolean("dialogOldUserCallShowRecommendUserType", (Boolean) popupConfig.get(userType));
                    }
                    Map wallpaperConfig = (Map) configMap.get("guide_user_set_wallpaper");
                    if (wallpaperConfig != null && !wallpaperConfig.isEmpty() && wallpaperConfig.get(userType) != null) {
                        SpUtil.putBoolean("setUserWallpaper", (Boolean) wallpaperConfig.get(userType));
                    }
                    // These two keys nest one level deeper, under a "15216" entry, before the user
                    // type.
                    Map permissionAdConfig = (Map) configMap.get("product_challshow_set_permission_successful_ad");
                    if (permissionAdConfig != null && !permissionAdConfig.isEmpty() && permissionAdConfig.get("15216") != null) {
                        Map permissionAdUserTypes = (Map) permissionAdConfig.get("15216");
                        if (!permissionAdUserTypes.isEmpty() && permissionAdUserTypes.get(userType) != null) {
                            SpUtil.putBoolean("keyFirstSetCallShowAd", (Boolean) permissionAdUserTypes.get(userType));
                        }
                    }
                    Map keepLiveConfig = (Map) configMap.get("product_challshow_keep_live_service_time_new");
                    if (keepLiveConfig != null && !keepLiveConfig.isEmpty() && keepLiveConfig.get("15216") != null) {
                        Map keepLiveUserTypes = (Map) keepLiveConfig.get("15216");
                        if (!keepLiveUserTypes.isEmpty() && keepLiveUserTypes.get(userType) != null) {
                            // The keep-live time is stored via toString, so a number or a string
                            // is accepted.
                            SpUtil.putString("key_keep_live_service_time", keepLiveUserTypes.get(userType).toString());
                        }
                    }
                    // The three ad controllers nest once more by "New" or "Old", chosen by the
                    // new-user flag the userInfo callback sets; the two requests run in parallel,
                    // so this reads whatever that flag holds when this callback runs.
                    Map ad1158Config = (Map) configMap.get("product_challshow_ad_1158_controller");
                    if (ad1158Config != null && !ad1158Config.isEmpty() && ad1158Config.get("15216") != null) {
                        Map ad1158UserTypes = (Map) ad1158Config.get("15216");
                        if (!ad1158UserTypes.isEmpty() && ad1158UserTypes.get(userType) != null) {
                            Map ad1158Switches = (Map) ad1158UserTypes.get(userType);
                            if (UserDataHolder.isNewUser()) {
                                if (!ad1158Switches.isEmpty() && ad1158Switches.get("New") != null) {
                                    SpUtil.putBoolean("key_ad_show_1158", (Boolean) ad1158Switches.get("New"));
                                    LogHelper.log("GIFTAD", "1158 new" + ((Boolean) ad1158Switches.get("New")).booleanValue());
                                }
                            } else if (!ad1158Switches.isEmpty() && ad1158Switches.get("Old") != null) {
                                SpUtil.putBoolean("key_ad_show_1158", (Boolean) ad1158Switches.get("Old"));
                                LogHelper.log("GIFTAD", "1158 new" + ((Boolean) ad1158Switches.get("Old")).booleanValue());
                            }
                        }
                    }
                    // Same shape and rule as the 1158 controller, stored under its own key.
                    Map ad1159Config = (Map) configMap.get("product_challshow_ad_1159_controller");
                    if (ad1159Config != null && !ad1159Config.isEmpty() && ad1159Config.get("15216") != null) {
                        Map ad1159UserTypes = (Map) ad1159Config.get("15216");
                        if (!ad1159UserTypes.isEmpty() && ad1159UserTypes.get(userType) != null) {
                            Map ad1159Switches = (Map) ad1159UserTypes.get(userType);
                            if (UserDataHolder.isNewUser()) {
                                if (!ad1159Switches.isEmpty() && ad1159Switches.get("New") != null) {
                                    SpUtil.putBoolean("key_ad_show_1159", (Boolean) ad1159Switches.get("New"));
                                    LogHelper.log("GIFTAD", "1159 new" + ((Boolean) ad1159Switches.get("New")).booleanValue());
                                }
                            } else if (!ad1159Switches.isEmpty() && ad1159Switches.get("Old") != null) {
                                SpUtil.putBoolean("key_ad_show_1159", (Boolean) ad1159Switches.get("Old"));
                                LogHelper.log("GIFTAD", "1159 new" + ((Boolean) ad1159Switches.get("Old")).booleanValue());
                            }
                        }
                    }
                    // Same shape and rule again, for the 1160 key.
                    Map ad1160Config = (Map) configMap.get("product_challshow_ad_1160_controller");
                    if (ad1160Config != null && !ad1160Config.isEmpty() && ad1160Config.get("15216") != null) {
                        Map ad1160UserTypes = (Map) ad1160Config.get("15216");
                        if (!ad1160UserTypes.isEmpty() && ad1160UserTypes.get(userType) != null) {
                            Map ad1160Switches = (Map) ad1160UserTypes.get(userType);
                            if (UserDataHolder.isNewUser()) {
                                if (!ad1160Switches.isEmpty() && ad1160Switches.get("New") != null) {
                                    SpUtil.putBoolean("key_ad_show_1160", (Boolean) ad1160Switches.get("New"));
                                    LogHelper.log("GIFTAD", "1160 new" + ((Boolean) ad1160Switches.get("New")).booleanValue());
                                }
                            } else if (!ad1160Switches.isEmpty() && ad1160Switches.get("Old") != null) {
                                SpUtil.putBoolean("key_ad_show_1160", (Boolean) ad1160Switches.get("Old"));
                                LogHelper.log("GIFTAD", "1160 new" + ((Boolean) ad1160Switches.get("Old")).booleanValue());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Passes true when any permission is still missing, together with the denied state code from
     * getDeniedPermissionState.
     */
    private void reportPermissionState() {
        int deniedState = getDeniedPermissionState();
        if (PermissionUtil.getMissingPermissions().isEmpty()) {
            PermissionReporter.reportPermissionState(false, deniedState);
        } else {
            PermissionReporter.reportPermissionState(true, deniedState);
        }
    }

    /**
     * Emits one empty string 170 ms after each subscription; defer builds a fresh delayed source
     * per subscriber. RxJava's delay runs off the main thread by default, which is why the caller
     * observes on the main thread before touching views.
     */
    private Observable<String> createLoadingTick() {
        return Observable.defer(() -> Observable.just("").delay(170L, TimeUnit.MILLISECONDS));
    }

    /**
     * 只有一个权限未授予时返回其负的编号，否则返回未授予的数量
     */
    private int getDeniedPermissionState() {
        // E.g. states {1: true, 2: false, 3: true} give one denial and return -2, {2: false, 3:
        // false} return 2, and no denials return 0. Each key must map to a non-null value, or
        // unboxing throws.
        Map<Integer, Boolean> map = PermissionUtil.getPermissionStates(this);
        int deniedCount = 0;
        int lastDenied = 0;
        for (Integer integer : map.keySet()) {
            if (!map.get(integer).booleanValue()) {
                deniedCount++;
                lastDenied = -integer.intValue();
            }
        }
        if (deniedCount == 1) {
            return lastDenied;
        }
        return deniedCount;
    }

    /**
     * Clears both gate flags first, so tryJumpToMain, onAdClosed and onVideoFinish can't jump
     * again unless the flags are set anew. A cold launch opens MainActivity and marks the first
     * load done; a hot launch only finishes.
     */
    private void jumpToMain() {
        splashAdFinished = false;
        permissionHandled = false;
        if (!hotLaunch) {
            AdReporter.trackLaunchFinish();
            MainActivity.start(this, storeCheckHide, mainTabs, getIntent());
            if (firstLoad) {
                SpUtil.putBoolean("isFirstLoad", false);
            }
        }
        AdReporter.trackLaunchEnd(startSource);
        // The activity finishes unless it is both destroyed and already finishing.
        if (!isDestroyed() || !isFinishing()) {
            finish();
        }
    }

    /**
     * Reads the device ID only on a store channel with no cached IMEI; a non-empty result is
     * cached in preferences, given to the application and saved with the device info. Every other
     * case sets the application's IMEI to empty.
     */
    private void initImei() {
        String imei = SpUtil.getString("imei");
        if (ChannelUtil.isCurrentStoreChannel() && TextUtils.isEmpty(imei)) {
            String deviceImei = DeviceInfo.getImei();
            if (!TextUtils.isEmpty(deviceImei)) {
                SpUtil.putString("imei", deviceImei);
                CallShowApplication.getCallShowApplication().setImei(deviceImei);
                CallShowApplication.getCallShowApplication().saveDeviceInfoForImei();
            } else {
                CallShowApplication.getCallShowApplication().setImei("");
            }
        } else {
            CallShowApplication.getCallShowApplication().setImei("");
        }
    }

    /**
     * 8 is View.GONE; the check skips a redundant visibility change.
     */
    private void hidePermissionToast() {
        if (tvToast.getVisibility() != 8) {
            tvToast.setVisibility(8);
        }
    }

    /**
     * The SDK init and policy flag run only while isAgreePolicy is false; after that this goes
     * straight to reporting permission and notification state.
     */
    private void initAfterAgree() {
        if (!CallShowApplication.getCallShowApplication().isAgreePolicy) {
            CallShowApplication.getCallShowApplication().initDangerSDK(true);
            SpUtil.setAgreedPolicy(true);
            CallShowApplication.getCallShowApplication().isAgreePolicy = true;
        }
        reportPermissionState();
        initNotification();
    }

    /**
     * With the ad switched off, splashAdFinished is set here directly, so the permission callback
     * alone opens the gate.
     */
    private void startSplash() {
        if (SplashAdSwitch.isSplashAdEnabled()) {
            requestSplashAd("20", this);
        } else {
            splashAdFinished = true;
        }
        requestLaunchPermissions();
    }

    // 权限处理和开屏广告都结束后才进入首页
    private void tryJumpToMain() {
        // Each call replaces any earlier pending jump. The two-second delay leaves room for a
        // splash ad: onAdShowed clears this pending jump, so a shown ad isn't cut off by it.
        if (permissionHandled && splashAdFinished) {
            jumpHandler.removeCallbacksAndMessages(null);
            jumpHandler.postDelayed(() -> {
                jumpToMain();
                // Whole seconds since the splash request, floored by integer division and clamped
                // at zero; e.g. 5400 ms gives 5.
                long duration = (System.currentTimeMillis() - startTime) / 1000L;
                AdReporter.trackAdDuration(2, "", "", "20", 0, true, duration < 0L ? 0L : duration);
            }, 2000L);
        }
    }

    /**
     * Tapping the first-launch image runs the permission request again; every click is reported to
     * analytics.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.iv_first_launch_view) {
            requestLaunchPermissions();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Releases the ad worker, the pending jump, the loading timer and the text subscriptions, so
     * none of them runs against a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (firstLoad && !hotLaunch) {
            EventBusHelper.unregister(this);
        }
        destroySplashAd();
        jumpHandler.removeCallbacksAndMessages(null);
        cancelCountDown();
        disposables.dispose();
    }

    /**
     * Runs on a background thread (ASYNC mode). Event 400 cancels the one-second wait and posts
     * device info at once; event 601 shows its data as a permission toast 600 ms later on the main
     * thread, skipped when the activity is finishing or destroyed. Other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessage(EventMessage message) {
        if (message != null) {
            int what = message.getWhat();
            if (what != 400) {
                if (what == 601) {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    ThreadHelper.postToMainDelayed(() -> showPermissionToast((String) message.getData()), 600L);
                }
            } else {
                delayHandler.removeCallbacksAndMessages(null);
                requestDeviceInfo();
            }
        }
    }

    /**
     * After a splash ad click, the next resume jumps on at once, whatever state the gate is in.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adClicked) {
            jumpToMain();
        }
    }

    /**
     * Only reports the click; it neither ends the loading phase nor jumps.
     */
    @OnClick(R.id.tv_start_animation_skip)
    public void startAnimationSkip(View view) {
        AdReporter.trackClick("\u542f\u52a8\u9875", "\u8df3\u8fc7", "");
    }

    /**
     * True only on a first load, a store channel and an enabled caller; e.g. a second launch never
     * shows the dialog.
     */
    private boolean shouldShowPrivacyDialog(boolean enabled) {
        return firstLoad && ChannelUtil.isStoreChannel(originalChannel) && enabled;
    }

    /**
     * Its callers are request callbacks, so it posts to the UI thread before building any dialog.
     * With the dialog, launch waits until the user agrees, and disagreeing opens a confirm dialog
     * whose own disagree closes the activity. Without it, the post-agreement setup and splash
     * start run at once.
     */
    private void showPrivacyDialogIfNeeded(boolean enabled) {
        runOnUiThread(() -> {
            if (shouldShowPrivacyDialog(enabled)) {
                AdReporter.trackEvent("launcher_agree_dialog_show");
                PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(this, 1);
                dialog.setOnAgreeListener(view -> {
                    dialog.dismissDialog();
                    onPrivacyAgreed();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }).setOnDisagreeListener(view -> {
                    PrivacyAgreementDialog confirmDialog = new PrivacyAgreementDialog(this, 2);
                    confirmDialog.setOnAgreeListener(confirmView -> {
                        confirmDialog.dismissDialog();
                        onPrivacyAgreed();
                        SensorsDataAutoTrackHelper.trackViewOnClick(confirmView);
                    });
                    confirmDialog.setOnDisagreeListener(confirmView -> {
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(confirmView);
                    });
                    dialog.dismissDialog();
                    confirmDialog.showDialog();
                    AdReporter.trackDialogClick("\u542f\u52a8\u9875", 21, "\u4e0d\u540c\u610f");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }).setOutsideCancelable(false).showDialog();
                AdReporter.trackDialogShow("\u542f\u52a8\u9875", 21);
            } else {
                initAfterAgree();
                startSplash();
            }
        });
    }

    /**
     * A logged-out user stops here: the ad SDK is told, the other SDK is disabled, the flag is
     * persisted, and the launch flow never starts.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarDarkText(this, false);
        LogoutChecker.with(this).check(loggedOut -> {
            if (loggedOut) {
                SceneAdSdk.checkUserLogout(this);
                XmossSdk.setXmossEnabled(false);
                SpUtil.setUserLoggedOut(true);
            } else {
                initLaunch();
            }
        });
    }

    /**
     * Shown only while the application's store check hide flag is true; the text is parsed as HTML
     * in legacy mode (flag 0).
     */
    @SuppressLint("CheckResult")
    private void showPermissionToast(String text) {
        if (!CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            return;
        }
        if (tvToast.getVisibility() != 0) {
            tvToast.setVisibility(0);
        }
        tvToast.setText(HtmlCompat.fromHtml(text, 0));
    }

    /**
     * Loads and shows the splash ad in the container; its callbacks set splashAdFinished and may
     * jump directly. With the switch off it opens the splash half of the gate at once and tries
     * the jump.
     */
    public void requestSplashAd(String position, Activity activity) {
        if (!SplashAdSwitch.isSplashAdEnabled()) {
            splashAdFinished = true;
            tryJumpToMain();
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("realload", advertShield);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdReporter.trackEventWithProperties("launcher_splash_ad_request", object);
        AdReporter.trackSplashAdRequest(startSource, position);
        // Stamped before loading, so the reported duration covers loading, showing and the jump
        // delay.
        startTime = System.currentTimeMillis();
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(mAdContainer);
        if (activity != null) {
            splashAdWorker = new AdWorker(activity, new SceneAdRequest(position), params, new SimpleAdListener() {
                @Override
                public void onAdClicked() {
                    LogHelper.log(TAG, "onAdClicked");
                    AdReporter.trackAdClick("", 2, 0, "20", 2, "");
                    adClicked = true;
                }

                // Closing jumps at once if permissions are done, dropping any pending delayed
                // jump; otherwise the permission callback's tryJumpToMain completes the exit,
                // since splashAdFinished is now set.
                @Override
                public void onAdClosed() {
                    LogHelper.log(TAG, "onAdClosed");
                    splashAdFinished = true;
                    jumpHandler.removeCallbacksAndMessages(null);
                    AdReporter.trackSplashAdClose(startSource, position);
                    if (permissionHandled) {
                        jumpToMain();
                    }
                }

                // A hot launch runs no permission step, so the other half of the gate is forced
                // open here too.
                @Override
                public void onAdFailed(String message) {
                    LogHelper.log(TAG, "onAdFailed");
                    splashAdFinished = true;
                    if (hotLaunch) {
                        permissionHandled = true;
                    }
                    tryJumpToMain();
                    AdReporter.trackAdLoadResult(2, "", "", "20", 0);
                }

                // Swaps the launch art for the logo, stops the loading timer so the text stops
                // changing, and shows the ad. A null worker, e.g. after destroySplashAd ran, is
                // handled as a load failure.
                @Override
                public void onAdLoaded() {
                    LogHelper.log(TAG, "onAdLoaded");
                    if (splashAdWorker != null) {
                        StartActivity startActivity = StartActivity.this;
                        ImageView mIvSlogan = startActivity.mIvSlogan;
                        if (mIvSlogan == null) {
                            // Falls back to looking the slogan view up by ID when the bound field
                            // is null.
                            startActivity.findViewById(R.id.iv_start_slogan).setVisibility(8);
                        } else {
                            mIvSlogan.setVisibility(8);
                        }
                        LottieAnimationView mLottieAnimationView = StartActivity.this.mLottieAnimationView;
                        if (mLottieAnimationView != null) {
                            mLottieAnimationView.cancelAnimation();
                            StartActivity.this.mLottieAnimationView.setVisibility(8);
                            StartActivity.this.tvStartLoading.setVisibility(8);
                            StartActivity.this.mIvStartLogo.setVisibility(0);
                            StartActivity.this.tvStartAnimationSkip.setVisibility(8);
                        }
                        cancelCountDown();
                        splashAdWorker.show(StartActivity.this);
                        AdReporter.trackEvent("launcher_splash_ad_fill");
                        AdReporter.trackSplashAdFill(startSource, position);
                        AdReporter.trackAdLoadResult(2, "", "", "20", 1);
                    } else {
                        onAdFailed("\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
                    }
                }

                @Override
                public void onAdShowFailed() {
                    LogHelper.log(TAG, "onAdShowFailed");
                    splashAdFinished = true;
                    if (hotLaunch) {
                        permissionHandled = true;
                    }
                    tryJumpToMain();
                    AdReporter.trackSplashAdShowFailed(startSource, position);
                }

                // Posts the ad's eCPM, truncated to an int (12.7 becomes 12), only when it is
                // positive, and cancels any pending delayed jump so the ad isn't cut short.
                @Override
                public void onAdShowed() {
                    LogHelper.log(TAG, "onAdShowed");
                    Observables.ofNullable(splashAdWorker).ifNonNull(worker -> {
                        if (worker.getAdInfo() != null) {
                            int ecpm = (int) worker.getAdInfo().getEcpm();
                            LogUtils.e("ecpm :" + ecpm);
                            if (ecpm > 0) {
                                RequestUtil.postRequest("/callshow-account/api/user/openScreenECPM", BaseModel.class,
                                        map -> map.put("ecpm", ecpm), result -> {});
                            }
                        }
                    });
                    jumpHandler.removeCallbacksAndMessages(null);
                    AdReporter.trackEvent("launcher_splash_ad_show");
                    AdReporter.trackAdShow("", 2, 0, "20", 2, "");
                    AdReporter.trackSplashAdShow(startSource, position);
                }

                // Same exit rule as onAdClosed, without the close report.
                @Override
                public void onVideoFinish() {
                    LogHelper.log(TAG, "onVideoFinish");
                    splashAdFinished = true;
                    jumpHandler.removeCallbacksAndMessages(null);
                    if (permissionHandled) {
                        jumpToMain();
                    }
                }
            });
            splashAdWorker.load();
            AdReporter.trackSplashAdLoad(startSource, position);
        }
    }

    @TargetApi(26)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        try {
            // The existence check uses the ID "1000", the ID its only caller passes, so the
            // channel is created just once. Any exception is printed and ignored, leaving the
            // launch unaffected.
            NotificationManager systemService = (NotificationManager) getSystemService("notification");
            if (systemService.getNotificationChannel("1000") == null) {
                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                channel.setShowBadge(true);
                channel.setDescription("\u5982\u610f\u6765\u7535\u79c0\u901a\u77e5");
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setShowBadge(true);
                channel.setLightColor(-16711936);
                systemService.createNotificationChannel(channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载进度倒计时；dotLoop 为 true 时只循环显示 98% 后的省略号
     */
    @SuppressLint("SetTextI18n")
    private void startLoadingCountDown(long duration, int targetProgress, boolean dotLoop) {
        // Three phases chain through onFinish: 1.5 s up to 65 percent, then 0.5 s up to 98, then 8
        // second dot loops that restart after each finish until the timer is cancelled or the
        // activity is destroyed.
        if (isDestroyed()) {
            return;
        }
        cancelCountDown();
        // The interval spreads the target over the duration by integer division: 1500/65 gives 23
        // ms and 500/98 gives 5 ms, while dot loops tick every 300 ms. Outside dot mode
        // targetProgress must be non-zero, or this divides by zero.
        long interval = dotLoop ? 300L : duration / targetProgress;
        countDownTimer = new CountDownTimer(duration, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!StartActivity.this.isDestroyed()) {
                    if (dotLoop) {
                        TextView tvStartLoading = StartActivity.this.tvStartLoading;
                        if (tvStartLoading != null) {
                            // Counts dots by the length lost when stripping them, e.g. 9
                            // characters down to 7 gives 2; one dot becomes two, two become three,
                            // and any other count goes back to one.
                            String text = tvStartLoading.getText().toString();
                            String textWithoutDots = text.replace(".", "");
                            int dots = text.length() - textWithoutDots.length();
                            if (dots == 1) {
                                StartActivity.this.tvStartLoading.setText("\u52a0\u8f7d\u914d\u7f6e\u4e2d98%..");
                            } else if (dots == 2) {
                                StartActivity.this.tvStartLoading.setText("\u52a0\u8f7d\u914d\u7f6e\u4e2d98%...");
                            } else {
                                StartActivity.this.tvStartLoading.setText("\u52a0\u8f7d\u914d\u7f6e\u4e2d98%.");
                            }
                        }
                    } else {
                        // Progress rises one per tick but never past the target; phase two starts
                        // from 65 because onFinish left it there.
                        StartActivity.this.loadingProgress++;
                        int progress = StartActivity.this.loadingProgress;
                        int target = targetProgress;
                        if (progress > target) {
                            StartActivity.this.loadingProgress = target;
                        }
                        // Progress moves on every tick, but the text is rewritten at most once per
                        // 170 ms emission, because this flag stays false until the queued update
                        // lands.
                        if (StartActivity.this.canUpdateLoadingText) {
                            StartActivity.this.disposables
                                    .add((Disposable) createLoadingTick().observeOn(AndroidSchedulers.mainThread())
                                    .subscribeWith(new DisposableObserver<String>() {
                                @Override
                                public void onNext(@NonNull String s) {
                                    if (!StartActivity.this.isDestroyed()) {
                                        StartActivity startActivity = StartActivity.this;
                                        if (startActivity.tvStartLoading != null) {
                                            int dots = startActivity.dotCount;
                                            if (dots != 0) {
                                                if (dots != 1) {
                                                    if (dots == 2) {
                                                        StartActivity.this.tvStartLoading.setText("\u52a0\u8f7d\u914d\u7f6e\u4e2d"
                                                                + StartActivity.this.loadingProgress + "%.");
                                                        StartActivity.this.dotCount = 0;
                                                    }
                                                } else {
                                                    StartActivity.this.tvStartLoading.setText("\u52a0\u8f7d\u914d\u7f6e\u4e2d"
                                                            + StartActivity.this.loadingProgress + "%...");
                                                    StartActivity.this.dotCount++;
                                                }
                                            } else {
                                                StartActivity.this.tvStartLoading.setText("\u52a0\u8f7d\u914d\u7f6e\u4e2d"
                                                        + StartActivity.this.loadingProgress + "%..");
                                                StartActivity.this.dotCount++;
                                            }
                                            StartActivity.this.canUpdateLoadingText = true;
                                        }
                                    }
                                }

                                @Override
                                public void onComplete() {}

                                @Override
                                public void onError(@NonNull Throwable e) {}
                            }));
                            StartActivity.this.canUpdateLoadingText = false;
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                if (!StartActivity.this.isDestroyed()) {
                    // Snaps progress to the target in case the ticks fell short of it.
                    StartActivity.this.loadingProgress = targetProgress;
                    // The first finish starts the climb to 98; every later finish, including each
                    // dot loop's own, writes the 98 percent text and starts another 8 second dot
                    // loop.
                    if (!StartActivity.this.loadingFinishedOnce) {
                        StartActivity.this.loadingFinishedOnce = true;
                        startLoadingCountDown(500L, 98, false);
                    } else {
                        StartActivity.this.tvStartLoading.setText("\u52a0\u8f7d\u914d\u7f6e\u4e2d98%...");
                        startLoadingCountDown(8000L, 98, true);
                    }
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    /**
     * Back presses are swallowed, so the launch screen can't be left before it jumps on.
     */
    @Override
    public void onBackPressed() {}
}
