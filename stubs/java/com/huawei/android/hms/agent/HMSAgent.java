// Stand-in for Huawei's HMSAgent (HMS push agent): there are no HMS services here, so connect and getToken answer
// with the "no HMS" result on the main looper. Only the members the app calls.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class HMSAgent {
    /** Result code: HMS is not available on this device. */
    public static final int RESULT_NO_HMS = -1005;

    private HMSAgent() {
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        if (handler != null) {
            new Handler(Looper.getMainLooper()).post(() -> handler.onConnect(RESULT_NO_HMS));
        }
    }

    public interface ConnectHandler {
        void onConnect(int rst);
    }

    public static final class Push {
        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            if (handler != null) {
                new Handler(Looper.getMainLooper()).post(() -> handler.onResult(RESULT_NO_HMS));
            }
        }
    }

    public interface GetTokenHandler {
        void onResult(int rst);
    }
}
