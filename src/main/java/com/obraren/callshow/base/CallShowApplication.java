/*
 * Holds the state the app's screens share and sets it up in onCreate: the static instance, the
 * object store, the first-launch time, the stored IMEI and the policy flag that gates SDK
 * start-up. initDangerSDK sets up SceneAdSdk, starts KeepLiveService in the foreground and sends
 * the heart-beat broadcast, but only after agreement and at most once per process;
 * initSDKForChannel reaches the same path. ForegroundWatcher counts started activities, and when
 * the count climbs from zero after a trip to the background it opens the start activity. autoStart
 * keeps a per-day counter in preferences to space out scheduled relaunches.
 */
package com.obraren.callshow.base;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.callshow.R;
import com.obraren.callshow.base.bean.MyObjectBox;
import com.obraren.callshow.bean.DeviceData;
import com.obraren.callshow.bean.UserData;
import com.obraren.callshow.keeplive.KeepLiveService;
import com.obraren.callshow.receiver.HeartBeatReceiver;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.xmad.BeforeLogoutHint;
import com.obraren.callshow.xmad.ThirdPartyStatistics;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import java.util.HashSet;
import java.util.Set;

import unnamed.ChannelUtil;
import unnamed.PreferenceKeys;
import unnamed.SdkSwitchHelper;
import unnamed.SpUtil;
import unnamed.ThemeManager;

/**
 * The application: process-wide state the screens share, SDK setup once the user has agreed to the
 * privacy policy, and the foreground watch that shows the splash again when the app comes back.
 */
public class CallShowApplication extends Application {

    /**
     * Class name of the splash activity, held as a string so the watcher can compare it with the
     * returning activity's name and intents can target it with setClassName.
     */
    private static final String START_ACTIVITY = "com.obraren.callshow.activity.StartActivity";
    /**
     * 30 × 60 × 1000 = 1,800,000 ms, or 30 minutes: both the smallest gap between two autoStart
     * schedules and the delay before the scheduled launch fires.
     */
    private static final long AUTO_START_INTERVAL = 30 * 60 * 1000L;
    private static final int AUTO_START_MAX_PER_DAY = 3;

    /**
     * Set in onCreate; before that the static getters return null, and getContext throws a
     * NullPointerException.
     */
    private static CallShowApplication sInstance;

    /** The process is initialised; a push wake-up re-initialises only a cold process. */
    public static boolean isLiveing;
    /** The Kuaishou content SDK is initialised. */
    public static boolean ksSDKInit;

    /**
     * initSDKForChannel reads this field, so a later agreement reaches that path only once this
     * field has been set to true.
     */
    public boolean isAgreePolicy;

    private boolean storeCheckHide;
    private boolean advertShield;
    /**
     * getEightUserType maps true to "A" and false to "B".
     */
    private boolean userTypeA = true;
    private String imei = "";
    private String oaId = "";
    private String gtId = "";
    private String gtType = "";
    private String shareInfo = "";
    private UserData.UserInfo userInfo;
    private boolean newUserDialogShowing;
    /**
     * When false, the watcher skips the splash on return to the foreground; it starts true.
     */
    private boolean mCanShowStart = true;
    private boolean screenOff;
    private boolean runningWallpaper;
    private boolean firstOpenApp;
    private boolean handlerMessagePush;
    private boolean canShowDefaultDialerDialog = true;
    private boolean dangerSdkInit;
    /**
     * Ids of rings whose video ad was already shown, held in memory only, so the set is empty in a
     * new process or after resetVideoARingIds.
     */
    private final Set<String> ringVideoAdIds = new HashSet<>();

    /**
     * Activities between onStart and onStop; zero means no screen of the app is visible.
     */
    private int startedActivities;
    /**
     * Set when the count drops to zero and cleared on the next first start, so the splash fires
     * once per return from the background and not on a cold start, when this is still false.
     */
    private boolean wentToBackground;

