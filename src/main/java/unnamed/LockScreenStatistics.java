package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Statistics of the lock screen: its events go through the SDK's {@link StatisticsReporter}.
 */
public class LockScreenStatistics {

    public static LockScreenStatistics instance;

    public static synchronized LockScreenStatistics getInstance(Context context) {
        if (instance == null) {
            instance = new LockScreenStatistics();
        }
        return instance;
    }

    public void trackEvent(String eventName, JSONObject properties) {
        StatisticsReporter.getInstance().sendEvent(eventName, properties);
    }
}
