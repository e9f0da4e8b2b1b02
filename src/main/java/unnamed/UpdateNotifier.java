package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.obraren.callshow.R;

/**
 * The notification of an update download: progress while it runs, then a tap that installs.
 */
public class UpdateNotifier {

    public static final String CHANNEL_ID = "update";
    public static final int NOTIFICATION_ID = 1002;

    public final Context context;
    public final NotificationManager manager;
    public final NotificationCompat.Builder builder;

    public UpdateNotifier(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    this.context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        builder = new NotificationCompat.Builder(this.context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(this.context.getString(R.string.app_name))
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setProgress(100, 0, false);
    }

    public void show() {
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public void updateProgress(int progress) {
        builder.setProgress(100, progress, false).setContentText(progress + "%");
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /** What a tap on the finished notification opens (the installer). */
    public void setPendingIntent(PendingIntent pendingIntent) {
        builder.setContentIntent(pendingIntent);
    }

    public void finish() {
        builder.setProgress(0, 0, false).setOngoing(false).setAutoCancel(true).setContentText("100%");
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