    public static CallShowApplication getCallShowApplication() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance.getApplicationContext();
    }

    public static Application getMyApplication() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so the static getters work for everything below, the SDK setup in
        // initDangerSDK included.
        sInstance = this;
        isLiveing = true;
        Utils.init(this);
        // Builds the ObjectBox store from the entities MyObjectBox registers and hands it to
        // ThemeManager, once per process.
        ThemeManager.setBoxStore(MyObjectBox.builder().androidContext(this).build());
        // A stored time of 0 means no earlier launch was recorded: this launch is marked as the
        // first and the current time is stored, so later launches read a non-zero value.
        if (SdkSwitchHelper.getLong(PreferenceKeys.firstOpenAppTime) == 0) {
            firstOpenApp = true;
            SdkSwitchHelper.putLong(PreferenceKeys.firstOpenAppTime, System.currentTimeMillis());
        }
        imei = SdkSwitchHelper.getString(PreferenceKeys.imei, "");
        storeCheckHide = SdkSwitchHelper.getBoolean(PreferenceKeys.isStoreCheckHide, false);
        // Registered before any activity starts, so the started and stopped calls stay balanced
        // from the first screen on.
        registerActivityLifecycleCallbacks(new ForegroundWatcher());
        isAgreePolicy = SpUtil.isAgreedPolicy();
        // Does nothing while the policy is not agreed; a later initDangerSDK(true) in the same
        // process starts the SDKs then.
        initDangerSDK(isAgreePolicy);
    }

    public Application getApplication() {
        return this;
    }

    /** Sets up the SDKs that may only run once the user has agreed to the privacy policy. */
    public void initDangerSDK(boolean agreed) {
        // Returns on no agreement or a repeat call; the flag is set before SceneAdSdk.init, so a
        // call made during that setup also returns.
        if (!agreed || dangerSdkInit) {
            return;
        }
        dangerSdkInit = true;
        SceneAdSdk.init(this, SceneAdParams.builder()
                .appVersion(AppUtils.getAppVersionName())
                .appVersionCode(AppUtils.getAppVersionCode())
                .activityChannel(ChannelUtil.getChannel())
                .prdid("15216")
                .notificationContent("正在强力保护您的通话安全")
                .keepLiveNoticeSmallIcon(R.mipmap.ic_launcher)
                .beforeLogoutHint(BeforeLogoutHint.class)
                .thirdPartyStatisticsClass(ThirdPartyStatistics.class)
                .build());
        // ContextCompat picks startForegroundService on Android 8.0 and later and startService on
        // older releases.
        ContextCompat.startForegroundService(this, new Intent(this, KeepLiveService.class));
        sendBroadcast(new Intent(this, HeartBeatReceiver.class).setAction(HeartBeatReceiver.ACTION_HEART_BEAT));
    }

    /** The process was woken by a push channel: set up what a cold process needs. */
    public void initSDKForChannel() {
        initDangerSDK(isAgreePolicy);
    }

    public void initKSSDK() {
        ksSDKInit = true;
    }

    public boolean isStoreCheckHide() {
        return storeCheckHide;
    }

    public void setIsStoreCheckHide(boolean storeCheckHide) {
        this.storeCheckHide = storeCheckHide;
        // Also written to preferences, so the next onCreate restores it.
        SdkSwitchHelper.putBoolean(PreferenceKeys.isStoreCheckHide, storeCheckHide);
    }

    public boolean isAdvertShield() {
        return advertShield;
    }

    public void setIsAdvertShield(boolean advertShield) {
        // Memory only, unlike the store-check flag, so it reads false again in a new process.
        this.advertShield = advertShield;
    }

    public boolean isUserTypeA() {
        return userTypeA;
    }

    public Object getEightUserType() {
        return userTypeA ? "A" : "B";
    }

    public String getGtId() {
        return gtId;
    }

    public String getGtType() {
        return gtType;
    }

    public String getShareInfo() {
        return shareInfo;
    }

    public String getOaId() {
        return oaId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        // Null becomes an empty string before it is stored, matching the default onCreate reads
        // with.
        this.imei = imei == null ? "" : imei;
        SdkSwitchHelper.putString(PreferenceKeys.imei, this.imei);
    }

    /** Reports the device again once the IMEI is known: the common request head carries it. */
    public void saveDeviceInfoForImei() {
        // Passes null for both trailing arguments, so no answer is handled here.
        RequestUtil.postRequest("/callshow-account/api/user/setDeviceInfo", DeviceData.class, null, null);
    }

    public UserData.UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserData.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isNewUserDialogShowing() {
        return newUserDialogShowing;
    }

    public void setIsNewUserDialogShowing(boolean showing) {
        this.newUserDialogShowing = showing;
    }

    public boolean ismCanShowStart() {
        return mCanShowStart;
    }

    public void setmCanShowStart(boolean canShowStart) {
        this.mCanShowStart = canShowStart;
    }

    public void setIsScreenOff(boolean screenOff) {
        this.screenOff = screenOff;
    }

    public void setRunningWallpaper(boolean runningWallpaper) {
        this.runningWallpaper = runningWallpaper;
    }

    public boolean isIsFirstOpenApp() {
        return firstOpenApp;
    }

    public void setIsFirstOpenApp(boolean firstOpenApp) {
        this.firstOpenApp = firstOpenApp;
    }

    public boolean isHandlerMessagePush() {
        return handlerMessagePush;
    }

    public void setIsHandlerMessagePush(boolean handled) {
        this.handlerMessagePush = handled;
    }

    public void resetVideoARingIds() {
        ringVideoAdIds.clear();
    }

    public void setShowRingVideoAd(String id) {
        // Empty or null ids are skipped, and a repeat id leaves the set unchanged.
        if (!TextUtils.isEmpty(id)) {
            ringVideoAdIds.add(id);
        }
    }

    public boolean isRingVideoAdShown(String id) {
        // A null id gives false, since null is never added.
        return ringVideoAdIds.contains(id);
    }

    public boolean canShowDefaultDialerDialog() {
        return canShowDefaultDialerDialog;
    }

    public void setCanShowDefaultDialerDialog(boolean canShow) {
        this.canShowDefaultDialerDialog = canShow;
    }

    public boolean isCanShowHomeGuideLines() {
        // The home guide lines wait while the new-user dialog is up.
        return !newUserDialogShowing;
    }

    /** Schedules a relaunch after the user left, a few times a day at most. */
    public void autoStart() {
        long now = System.currentTimeMillis();
        // Time of the last scheduled relaunch, 0 when none was stored, so the first call passes
        // the interval check.
        long last = SdkSwitchHelper.getLong(PreferenceKeys.lastAutoStartTime, 0);
        int count = SdkSwitchHelper.getInt(PreferenceKeys.autoStartCount, 0);
        // Compares whole UTC days since the epoch (86,400,000 ms a day): last at 23:50 UTC and now
        // at 00:30 UTC the next day resets the count to 0, and the 40-minute gap also clears the
        // 30-minute check.
        if (now / 86400000L != last / 86400000L) {
            count = 0;
        }
        // Returns on the fourth call of a day, or within 30 minutes of the last schedule; with
        // last = now − 10 minutes it returns at once.
        if (count >= AUTO_START_MAX_PER_DAY || now - last < AUTO_START_INTERVAL) {
            return;
        }
        // Written before the alarm is set, so the count tallies schedules made, not launches that
        // happened.
        SdkSwitchHelper.putLong(PreferenceKeys.lastAutoStartTime, now);
        SdkSwitchHelper.putInt(PreferenceKeys.autoStartCount, count + 1);
        Intent intent = new Intent().setClassName(this, START_ACTIVITY)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(PreferenceKeys.startSource, PreferenceKeys.splashStatAutoStart);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call,
        // with its extras updated.
        PendingIntent pending = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP fires by wall-clock time and may wake the device; set with an equal
        // PendingIntent replaces an alarm still pending from an earlier call.
        alarm.set(AlarmManager.RTC_WAKEUP, now + AUTO_START_INTERVAL, pending);
    }

    /** Shows the splash again (hot launch) when the app returns to the foreground. */
    private class ForegroundWatcher implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            // Counted before the check, so 1 means this is the first visible screen after none
            // were.
            startedActivities++;
            if (startedActivities == 1 && wentToBackground) {
                wentToBackground = false;
                // Skipped when the returning screen is the splash itself or mCanShowStart is
                // false; wentToBackground is already cleared, so a skipped return does not fire on
                // a later start.
                if (mCanShowStart && !START_ACTIVITY.equals(activity.getClass().getName())) {
                    // Started from the returning activity, so the splash opens on top of it, with
                    // the boolean extra "type" set to true and the foreground start source.
                    activity.startActivity(new Intent().setClassName(activity, START_ACTIVITY)
                            .putExtra("type", true)
                            .putExtra(PreferenceKeys.startSource, PreferenceKeys.splashStatToForeground));
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
            // Moving between two screens of the app keeps the count above zero, since Android
            // starts the new activity before it stops the old one.
            if (startedActivities == 0) {
                wentToBackground = true;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
