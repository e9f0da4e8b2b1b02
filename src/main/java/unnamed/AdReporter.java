/*
 * Turns each report call into one analytics event. send collects the values into an ordered
 * property map, and post converts that map to JSON, writes a debug log line and passes it to
 * SensorsDataAPI's track. Each wrapper below forwards its own name and its arguments to send, but
 * Java picks the send overload by argument count, so the event name that reaches post is the
 * wrapper's name only for wrappers with none or four or more values. Properties are keyed "arg0",
 * "arg1"... by position, except that an EventArgs value writes its own keys into the same map. No
 * state is kept between calls.
 */
package unnamed;

import android.util.Log;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's statistics reporter: every call is one event (named after the call) with its arguments as
 * properties, handed to SensorsAnalytics and written to the log. Callers that build their own properties
 * pass an {@link EventArgs} that fills the property map.
 */
public class AdReporter {

    /**
     * Log tag for the debug line of each posted event and for the warnings from failed JSON
     * conversion or tracking.
     */
    public static final String TAG = "AdReporter";

    /** Fills the properties of one event. */
    public interface EventArgs {
        /**
         * Receives the event's live property map while send walks the values, so the keys it
         * writes sit among the positional "argN" keys in insertion order. A key already present,
         * positional or not, is overwritten.
         */
        void fill(Map<String, Object> args);
    }

    /** Name of a permission type, as the permission screens show it. */
    public static String getPermissionName(int type) {
        // Pure pass-through to PermissionRequester; it posts no event.
        return PermissionRequester.getPermissionName(type);
    }

    /**
     * Varargs entry point, reached only when no fixed-arity send below fits: with no values after
     * the name, or with four or more. Java tries fixed-arity methods before varargs ones, so a
     * call with one to three values binds elsewhere first. Example: reportAdClick(p, t, a, b, c,
     * d) calls send("reportAdClick", p, t, a, b, c, d), which lands here and gives properties
     * arg0..arg5.
     */
    public static void send(String event, Object... args) {
        // LinkedHashMap keeps insertion order, so the JSON and the log line list the properties in
        // argument order. Null values are kept here as entries.
        Map<String, Object> properties = new LinkedHashMap<>();
        for (int i = 0; i < args.length; i++) {
            // A null value fails instanceof and is stored under "argN" with a null value. An
            // EventArgs adds no "argN" key of its own, so its index is skipped in the numbering:
            // with values (x, y, eventArgs) you get arg0, arg1, then the filled keys.
            if (args[i] instanceof EventArgs) {
                ((EventArgs) args[i]).fill(properties);
            } else {
                properties.put("arg" + i, args[i]);
            }
        }
        post(event, properties);
    }

