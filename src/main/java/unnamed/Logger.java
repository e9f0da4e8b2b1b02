package unnamed;

import android.util.Log;

/**
 * The app's debug log (logcat).
 */
public class Logger {

    public static final String TAG = "CallShow";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(Throwable t) {
        Log.w(TAG, t);
    }

    public static void log(String msg, Object value) {
        Log.d(TAG, msg + " " + value);
    }

    /** An error of {@code owner}, the message formatted with {@code args}. */
    public static void e(Object owner, String format, Object... args) {
        Log.e(owner == null ? TAG : owner.getClass().getSimpleName(), String.format(format, args));
    }
}
