// Stand-in for Umeng share (com.umeng.socialize.UMShareAPI), which no registry serves. Whether a platform is
// installed is asked of the PackageManager. Sign-in and profile requests cannot reach a client app here, so
// they answer through onError: "not installed" when the client is missing, else that sign-in is not available.
// Sign-out of a platform with no stored sign-in completes at once.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

public class UMShareAPI {

    private static UMShareAPI instance;
    private Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null || instance.context == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /** Whether the platform's client app is installed. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return isInstalled(activity != null ? activity : context, platform);
    }

    static boolean isInstalled(Context context, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Signs in and reads the user's profile on the platform. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        if (!isInstall(activity, platform)) {
            listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new Throwable("2008 没有安装应用 " + platform.getPackageName()));
        } else {
            listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new Throwable("2002 授权失败"));
        }
    }

    /** Removes the platform's sign-in; none is ever stored here. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onComplete(platform, UMAuthListener.ACTION_DELETE, Collections.<String, String>emptyMap());
    }

    /** Drops the context this API holds. */
    public void release() {
        context = null;
    }
}
