package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.logout.IBeforeLogoutHint;
import com.obraren.sceneadsdk.base.common.statistics.IThirdPartyStatistics;
import com.obraren.sceneadsdk.base.services.IModuleLSService;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.function.FunctionLS;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.support.functions.FunctionLSImpl;
import com.obraren.sceneadsdk.support.functions.LSType;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

import unnamed.ServiceLocator;

/**
 * Stand-in for the maker's ad SDK entry ({@code SceneAdSdk}): holds the application and the
 * {@link SceneAdParams} the app hands in, the lock-screen function, page launch by protocol, and
 * the account logout pages. No server of the SDK is reached.
 */
public final class SceneAdSdk {

    private static final String TAG = "SceneAdSdk";
    private static final String PREFS = "scene_ad_sdk_stand_in";
    private static final String KEY_LOGGED_OUT = "user_logged_out";
    private static final String KEY_LS_ENABLE = "lock_screen_enable";
    private static final String KEY_LS_TYPE = "lock_screen_type";
    private static final String LS_ACTIVITY = "com.obraren.sceneadsdk.lockscreen.LSActivity";

    private static Application application;
    private static SceneAdParams params;
    private static IThirdPartyStatistics thirdPartyStatistics;
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static final LockScreenModule LOCK_SCREEN = new LockScreenModule();
    private static final FunctionLS LOCK_SCREEN_FUNCTION = new FunctionLSImpl();
    private static String lastWebPageMessage;
    private static boolean trackerRegistered;

    static {
        // The SDK's module services, as the SDK's own code finds them.
        ServiceLocator.register(IModuleSceneAdService.class, new IModuleSceneAdService() {
            @Override
            public boolean isSceneAdParamEmpty() {
                return params == null;
            }

            @Override
            public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() {
                return params != null ? params.getThirdPartyStatisticsClass() : null;
            }
        });
        ServiceLocator.register(ISdkConfigService.class, () -> "");
        ServiceLocator.register(IModuleLSService.class, LOCK_SCREEN);
    }

    private SceneAdSdk() {
    }

