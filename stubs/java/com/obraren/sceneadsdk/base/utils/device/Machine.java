package com.obraren.sceneadsdk.base.utils.device;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the maker's ad SDK device helper.
 */
public final class Machine {

    private Machine() {
    }

    public static String getDeviceAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
