package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

/**
 * Counts how long a tab page (idiom quiz, fun videos) is on screen. Once the page has been shown
 * for {@link #TIP_DELAY_MS} in total, the user is offered the home-screen widget of that page,
 * unless the app widget is already added. The count runs only between start/resume and
 * pause/stop; stop(true) also clears it.
 */
public class WidgetTipTimer {

    public static final long TIP_DELAY_MS = 30 * 1000L;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Fragment fragment;
    private final String pageName;
    private final Runnable tipTask = this::offerWidget;

    private long shownMillis;
    private long runningSince = -1;
    private boolean offered;

    public WidgetTipTimer(Fragment fragment, String pageName) {
        this.fragment = fragment;
        this.pageName = pageName;
    }

    public void start() {
        if (offered || runningSince >= 0) {
            return;
        }
        runningSince = SystemClock.elapsedRealtime();
        MAIN.postDelayed(tipTask, Math.max(0, TIP_DELAY_MS - shownMillis));
    }

    public void resume() {
        start();
    }

    public void pause() {
        if (runningSince < 0) {
            return;
        }
        shownMillis += SystemClock.elapsedRealtime() - runningSince;
        runningSince = -1;
        MAIN.removeCallbacks(tipTask);
    }

    public void stop(boolean reset) {
        pause();
        if (reset) {
            shownMillis = 0;
        }
    }

    private void offerWidget() {
        runningSince = -1;
        offered = true;
        Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !fragment.isAdded()) {
            return;
        }
        if (SdkSwitchHelper.getBoolean("isKeepAliveAppWidgetAdded")) {
            return;
        }
        AppWidgetUtils.requestAddWidget(activity, pageName);
    }
}
