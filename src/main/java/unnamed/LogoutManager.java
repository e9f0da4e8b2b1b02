/*
 * Tracks whether the user's account has been deregistered and shows a hint when it has. One
 * process-wide instance wraps LogoutApi. checkLogoutHint first asks DeviceActivateManager, and
 * only for a device that is not activated does it run checkLogout. checkLogout answers from a
 * stored flag when that flag is set. Otherwise it asks LogoutApi and stores the reply in
 * preferences before calling back.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.logout.LogoutHintActivity;

import org.json.JSONObject;

/**
 * 用户账号已注销管理
 */
public class LogoutManager {

    public static final String PREF_NAME = StringLookup.getString("");

    /**
     * volatile, so the double-checked lock in getInstance never hands out a partly built instance.
     */
    public static volatile LogoutManager instance;

    public final LogoutApi api;

    public LogoutManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity.
        this.api = new LogoutApi(context.getApplicationContext());
    }

    /**
     * The first caller's context builds the instance; contexts passed later are ignored.
     */
    public static LogoutManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LogoutManager.class) {
                if (instance == null) {
                    instance = new LogoutManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 检查是否需要展示注销提示
     */
    public void checkLogoutHint(Activity activity) {
        DeviceActivateManager.getInstance().checkAndRun(new StateCallback2() {
            @Override
            public void onResult(boolean isActivate) {
                // An activated device gets no hint and no logout check.
                if (isActivate) {
                    return;
                }
                checkLogout(isLogoutValid -> {
                    if (isLogoutValid) {
                        // Runs only when checkLogout reports true.
                        LogoutHintActivity.c(activity);
                    }
                });
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 检查账号注销情况
     *
     * @param callback 检查回调，true已注销，false未注销
     */
    public void checkLogout(ResultCallback callback) {
        PrefStore pref = new PrefStore(SceneAdSdk.getApplication(), StringLookup.getString(""));
        // A stored true answers at once with true and skips the API call.
        boolean hasHintShown = pref.getBoolean(StringLookup.getString(""), false);
        if (hasHintShown) {
            callback.onResult(true);
            return;
        }
        // The callback is called only inside this success handler; null is passed as the error
        // listener.
        api.checkLogoutState(object -> {
            boolean isLogout = object.optBoolean(StringLookup.getString(""), false);
            // 保存注销信息
            saveLogoutState(isLogout,
                    object.optBoolean(StringLookup.getString(""), false),
                    isLogout ? object.optLong(StringLookup.getString(""), 0) : 0);

            // Called after saving, so code inside the callback already sees the new stored values.
            callback.onResult(isLogout);
        }, null);
    }

    /**
     * 账号注销提示是否已展示过
     */
    public boolean isLogoutHintShown() {
        PrefStore pref = new PrefStore(SceneAdSdk.getApplication(), StringLookup.getString(""));
        return pref.getBoolean(StringLookup.getString(""), false);
    }

    /**
     * 保存账号注销信息
     */
    public void saveLogoutState(boolean isValid, boolean isSuccess, long deviceActiveTime) {
        // Writes all three values on every call, overwriting earlier ones.
        PrefStore pref = new PrefStore(SceneAdSdk.getApplication(), StringLookup.getString(""));
        pref.putBoolean(StringLookup.getString(""), isValid);
        pref.putBoolean(StringLookup.getString(""), isSuccess);
        pref.putLong(StringLookup.getString(""), deviceActiveTime);
    }

    /**
     * 获取用户注销信息
     */
    public void fetchLogoutInfo(ResponseCallbacks.SuccessListener<JSONObject> successListener,
                                ResponseCallbacks.ErrorListener errorListener) {
        api.fetchLogoutInfo(successListener, errorListener);
    }

    public interface ResultCallback {

        /**
         * 结果回调
         *
         * @param result 检测结果
         */
        void onResult(boolean result);
    }
}
