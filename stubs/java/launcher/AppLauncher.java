// Stand-in for the content SDK's app launcher launcher.AppLauncher: opens an installed app by package name.
package launcher;

import android.content.Context;
import android.content.Intent;

public final class AppLauncher {
    private AppLauncher() {
    }

    /** Starts the package's launch activity; false when the package has none. */
    public static boolean launch(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
