/*
 * Wraps one Android CountDownTimer per helper: start cancels any running timer, each tick converts
 * the remaining milliseconds to whole units, and onFinish clears the timer so isRunning turns
 * false.
 */
package unnamed;

import android.os.CountDownTimer;

/**
 * A countdown that ticks once a second with the time left split into days, hours, minutes and
 * seconds, then finishes. start replaces a running countdown.
 */
public class CountDownHelper {

    public interface CountDownListener {
        void onTick(int day, int hour, int minute, int second);

        void onFinish();
    }

    private CountDownTimer timer;

    public void start(long millis, CountDownListener listener) {
        cancel();
        // A zero or negative duration finishes at once, inside start, without creating a timer.
        if (millis <= 0) {
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        timer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener == null) {
                    return;
                }
                // Rounds up to whole seconds, so 59,001 ms left shows as 1 minute 0 seconds rather
                // than 59 seconds.
                long total = (millisUntilFinished + 999L) / 1000L;
                // For example, 90,061 seconds splits into 1 day, 1 hour, 1 minute and 1 second.
                int day = (int) (total / 86400L);
                int hour = (int) (total % 86400L / 3600L);
                int minute = (int) (total % 3600L / 60L);
                int second = (int) (total % 60L);
                listener.onTick(day, hour, minute, second);
            }

            @Override
            public void onFinish() {
                timer = null;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public boolean isRunning() {
        return timer != null;
    }
}
