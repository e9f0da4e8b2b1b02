// Stand-in for the content SDK's main-thread scheduler pp.DelayedExecutor: runs a task later on the main looper.
package pp;

import android.os.Handler;
import android.os.Looper;

public final class DelayedExecutor {
    private DelayedExecutor() {
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
