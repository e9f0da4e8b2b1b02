package unnamed;

import android.content.Context;

import com.obraren.callshow.activity.CallEndAdActivity;
import com.obraren.callshow.base.CallShowApplication;

/**
 * After a call: the post-call ad page (it closes itself when no post-call ad is configured), not in
 * the store-review mode and not when ads are shielded.
 */
public class CallEndHelper {

    public static String lastNumber;
    public static long lastEndTime;

    public static void onCallEnded(Context context, String number) {
        lastNumber = number;
        lastEndTime = System.currentTimeMillis();
        CallShowApplication application = CallShowApplication.getCallShowApplication();
        if (application == null || application.isStoreCheckHide() || application.isAdvertShield()) {
            return;
        }
        CallEndAdActivity.launch(context);
    }
}