    public static void init(Application app, SceneAdParams sceneAdParams) {
        if (application != app) {
            // a new process (or test): the receiver and the tracker belong to the old application
            LOCK_SCREEN.screenOffReceiver = null;
            trackerRegistered = false;
        }
        application = app;
        params = sceneAdParams;
        thirdPartyStatistics = null;
        if (params != null && params.getThirdPartyStatisticsClass() != null) {
            try {
                thirdPartyStatistics = params.getThirdPartyStatisticsClass().newInstance();
            } catch (Exception e) {
                LogUtils.loge(TAG, e);
            }
        }
        if (!trackerRegistered) {
            trackerRegistered = true;
            app.registerActivityLifecycleCallbacks(new TopActivityTracker());
        }
        if (LOCK_SCREEN.isEnable()) {
            LOCK_SCREEN.register();
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static SceneAdParams getParams() {
        return params;
    }

    public static boolean isDebug() {
        return params != null && params.isDebug();
    }

    public static boolean isTest() {
        return isDebug();
    }

    public static String getPrdid() {
        return params != null ? params.getPrdid() : null;
    }

    public static Activity getTopActivity() {
        return topActivity.get();
    }

    /** The lock-screen function (the SDK's FunctionLSImpl over the lock-screen module below). */
    public static FunctionLS lockScreen() {
        return LOCK_SCREEN_FUNCTION;
    }

    /** Hands one SDK event to the app's third-party statistics, if the app gave one. */
    static void uploadThirdPartyEvent(String eventCode, JSONObject data) {
        if (thirdPartyStatistics != null) {
            thirdPartyStatistics.execUpload(application, eventCode, data);
        }
    }

    /**
     * Opens the page a launch protocol names: {@code {"type":..., "param":{"htmlUrl"|"url":...}}}
     * or a plain http(s) address. The stand-in opens the address with a view intent; anything else
     * is logged and ignored.
     */
    public static void launch(Context context, String protocol) {
        if (context == null || TextUtils.isEmpty(protocol)) {
            return;
        }
        String url = null;
        String trimmed = protocol.trim();
        if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
            url = trimmed;
        } else {
            try {
                JSONObject json = new JSONObject(trimmed);
                JSONObject param = json.optJSONObject("param");
                if (param != null) {
                    url = param.optString("htmlUrl", param.optString("url", null));
                }
            } catch (Exception e) {
                LogUtils.loge(TAG, "bad launch protocol: " + protocol);
            }
        }
        if (TextUtils.isEmpty(url)) {
            LogUtils.logw(TAG, "nothing to launch for " + protocol);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.loge(TAG, e);
        }
    }

    /** Passes a message to the SDK's web pages; the stand-in's plain pages keep the last one. */
    public static void notifyWebPageMessage(String key, String value) {
        lastWebPageMessage = key + ":" + value;
        LogUtils.logi(TAG, "web page message " + lastWebPageMessage);
    }

    public static String getLastWebPageMessage() {
        return lastWebPageMessage;
    }

    public static boolean isUserLogout() {
        return application != null && prefs(application).getBoolean(KEY_LOGGED_OUT, false);
    }

    /**
     * For a logged-out account: tells the user the account is closed; the only way on is to leave
     * the app (the screen behind is finished).
     */
    public static void checkUserLogout(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("账号已注销")
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    activity.finish();
                })
                .show();
    }

    /**
     * The account logout page: on confirmation the app's before-logout hint runs (see
     * SceneAdParams), the account is marked logged out and the logged-out notice follows.
     */
    public static void openLogoutPage(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("注销账号")
                .setMessage("注销后账号数据将被清除，是否继续？")
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("注销", (dialog, which) -> {
                    dialog.dismiss();
                    logout();
                    checkUserLogout(activity);
                })
                .show();
    }

    private static void logout() {
        if (params != null && params.getBeforeLogoutHint() != null) {
            try {
                IBeforeLogoutHint hint = params.getBeforeLogoutHint().newInstance();
                hint.run();
            } catch (Exception e) {
                LogUtils.loge(TAG, e);
            }
        }
        if (application != null) {
            prefs(application).edit().putBoolean(KEY_LOGGED_OUT, true).apply();
        }
    }

    public static void registerInstallReceiver() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The lock-screen module: while enabled, the lock screen ({@code LSActivity}, or the alias
     * from SceneAdParams) opens each time the screen goes off. The switch is kept across starts.
     */
    private static final class LockScreenModule implements IModuleLSService {
        private BroadcastReceiver screenOffReceiver;

        @Override
        public boolean isEnable() {
            return application != null && prefs(application).getBoolean(KEY_LS_ENABLE, false);
        }

        @Override
        public void setEnable(boolean enable) {
            if (application == null) {
                return;
            }
            prefs(application).edit().putBoolean(KEY_LS_ENABLE, enable).apply();
            if (enable) {
                register();
            } else {
                unregister();
            }
        }

        @Override
        public void setType(LSType type) {
            if (application != null && type != null) {
                prefs(application).edit().putString(KEY_LS_TYPE, type.name()).apply();
            }
        }

        void register() {
            if (screenOffReceiver != null || application == null) {
                return;
            }
            screenOffReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && isEnable()) {
                        openLockScreen(context);
                    }
                }
            };
            application.registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }

        void unregister() {
            if (screenOffReceiver != null) {
                application.unregisterReceiver(screenOffReceiver);
                screenOffReceiver = null;
            }
        }

        private void openLockScreen(Context context) {
            String className = LS_ACTIVITY;
            if (params != null && !TextUtils.isEmpty(params.getLockScreenAlias())) {
                className = params.getLockScreenAlias();
            }
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context, className));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                LogUtils.loge(TAG, e);
            }
        }
    }

    private static final class TopActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (topActivity.get() == activity) {
                topActivity.clear();
            }
        }
    }
}
