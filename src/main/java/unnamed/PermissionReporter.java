/*
 * Two launch-report helpers: one asks the support library whether this app's notifications are
 * enabled, the other forwards permission state to AdReporter.
 */
package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Reports the permission and notification state at launch.
 */
public class PermissionReporter {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void reportPermissionState(boolean missing, int deniedState) {
        // The event name and both values pass unchanged.
        AdReporter.send("reportPermissionState", missing, deniedState);
    }
}
