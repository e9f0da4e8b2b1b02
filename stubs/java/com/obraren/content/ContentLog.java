package com.obraren.content;

import android.util.Log;

/**
 * Stand-in for the maker's content SDK log helper (tag "ContentSdk").
 */
public final class ContentLog {

    private static final String TAG = "ContentSdk";

    private ContentLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }

    public static void developD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void developE(Exception e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void notSupport(String what) {
        Log.w(TAG, "not supported: " + what);
    }
}
