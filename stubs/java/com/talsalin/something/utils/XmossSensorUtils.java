package com.talsalin.something.utils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the maker's Xmoss SDK statistics: sends its events to SensorsAnalytics.
 */
public final class XmossSensorUtils {

    private XmossSensorUtils() {
    }

    public static void trackOutDialogShown(int dialogType) {
        track("OutDialogShown", "dialog_type", dialogType);
    }

    public static void trackCSAppSceneAdResult(int adType, String scene, String adId, String position, int result) {
        track("CSAppSceneAdResult", "ad_type", adType, "scene", scene, "ad_id", adId,
                "ad_position", position, "load_result", result);
    }

    public static void trackCSAppExposureClick(String scene, int clickType, int itemType, String position,
                                               int pageType, String title) {
        track("CSAppExposureClick", "scene", scene, "click_type", clickType, "item_type", itemType,
                "ad_position", position, "page_type", pageType, "title", title);
    }

    private static void track(String event, Object... keyValues) {
        JSONObject props = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                props.put((String) keyValues[i], keyValues[i + 1]);
            }
            SensorsDataAPI.sharedInstance().track(event, props);
        } catch (JSONException | RuntimeException ignored) {
        }
    }
}
