// Stand-in for the maker's statistics module stats.PageStat: records a page view (no analytics backend here; the
// page goes to the log).
package stats;

import android.util.Log;

public final class PageStat {
    private static final String TAG = "PageStat";

    private PageStat() {
    }

    public static void track(String page) {
        Log.i(TAG, page);
    }
}
