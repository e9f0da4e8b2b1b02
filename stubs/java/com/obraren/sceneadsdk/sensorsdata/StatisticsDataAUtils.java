package com.obraren.sceneadsdk.sensorsdata;

import android.os.Build;
import android.view.Surface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Stand-in for the maker's ad SDK statistics helpers: device maker, screen size by rotation, and
 * merging of event properties.
 */
public final class StatisticsDataAUtils {

    private StatisticsDataAUtils() {
    }

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer == null ? "" : manufacturer.trim();
    }

    /** The width in the natural (portrait) orientation. */
    public static int getScreenWidth(int rotation, int width, int height) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? height : width;
    }

    /** The height in the natural (portrait) orientation. */
    public static int getScreenHeight(int rotation, int width, int height) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? width : height;
    }

    /** Copies every property of {@code source} into {@code dest} (dest's values are replaced). */
    public static void mergeJSONObject(JSONObject source, JSONObject dest) throws JSONException {
        if (source == null || dest == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            dest.put(key, source.get(key));
        }
    }
}
