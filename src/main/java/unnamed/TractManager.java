package unnamed;

import android.content.Context;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * Hands the SDK's finished events to SensorsAnalytics.
 */
public class TractManager {

    public static TractManager instance;

    public static synchronized TractManager getInstance(Context context) {
        if (instance == null) {
            instance = new TractManager();
        }
        return instance;
    }

    public void track(String eventName, JSONObject properties) {
        Log.d("TractManager", eventName + " " + properties);
        try {
            SensorsDataAPI.sharedInstance().track(eventName, properties);
        } catch (RuntimeException e) {
            Log.w("TractManager", e);
        }
    }
}
