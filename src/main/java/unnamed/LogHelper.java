/*
 * Wraps android.util.Log at several levels. Static calls log under a given tag or Logger.TAG, a
 * Tagged object keeps one tag for repeated calls, and the shared INSTANCE logs throwables.
 */
package unnamed;

import android.util.Log;

/**
 * Tagged debug log: {@code LogHelper.tag("x").d(msg)}, {@code LogHelper.log(tag, msg)}, and the
 * instance that logs caught throwables.
 */
public class LogHelper {

    public static final LogHelper INSTANCE = new LogHelper();

    public static LogHelper getInstance() {
        return INSTANCE;
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into "null", since Log throws on a null message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(Logger.TAG, String.valueOf(msg));
    }

    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    public void error(Throwable t) {
        // The throwable's text is the message and its stack trace is appended.
        Log.e(Logger.TAG, String.valueOf(t), t);
    }

    public void warn(Throwable t) {
        Log.w(Logger.TAG, t);
    }

    public static class Tagged {
        public final String tag;

        public Tagged(String tag) {
            this.tag = tag;
        }

        public void d(String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void i(String msg) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
