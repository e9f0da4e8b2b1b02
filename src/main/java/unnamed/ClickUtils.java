package unnamed;

import android.os.SystemClock;

/**
 * Guards against double taps: a click within {@link #MIN_INTERVAL} ms of the last one is "fast".
 */
public class ClickUtils {

    public static final long MIN_INTERVAL = 500L;
    public static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
