package com.talsalin.something;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * Stand-in for the maker's Xmoss SDK (out-of-app scenes such as the trash-clean page): holds the
 * on/off switch the app turns off for a logged-out user. The switch is kept across starts.
 */
public final class XmossSdk {

    private static final String PREFS = "xmoss_sdk_stand_in";
    private static final String KEY_ENABLED = "xmoss_enabled";
    private static Boolean enabled;

    private XmossSdk() {
    }

    public static void setXmossEnabled(boolean enable) {
        enabled = enable;
        Context context = SceneAdSdk.getApplication();
        if (context != null) {
            prefs(context).edit().putBoolean(KEY_ENABLED, enable).apply();
        }
    }

    public static boolean isXmossEnabled() {
        if (enabled == null) {
            Context context = SceneAdSdk.getApplication();
            enabled = context == null || prefs(context).getBoolean(KEY_ENABLED, true);
        }
        return enabled;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
