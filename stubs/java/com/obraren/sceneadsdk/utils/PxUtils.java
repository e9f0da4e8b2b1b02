package com.obraren.sceneadsdk.utils;

import android.content.res.Resources;

/**
 * Stand-in for the maker's ad SDK: dp to px with the system display density.
 */
public final class PxUtils {

    private PxUtils() {
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
