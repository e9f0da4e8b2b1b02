// Stand-in for the maker's statistics module stats.EventStat: records an event (no analytics backend here; the
// event goes to the log).
package stats;

import android.util.Log;

public final class EventStat {
    private static final String TAG = "EventStat";

    private EventStat() {
    }

    public static void track(String event, String value) {
        Log.i(TAG, event + ": " + value);
    }
}
