package com.obraren.sceneadsdk.base.utils.log;

import android.util.Log;

/**
 * Stand-in for the maker's ad SDK log helper: writes to android.util.Log (tag "SceneAdSdk" when
 * none is given).
 */
public final class LogUtils {

    private static final String DEFAULT_TAG = "SceneAdSdk";

    private LogUtils() {
    }

    private static String tag(String tag) {
        return tag == null ? DEFAULT_TAG : tag;
    }

    private static String text(Object msg) {
        if (msg instanceof Throwable) {
            return Log.getStackTraceString((Throwable) msg);
        }
        return String.valueOf(msg);
    }

    public static void logd(String tag, Object msg) {
        Log.d(tag(tag), text(msg));
    }

    public static void logi(String tag, Object msg) {
        Log.i(tag(tag), text(msg));
    }

    /** {@code flag} marks lines of one chain run; it is appended to the message. */
    public static void logi(String tag, Object msg, Object flag) {
        Log.i(tag(tag), text(msg) + " " + text(flag));
    }

    public static void logw(String tag, Object msg) {
        Log.w(tag(tag), text(msg));
    }

    public static void loge(String tag, Object msg) {
        Log.e(tag(tag), text(msg));
    }

    public static void e(String msg) {
        Log.e(DEFAULT_TAG, text(msg));
    }
}
