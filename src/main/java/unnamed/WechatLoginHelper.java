package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * WeChat sign-in for cash exchange and account binding. The sign-in itself is a service of
 * WeChat's client app (reached through the Umeng / WeChat open SDK authorisation), which does not
 * exist here, so this helper stands in for it: it never signs in for real and answers on the main
 * looper the way the sign-in answers, success unless {@link #failLogin} is set.
 */
public class WechatLoginHelper {

    public interface LoginCallback {
        void onSuccess();

        void onFailure();
    }

    /** Makes every sign-in answer with a failure. */
    public static volatile boolean failLogin = false;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void login(SHARE_MEDIA platform, Activity activity, LoginCallback callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(() -> {
            if (failLogin || platform == null || activity == null || activity.isFinishing()) {
                callback.onFailure();
            } else {
                callback.onSuccess();
            }
        });
    }
}
