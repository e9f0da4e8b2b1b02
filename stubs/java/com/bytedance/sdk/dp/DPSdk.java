// Stand-in for the Pangle content (DP) SDK entry: init answers the init listener on the main looper
// (success unless standin.AdStandIn.FAIL is set).
package com.bytedance.sdk.dp;

import android.app.Application;

import standin.AdStandIn;

public final class DPSdk {
    private static boolean initialized;

    private DPSdk() {
    }

    public static void init(Application application, DPSdkConfig config) {
        AdStandIn.post(() -> {
            initialized = !AdStandIn.FAIL;
            if (config != null && config.initListener != null) {
                config.initListener.onInitComplete(initialized);
            }
        });
    }

    public static boolean isInitSuccess() {
        return initialized;
    }
}
