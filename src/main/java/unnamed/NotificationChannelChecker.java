package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The app's notification channel still has to be created (Android 8.0+).
 */
public class NotificationChannelChecker {

    public static boolean shouldCreateChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.getNotificationChannel(NotificationUtils.CHANNEL_ID) == null;
    }
}
