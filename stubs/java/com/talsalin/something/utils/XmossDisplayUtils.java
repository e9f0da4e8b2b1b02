package com.talsalin.something.utils;

import android.content.res.Resources;

/**
 * Stand-in for the maker's Xmoss SDK display helper: dp to px with the system display density.
 */
public final class XmossDisplayUtils {

    private XmossDisplayUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
