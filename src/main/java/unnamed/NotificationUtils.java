package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import com.obraren.callshow.R;
import com.obraren.callshow.activity.FixToolActivity;
import com.obraren.callshow.activity.WechatBindActivity;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.bean.UserData;

/**
 * Notification permission and settings, the reminder posted when the app is left with permissions
 * missing, and the login check/start of the account tasks.
 */
public class NotificationUtils {

    /** The app's notification channel (StartActivity creates it). */
    public static final String CHANNEL_ID = "1000";
    public static final int EXIT_NOTIFICATION_ID = 1001;

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean areNotificationsEnabled(Context context) {
        return isNotificationEnabled(context);
    }

    public static void openNotificationSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        AgreementNavigator.startIntent(context, intent);
    }

    public static void openSettings(Context context) {
        openNotificationSettings(context);
    }

    /** Leaves a notification that opens the fix tool, so the missing permissions can be granted later. */
    public static void notifyOnExit(Activity activity) {
        Context context = activity.getApplicationContext();
        if (!isNotificationEnabled(context)) {
            return;
        }
        Intent intent = new Intent(context, FixToolActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, EXIT_NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(EXIT_NOTIFICATION_ID, builder.build());
    }

    /** The user has signed in with WeChat. */
    public static boolean checkLogin(Context context) {
        UserData.UserInfo userInfo = CallShowApplication.getCallShowApplication().getUserInfo();
        return userInfo != null && userInfo.isLogin();
    }

    /** Opens the WeChat sign-in page; the fragment gets the result under {@code requestCode}. */
    public static void startLogin(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.requireContext(), WechatBindActivity.class), requestCode);
    }
}
