package unnamed;

import android.content.Context;

/**
 * Whether the user has the app's resident notification bar switched on (stored setting).
 */
public class NotificationBarUtil {

    public static final String KEY_NOTIFICATION_BAR_OPEN = "notification_bar_open";

    public static boolean isNotificationBarOpen(Context context) {
        return SdkSwitchHelper.getBoolean(KEY_NOTIFICATION_BAR_OPEN, false);
    }

    public static void setNotificationBarOpen(Context context, boolean open) {
        SdkSwitchHelper.putBoolean(KEY_NOTIFICATION_BAR_OPEN, open);
    }
}
