package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * Tells whether the user has closed (logged out) the account, in the SDK or as stored at start.
 */
public class LogoutChecker {

    public interface Callback {
        void onResult(boolean loggedOut);
    }

    public final Context context;

    public LogoutChecker(Context context) {
        this.context = context;
    }

    public static LogoutChecker with(Context context) {
        return new LogoutChecker(context);
    }

    public void check(Callback callback) {
        callback.onResult(SceneAdSdk.isUserLogout() || SpUtil.isUserLoggedOut());
    }
}
