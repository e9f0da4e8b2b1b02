/*
 * Records whether a call is going on, in one app-wide instance. refresh reads this from
 * CallSoundManager's stored call and cancels the ongoing-call notification once no call is left.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Whether a call is going on. refresh reads it from CallSoundManager; once no call is left the
 * ongoing-call notification (id 1001) is taken down.
 */
public class CallStateTracker {

    public static final int CALL_NOTIFICATION_ID = 1001;

    private static volatile CallStateTracker instance;

    private final Context context;
    private boolean inCall;

    private CallStateTracker(Context context) {
        // Only the application context is kept, so the long-lived instance never holds an
        // Activity.
        this.context = context.getApplicationContext();
    }

    public static CallStateTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (CallStateTracker.class) {
                if (instance == null) {
                    instance = new CallStateTracker(context);
                }
            }
        }
        return instance;
    }

    public void refresh() {
        // isInCall reflects only the last refresh, not live state.
        inCall = CallSoundManager.getInstance().getCall() != null;
        if (!inCall) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(CALL_NOTIFICATION_ID);
            }
        }
    }

    public boolean isInCall() {
        return inCall;
    }
}
