/*
 * Manages the app's permission requests through a lazily created singleton plus static helpers.
 * requestPermissionIfNeeded checks the OS level and the current grant, asks at most once per 24
 * hours using a timestamp kept in a PreferenceStore, and reports the outcome to
 * DeviceActivateManager2. The remaining methods route runtime requests through PermissionHelper or
 * open per-permission settings pages, and deliver each answer to an Activity or Fragment as an
 * activity result for the caller's requestCode. prepare must run before request(Activity,
 * Callback, ListConsumer), because it fills the list that request hands back.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.standard.PermissionStatementActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * 权限请求管理器
 */
public class PermissionRequester {

    public static final String TAG = StringDecoder.decode("");

    /**
     * Shared instance that getInstance and its alias instance() return.
     */
    public static PermissionRequester instance;

    /**
     * Time of the last prompt in milliseconds, or 0 if none is stored. It is loaded once in the
     * constructor and updated by saveRequestTime.
     */
    public long lastRequestTime;

    // 一天内不重复请求权限
    public static final int PERMISSION_REQUEST_INTERVAL = 24 * 60 * 60 * 1000;

    /**
     * Reads the persisted timestamp, so the one-per-day limit survives a restart of the process.
     */
    public PermissionRequester() {
        lastRequestTime = new PreferenceStore(SceneAdSdk.getApplication(), StringDecoder.decode("")).
                getLong(StringDecoder.decode(""));
    }

    /**
     * Creates the instance on first use. The second null check inside the lock stops two callers
     * that race past the first check from both constructing one.
     */
    public static PermissionRequester getInstance() {
        if (instance == null) {
            synchronized (PermissionRequester.class) {
                if (instance == null) {
                    instance = new PermissionRequester();
                }
            }
        }

        return instance;
    }

    /**
     * 根据情况发起权限请求
     */
    public void requestPermissionIfNeeded(Context context) {
        // Below API 23 (M) there are no runtime permissions, so status 1 is reported without
        // asking. Status 1 is the same value the grant callback reports.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LogUtils.loge(TAG, StringDecoder.decode(""));
            DeviceActivateManager2.getInstance().onStatusChanged(1);
            return;
        }