    /**
     * Each value goes through JSONObject.wrap. Maps, collections, arrays and boxed primitives
     * become their JSON forms, and null becomes JSON null. A value that wrap cannot convert comes
     * back null, and put with a null value leaves that key out of the object.
     */
    public static void post(String event, Map<String, Object> properties) {
        JSONObject json = new JSONObject();
        // One try covers the whole loop. If put throws, for example on a NaN or infinite Double,
        // the entries after it are not added, but the event is still logged and tracked with what
        // was collected so far.
        try {
            for (Map.Entry<String, Object> entry : properties.entrySet()) {
                json.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
            }
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
        // This logs before tracking, so the debug line appears even when the SDK call below fails.
        Log.d(TAG, event + " " + json);
        // track runs on the caller's thread. A RuntimeException from the SDK is logged instead of
        // reaching the screen that reported the event.
        try {
            SensorsDataAPI.sharedInstance().track(event, json);
        } catch (RuntimeException e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Three values plus the name make four arguments, which binds to send(Object, Object, Object,
     * Object) rather than the varargs send. That overload posts an event named "send" with arg0
     * "logEvent" and arg1..arg3 set to a0..a2. Every three-value wrapper below takes the same
     * path.
     */
    public static void logEvent(Object a0, Object a1, Object a2) {
        send("logEvent", a0, a1, a2);
    }

    /**
     * Two values plus the name bind to send(Object, Object, Object). That overload puts "send" in
     * front and reaches the four-argument overload, so the posted event is "send" with arg0
     * "send", arg1 "logPageEnter", arg2 a0 and arg3 a1. Every two-value wrapper behaves this way.
     */
    public static void logPageEnter(Object a0, Object a1) {
        send("logPageEnter", a0, a1);
    }

    /**
     * A single value plus the name binds to send(Object, Object). Each fixed-arity overload then
     * prepends another "send" until five arguments force the varargs send. The result is event
     * "send" with arg0 "send", arg1 "send", arg2 "report" and arg3 a0. Every one-value wrapper
     * ends the same way.
     */
    public static void report(Object a0) {
        send("report", a0);
    }

    public static void report(Object a0, Object a1) {
        send("report", a0, a1);
    }

    public static void report(Object a0, Object a1, Object a2) {
        send("report", a0, a1, a2);
    }

    public static void reportAction(Object a0, Object a1, Object a2) {
        send("reportAction", a0, a1, a2);
    }

    /**
     * Seven arguments fit no fixed-arity send, so this goes straight to the varargs send and posts
     * "reportAdClick" with arg0..arg5.
     */
    public static void reportAdClick(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {
        send("reportAdClick", a0, a1, a2, a3, a4, a5);
    }

    public static void reportAdClose(Object a0, Object a1) {
        send("reportAdClose", a0, a1);
    }

    public static void reportAdEvent(Object a0, Object a1, Object a2, Object a3, Object a4) {
        send("reportAdEvent", a0, a1, a2, a3, a4);
    }

    public static void reportAdLoad(Object a0, Object a1, Object a2, Object a3, Object a4) {
        send("reportAdLoad", a0, a1, a2, a3, a4);
    }

    public static void reportAdLoadResult(Object a0, Object a1, Object a2, Object a3, Object a4) {
        send("reportAdLoadResult", a0, a1, a2, a3, a4);
    }

    public static void reportAdRequest(Object a0, Object a1) {
        send("reportAdRequest", a0, a1);
    }

    public static void reportAdResult(Object a0, Object a1, Object a2, Object a3, Object a4) {
        send("reportAdResult", a0, a1, a2, a3, a4);
    }

    public static void reportAdShow(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {
        send("reportAdShow", a0, a1, a2, a3, a4, a5);
    }

    public static void reportAdStatus(Object a0, Object a1, Object a2, Object a3, Object a4) {
        send("reportAdStatus", a0, a1, a2, a3, a4);
    }

    public static void reportButtonClick(Object a0, Object a1, Object a2) {
        send("reportButtonClick", a0, a1, a2);
    }

    public static void reportCallState(Object a0, Object a1, Object a2) {
        send("reportCallState", a0, a1, a2);
    }

    public static void reportClick(Object a0, Object a1, Object a2) {
        send("reportClick", a0, a1, a2);
    }

    public static void reportClick(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {
        send("reportClick", a0, a1, a2, a3, a4, a5);
    }

    public static void reportClickEvent(Object a0, Object a1, Object a2) {
        send("reportClickEvent", a0, a1, a2);
    }

    public static void reportClosed(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {
        send("reportClosed", a0, a1, a2, a3, a4, a5);
    }

    public static void reportCollect(Object a0, Object a1, Object a2) {
        send("reportCollect", a0, a1, a2);
    }

    public static void reportCount(Object a0, Object a1) {
        send("reportCount", a0, a1);
    }

    public static void reportDetailShow(Object a0, Object a1, Object a2) {
        send("reportDetailShow", a0, a1, a2);
    }

    public static void reportDialogClick(Object a0, Object a1, Object a2) {
        send("reportDialogClick", a0, a1, a2);
    }

    public static void reportDialogShow(Object a0, Object a1) {
        send("reportDialogShow", a0, a1);
    }

    public static void reportEvent(Object a0, Object a1) {
        send("reportEvent", a0, a1);
    }

    public static void reportEvent(Object a0, Object a1, Object a2) {
        send("reportEvent", a0, a1, a2);
    }

    public static void reportEventWithValue(Object a0, Object a1, Object a2) {
        send("reportEventWithValue", a0, a1, a2);
    }

    public static void reportLike(Object a0, Object a1, Object a2) {
        send("reportLike", a0, a1, a2);
    }

    public static void reportLikeClick(Object a0, Object a1, Object a2) {
        send("reportLikeClick", a0, a1, a2);
    }

    /**
     * With only one value, this takes the same path as report(a0). The EventArgs ends up as the
     * fourth varargs value, so it fills its keys after arg0 "send", arg1 "send" and arg2
     * "reportMakeResult", under the event name "send".
     */
    public static void reportMakeResult(EventArgs a0) {
        send("reportMakeResult", a0);
    }

    public static void reportModuleEvent(Object a0, Object a1, Object a2) {
        send("reportModuleEvent", a0, a1, a2);
    }

    public static void reportModuleShow(Object a0, Object a1) {
        send("reportModuleShow", a0, a1);
    }

    public static void reportPage(Object a0, Object a1) {
        send("reportPage", a0, a1);
    }

    public static void reportPageEnter(Object a0, Object a1) {
        send("reportPageEnter", a0, a1);
    }

    public static void reportPageEvent(Object a0, Object a1) {
        send("reportPageEvent", a0, a1);
    }

    public static void reportPageShow(Object a0, Object a1) {
        send("reportPageShow", a0, a1);
    }

    public static void reportPageShow(Object a0, Object a1, Object a2) {
        send("reportPageShow", a0, a1, a2);
    }

    public static void reportPageTitle(Object a0, Object a1) {
        send("reportPageTitle", a0, a1);
    }

    public static void reportPageView(Object a0, Object a1) {
        send("reportPageView", a0, a1);
    }

    public static void reportPlay(Object a0, Object a1) {
        send("reportPlay", a0, a1);
    }

    public static void reportResult(Object a0, Object a1, Object a2, Object a3, Object a4) {
        send("reportResult", a0, a1, a2, a3, a4);
    }

    public static void reportResultParams(EventArgs a0) {
        send("reportResultParams", a0);
    }

    public static void reportRingPlay(Object a0, Object a1) {
        send("reportRingPlay", a0, a1);
    }

    public static void reportRingSelected(Object a0, Object a1) {
        send("reportRingSelected", a0, a1);
    }

    public static void reportRingSetResult(Object a0, Object a1, Object a2) {
        send("reportRingSetResult", a0, a1, a2);
    }

    public static void reportRingShow(Object a0, Object a1) {
        send("reportRingShow", a0, a1);
    }

    public static void reportSetReason(EventArgs a0) {
        send("reportSetReason", a0);
    }

    public static void reportSetResult(Object a0, Object a1, Object a2) {
        send("reportSetResult", a0, a1, a2);
    }

    public static void reportSetResultDetail(EventArgs a0) {
        send("reportSetResultDetail", a0);
    }

    public static void reportSetRingClick(Object a0, Object a1, Object a2) {
        send("reportSetRingClick", a0, a1, a2);
    }

    public static void reportSetShow(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {
        send("reportSetShow", a0, a1, a2, a3, a4, a5);
    }

    public static void reportSetShowResult(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {
        send("reportSetShowResult", a0, a1, a2, a3, a4, a5);
    }

    public static void reportSettingClick(Object a0, Object a1, Object a2) {
        send("reportSettingClick", a0, a1, a2);
    }

    public static void reportSetupExtras(EventArgs a0) {
        send("reportSetupExtras", a0);
    }

    public static void reportSetupReason(EventArgs a0) {
        send("reportSetupReason", a0);
    }

    /**
     * Four values give five arguments, one more than the largest fixed-arity send, so the event
     * goes out as "reportShare" with arg0..arg3.
     */
    public static void reportShare(Object a0, Object a1, Object a2, Object a3) {
        send("reportShare", a0, a1, a2, a3);
    }

    public static void reportShow(Object a0, Object a1) {
        send("reportShow", a0, a1);
    }

    public static void reportShow(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {
        send("reportShow", a0, a1, a2, a3, a4, a5);
    }

    /**
     * With no values the only match is the varargs send, so "reportSignInFlow" is posted with an
     * empty JSON object.
     */
    public static void reportSignInFlow() {
        send("reportSignInFlow");
    }

    public static void reportStatus(Object a0, Object a1, Object a2, Object a3, Object a4) {
        send("reportStatus", a0, a1, a2, a3, a4);
    }

    public static void reportTabClick(Object a0, Object a1, Object a2) {
        send("reportTabClick", a0, a1, a2);
    }

    public static void reportTemplateParams(EventArgs a0) {
        send("reportTemplateParams", a0);
    }

    public static void reportTemplateSelect(EventArgs a0) {
        send("reportTemplateSelect", a0);
    }

    public static void reportTemplateShow(EventArgs a0) {
        send("reportTemplateShow", a0);
    }

    public static void reportTemplateShow(Object a0, Object a1, Object a2) {
        send("reportTemplateShow", a0, a1, a2);
    }

    public static void reportThemeSet(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {
        send("reportThemeSet", a0, a1, a2, a3, a4, a5);
    }

    public static void reportThemeShow(Object a0, Object a1, Object a2) {
        send("reportThemeShow", a0, a1, a2);
    }

    public static void reportThemeView(Object a0, Object a1, Object a2) {
        send("reportThemeView", a0, a1, a2);
    }

    /**
     * Fixed-arity overloads: Java prefers them over send(String, Object...) whenever the call has
     * two, three or four arguments, even when the first is a String event name. Each one shifts
     * its values right by putting "send" first, so the chain ends in the varargs send once five
     * arguments are reached.
     */
    public static void send(Object a0, Object a1) {
        send("send", a0, a1);
    }

    /**
     * Example: send("a", x, y) comes here and calls send("send", "a", x, y). The four-argument
     * overload then turns that into the varargs call send("send", "send", "a", x, y).
     */
    public static void send(Object a0, Object a1, Object a2) {
        send("send", a0, a1, a2);
    }

    /**
     * Five arguments have no fixed-arity match, so this always reaches the varargs send. The event
     * is named "send", and a0..a3 become arg0..arg3.
     */
    public static void send(Object a0, Object a1, Object a2, Object a3) {
        send("send", a0, a1, a2, a3);
    }

    /**
     * This uses the two-value path, so the event arrives as "send" with "track" in arg1.
     */
    public static void track(Object a0, Object a1) {
        send("track", a0, a1);
    }

    public static void track(Object a0, Object a1, Object a2) {
        send("track", a0, a1, a2);
    }

    public static void trackAdClick(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {
        send("trackAdClick", a0, a1, a2, a3, a4, a5);
    }

    /**
     * Eight arguments go to the varargs send directly, giving event "trackAdDuration" with
     * arg0..arg6.
     */
    public static void trackAdDuration(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6) {
        send("trackAdDuration", a0, a1, a2, a3, a4, a5, a6);
    }

    public static void trackAdLoad(Object a0, Object a1, Object a2, Object a3, Object a4) {
        send("trackAdLoad", a0, a1, a2, a3, a4);
    }

    public static void trackAdLoadResult(Object a0, Object a1, Object a2, Object a3, Object a4) {
        send("trackAdLoadResult", a0, a1, a2, a3, a4);
    }

    public static void trackAdShow(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {
        send("trackAdShow", a0, a1, a2, a3, a4, a5);
    }

    public static void trackButtonClick(Object a0, Object a1, Object a2) {
        send("trackButtonClick", a0, a1, a2);
    }

    public static void trackClick(Object a0, Object a1, Object a2) {
        send("trackClick", a0, a1, a2);
    }

    public static void trackCustomEvent(Object a0, Object a1) {
        send("trackCustomEvent", a0, a1);
    }

    public static void trackDialogClick(Object a0, Object a1, Object a2) {
        send("trackDialogClick", a0, a1, a2);
    }

    public static void trackDialogShow(Object a0, Object a1) {
        send("trackDialogShow", a0, a1);
    }

    public static void trackEntry(Object a0, Object a1) {
        send("trackEntry", a0, a1);
    }

    /**
     * This uses the one-value path, so "trackEvent" appears as arg2 of an event named "send".
     */
    public static void trackEvent(Object a0) {
        send("trackEvent", a0);
    }

    public static void trackEvent(Object a0, Object a1) {
        send("trackEvent", a0, a1);
    }

    public static void trackEvent(Object a0, Object a1, Object a2) {
        send("trackEvent", a0, a1, a2);
    }

    public static void trackEventWithProperties(Object a0, Object a1) {
        send("trackEventWithProperties", a0, a1);
    }

    public static void trackLaunchEnd(Object a0) {
        send("trackLaunchEnd", a0);
    }

    public static void trackLaunchFinish() {
        send("trackLaunchFinish");
    }

    public static void trackModuleEvent(Object a0, Object a1, Object a2) {
        send("trackModuleEvent", a0, a1, a2);
    }

    public static void trackNotificationEnabled(Object a0) {
        send("trackNotificationEnabled", a0);
    }

    public static void trackPageEvent(Object a0, Object a1) {
        send("trackPageEvent", a0, a1);
    }

    public static void trackPageShow(Object a0, Object a1) {
        send("trackPageShow", a0, a1);
    }

    public static void trackPageView(Object a0, Object a1) {
        send("trackPageView", a0, a1);
    }

    public static void trackPermission(Object a0, Object a1, Object a2) {
        send("trackPermission", a0, a1, a2);
    }

    public static void trackPushClick(Object a0, Object a1, Object a2, Object a3, Object a4) {
        send("trackPushClick", a0, a1, a2, a3, a4);
    }

    public static void trackSetRingResult(Object a0, Object a1, Object a2) {
        send("trackSetRingResult", a0, a1, a2);
    }

    public static void trackShortcutResult(Object a0, Object a1) {
        send("trackShortcutResult", a0, a1);
    }

    public static void trackShow(Object a0, Object a1) {
        send("trackShow", a0, a1);
    }

    public static void trackSplashAdClose(Object a0, Object a1) {
        send("trackSplashAdClose", a0, a1);
    }

    public static void trackSplashAdFill(Object a0, Object a1) {
        send("trackSplashAdFill", a0, a1);
    }

    public static void trackSplashAdLoad(Object a0, Object a1) {
        send("trackSplashAdLoad", a0, a1);
    }

    public static void trackSplashAdRequest(Object a0, Object a1) {
        send("trackSplashAdRequest", a0, a1);
    }

    public static void trackSplashAdShow(Object a0, Object a1) {
        send("trackSplashAdShow", a0, a1);
    }

    public static void trackSplashAdShowFailed(Object a0, Object a1) {
        send("trackSplashAdShowFailed", a0, a1);
    }

    public static void trackStartSource(Object a0) {
        send("trackStartSource", a0);
    }

    public static void trackThemeExposure(Object a0, Object a1, Object a2) {
        send("trackThemeExposure", a0, a1, a2);
    }

    public static void trackUserType(Object a0) {
        send("trackUserType", a0);
    }

    public static void trackWallpaperResult(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {
        send("trackWallpaperResult", a0, a1, a2, a3, a4, a5);
    }

    /**
     * Five arguments go directly to the varargs send, so the event keeps the name
     * "trackWidgetState".
     */
    public static void trackWidgetState(Object a0, Object a1, Object a2, Object a3) {
        send("trackWidgetState", a0, a1, a2, a3);
    }
}
