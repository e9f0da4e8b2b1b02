package com.talsalin.something.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the maker's Xmoss SDK: runs work on the main thread.
 */
public final class XmossHandlerUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private XmossHandlerUtil() {
    }

    public static void runInMainTheard(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
