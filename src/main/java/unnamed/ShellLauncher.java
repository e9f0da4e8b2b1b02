package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Starts an activity through a pending intent (the way allowed from the background on newer
 * systems), falling back to a plain start.
 */
public class ShellLauncher {

    public static void launch(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).send();
        } catch (PendingIntent.CanceledException | RuntimeException e) {
            try {
                context.startActivity(intent);
            } catch (RuntimeException ignored) {
                // nothing can open it
            }
        }
    }
}
