package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHelper
{
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(final Runnable r) {
        postDelayed(r, 0);
    }

    public static void postDelayed(final Runnable r, final long delayInMs) {
        mainHandler.postDelayed(r, delayInMs);
    }

    // Runs the task at once on the main thread, else posts it there.
    public static void runOnUiThread(final Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    public static void cancel(final Runnable r) {
        mainHandler.removeCallbacks(r);
    }

    public static void postWhenIdle(final Runnable r) {
        postWhenIdleDelayed(r, 0);
    }

    // After the delay, runs the task once the main looper's queue becomes idle.
    public static void postWhenIdleDelayed(final Runnable r, final long delayInMs) {
        postDelayed(() -> Looper.myQueue().addIdleHandler(() -> {
            r.run();
            return false;
        }), delayInMs);
    }
}
