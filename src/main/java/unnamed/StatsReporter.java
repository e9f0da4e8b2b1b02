package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/**
 * Two roles under one name. Static: the app's event-code bus (one bus with {@link EventBusHelper}).
 * Instance ({@link #getInstance(Context)}): the SDK's statistics reporter, handing events to
 * {@link StatisticsReporter}.
 */
public class StatsReporter {

    public static StatsReporter instance;

    public static void register(Object subscriber) {
        EventBusHelper.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBusHelper.unregister(subscriber);
    }

    public static void post(int code) {
        EventBusHelper.post(code);
    }

    public static void report(int code) {
        EventBusHelper.post(code);
    }

    public static void reportEvent(int code) {
        EventBusHelper.post(code);
    }

    /** Page-end statistics of a screen. */
    public static void onPageDestroy(Object page) {
        AdReporter.send("onPageDestroy", page.getClass().getSimpleName());
    }

    public static synchronized StatsReporter getInstance(Context context) {
        if (instance == null) {
            instance = new StatsReporter();
        }
        return instance;
    }

    public void dispatchEvent(String eventName, JSONObject properties) {
        StatisticsReporter.getInstance().sendEvent(eventName, properties);
    }

    public void reportEventMap(String eventName, Map<String, ?> properties) {
        dispatchEvent(eventName, new JSONObject(properties));
    }
}