        // From API 29 (Q) upward nothing is requested and status 2 is reported, the same value the
        // denial callback reports.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogUtils.loge(TAG, StringDecoder.decode(""));
            DeviceActivateManager2.getInstance().onStatusChanged(2);
            return;
        }

        // If the permission is already granted, no prompt is shown and status 1 is reported.
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            LogUtils.loge(TAG, StringDecoder.decode(""));
            DeviceActivateManager2.getInstance().onStatusChanged(1);
            return;
        }

        // Example: a prompt 10 hours ago gives 36,000,000 ms, below 86,400,000, so the else branch
        // reports status 2 without prompting. After 25 hours, or with no stored time, the prompt
        // runs.
        if (lastRequestTime == 0 || System.currentTimeMillis() - lastRequestTime >= PERMISSION_REQUEST_INTERVAL) {
            LogUtils.loge(TAG, StringDecoder.decode(""));
            // The time is saved before the request starts, so a dismissed prompt still counts
            // toward the daily limit.
            saveRequestTime();
            // The rationale handler always calls again(true), so the system prompt is shown again
            // instead of the request being abandoned.
            PermissionUtils.permission(StringDecoder.decode(""))
                    .rationale((activity, request) -> request.again(true))
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
                            DeviceActivateManager2.getInstance().onStatusChanged(1);
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
                            DeviceActivateManager2.getInstance().onStatusChanged(2);
                        }
                    })
                    .theme(ScreenUtils::setFullScreen)
                    .request();
            // Runs 2000 ms after the request starts. FLAG_ACTIVITY_NEW_TASK lets the statement
            // screen start from a context that is not an Activity.
            ThreadHelper.postWorkerDelayed(() -> {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, PermissionStatementActivity.class);
                context.startActivity(intent);
            }, 2000);
        } else {
            // The last prompt was less than 24 hours ago, so status 2 is reported without asking
            // again.
            LogUtils.loge(TAG, StringDecoder.decode(""));
            DeviceActivateManager2.getInstance().onStatusChanged(2);
        }

    }

    /**
     * Updates the field for this process and persists the value for the next constructor.
     */
    private void saveRequestTime() {
        lastRequestTime = System.currentTimeMillis();
        new PreferenceStore(SceneAdSdk.getApplication(), StringDecoder.decode("")).putLong(StringDecoder.decode(""), lastRequestTime);
    }

    // ---------------------------------------------------------------- the app's permission flows

    /** Granted or denied. */
    public interface Callback {
        void onGranted();

        void onDenied();
    }

    /** Receives the permissions a prepared request was made for. */
    public interface ListConsumer {
        void accept(List<?> permissions);
    }

    /**
     * Static flags that can be set only through the setters below. Of the methods shown, only
     * handleResult writes one of them directly, clearing resultReturned.
     */
    public static boolean suppressed;
    public static boolean permissionChecked;
    public static boolean resultReturned;
    public static boolean resumed;
    public static boolean enabled;
    public static boolean permissionCheckEnabled;

    /**
     * Set by prepare and read by request(Activity, Callback, ListConsumer). It is null until
     * prepare has run.
     */
    private List<?> preparedPermissions;

    public static PermissionRequester instance() {
        return getInstance();
    }

    public static void setSuppressed(boolean value) {
        suppressed = value;
    }

    public static void setPermissionChecked(boolean value) {
        permissionChecked = value;
    }

    public static void setResultReturned(boolean value) {
        resultReturned = value;
    }

    public static void setResumed(boolean value) {
        resumed = value;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void setPermissionCheckEnabled(boolean value) {
        permissionCheckEnabled = value;
    }

    /** The launch permissions (phone state, storage): the callback gets the answer. */
    public static void requestPermissions(Activity activity, Callback callback) {
        // If nothing is missing, the callback reports a grant synchronously and no prompt is
        // shown.
        List<String> missing = PermissionUtil.getMissingPermissions();
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        PermissionHelper.requestPermissions(activity, missing.toArray(new String[0]), new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                callback.onGranted();
            }

            @Override
            public void onDenied() {
                callback.onDenied();
            }
        });
    }

    /** The name the fix tool shows for a permission id. */
    public static String getPermissionName(int permissionId) {
        // Unknown ids give an empty string. Ids 14 and 15 are matched as literals, not through
        // PermissionUtil constants.
        switch (permissionId) {
            case PermissionUtil.ID_OVERLAY:
                return "展示来电视频";
            case PermissionUtil.ID_NOTIFICATION:
                return "读取来电通知";
            case PermissionUtil.ID_AUTO_START:
                return "保持来电秀正常启动";
            case PermissionUtil.ID_WRITE_SETTINGS:
                return "修改手机来电铃声";
            case PermissionUtil.ID_LOCK_SCREEN:
                return "锁屏展示来电秀";
            case PermissionUtil.ID_BACKGROUND_POPUP:
                return "允许后台弹出界面";
            case 14:
                return "设备管理应用";
            case 15:
                return "不进行电池优化";
            default:
                return "";
        }
    }

    /**
     * Asks for the call-show permissions; the answer comes back to the activity as the result of
     * requestCode (RESULT_OK with an empty intent when granted, RESULT_CANCELED when not).
     */
    public void requestPermission(Activity activity, int requestCode) {
        // Both outcomes end in sendResult, so the activity receives the answer in onActivityResult
        // under requestCode.
        PermissionHelper.requestPermissions(activity, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                sendResult(activity, requestCode, Activity.RESULT_OK);
            }

            @Override
            public void onDenied() {
                sendResult(activity, requestCode, Activity.RESULT_CANCELED);
            }
        });
    }

    private static void sendResult(Activity activity, int requestCode, int resultCode) {
        try {
            // createPendingResult returns the result to this activity's onActivityResult.
            // FLAG_ONE_SHOT limits the intent to a single send. Any failure is logged, and then
            // the activity gets no result at all.
            PendingIntent result = activity.createPendingResult(requestCode, new Intent(),
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            result.send(resultCode);
        } catch (Exception e) {
            LogUtils.loge(TAG, e.getMessage());
        }
    }

    /** As {@link #requestPermission(Activity, int)}, the answer going to the fragment. */
    public void requestPermission(Fragment fragment, int requestCode) {
        // A fragment that is not attached to an activity gets no request and no result.
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        PermissionHelper.requestPermissions(activity, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // The callback may arrive after the fragment has been removed, so the result is
                // delivered only while it is added. A grant passes an empty Intent and a denial
                // passes null.
                if (fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, Activity.RESULT_OK, new Intent());
                }
            }

            @Override
            public void onDenied() {
                if (fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
                }
            }
        });
    }

    /**
     * request, requestFromFragment, requestWithTip and requestPermissionWithFlag only delegate.
     * The showTip and flag arguments are ignored.
     */
    public void request(Activity activity, int requestCode) {
        requestPermission(activity, requestCode);
    }

    public void requestFromFragment(Fragment fragment, int requestCode) {
        requestPermission(fragment, requestCode);
    }

    public void requestWithTip(Fragment fragment, int requestCode, boolean showTip) {
        requestPermission(fragment, requestCode);
    }

    public void requestPermissionWithFlag(Fragment fragment, int requestCode, boolean flag) {
        requestPermission(fragment, requestCode);
    }

    /** The settings page of a fix-tool permission id; the app details page for ROM settings. */
    public static Intent settingsIntent(Context context, int permissionId) {
        // Used by the overlay, write-settings and default pages, so each of them opens on this
        // app's entry.
        Uri packageUri = Uri.parse("package:" + context.getPackageName());
        switch (permissionId) {
            case PermissionUtil.ID_OVERLAY:
                return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri);
            case PermissionUtil.ID_NOTIFICATION:
                // The notification listener page takes no package Uri, so it opens the general
                // list.
                return new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            case PermissionUtil.ID_WRITE_SETTINGS:
                return new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, packageUri);
            default:
                // Any other id, including the -1 fallback, opens the app's details page.
                return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        }
    }

    /** Opens the settings page of one permission; back from it the activity gets requestCode. */
    public void requestPermission(Activity activity, int requestCode, int permissionId) {
        try {
            // If the specific settings page cannot be started, the call is retried with -1, which
            // opens the app details page. The retry itself is not guarded.
            activity.startActivityForResult(settingsIntent(activity, permissionId), requestCode);
        } catch (Exception e) {
            activity.startActivityForResult(settingsIntent(activity, -1), requestCode);
        }
    }

    public void requestForActivity(Activity activity, int requestCode, int permissionId) {
        requestPermission(activity, requestCode, permissionId);
    }

    /**
     * Same fallback as above, but the activity is started from the fragment so the result comes
     * back to the fragment.
     */
    public void requestForFragment(Fragment fragment, int requestCode, int permissionId) {
        if (fragment.getActivity() == null) {
            return;
        }
        try {
            fragment.startActivityForResult(settingsIntent(fragment.getActivity(), permissionId), requestCode);
        } catch (Exception e) {
            fragment.startActivityForResult(settingsIntent(fragment.getActivity(), -1), requestCode);
        }
    }

    /** Repairs the first missing permission: the runtime ones first, then each settings page. */
    public void startOneKeyFix(Activity activity, int requestCode) {
        // Runtime permissions are repaired first. This call ends after requesting them, even when
        // settings-page permissions are also missing.
        if (!PermissionUtil.hasPermission()) {
            requestPermission(activity, requestCode);
            return;
        }
        // Opens the page of the first false entry in the map's iteration order, so only one
        // permission is repaired per call.
        for (java.util.Map.Entry<Integer, Boolean> entry : PermissionUtil.getPermissionStates(activity).entrySet()) {
            if (!entry.getValue()) {
                requestPermission(activity, requestCode, entry.getKey());
                return;
            }
        }
        // Nothing is missing, so RESULT_OK is delivered at once without showing any screen.
        sendResult(activity, requestCode, Activity.RESULT_OK);
    }

    /** Back from a settings page: the pending request is over. */
    public void handleResult() {
        resultReturned = false;
    }

    /**
     * The activity argument is not used. Returning this allows chaining, as in prepare(activity,
     * list).request(...).
     */
    public PermissionRequester prepare(Activity activity, List<?> permissions) {
        preparedPermissions = permissions;
        return this;
    }

    /** Asks for the call-show permissions of a prepared request. */
    public void request(Activity activity, Callback callback, ListConsumer consumer) {
        // Captured when request is called, so a later prepare does not change what this callback
        // passes on.
        List<?> permissions = preparedPermissions;
        PermissionHelper.requestPermissions(activity, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // The consumer receives the prepared list after the callback, whatever the
                // outcome.
                callback.onGranted();
                consumer.accept(permissions);
            }

            @Override
            public void onDenied() {
                callback.onDenied();
                consumer.accept(permissions);
            }
        });
    }

    /** WeChat sign-in for a task; success comes back to the fragment as RESULT_OK of requestCode. */
    public void requestLogin(Fragment fragment, int requestCode, boolean silent) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        // The login state is recorded on both outcomes. Only success sends a result, and only
        // while the fragment is still added.
        WechatLoginHelper.login(SHARE_MEDIA.WEIXIN, activity, new WechatLoginHelper.LoginCallback() {
            @Override
            public void onSuccess() {
                PermissionUtil.setUserLoggedIn(true);
                if (fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, Activity.RESULT_OK, new Intent());
                }
            }

            @Override
            public void onFailure() {
                // A failure sends no result to the fragment, so the caller's requestCode never
                // receives RESULT_CANCELED from this path.
                PermissionUtil.setUserLoggedIn(false);
            }
        });
    }
}
