// Stand-in for the content SDK's status-bar helper statusbar.StatusBarHelper: colours the status and navigation
// bars and picks dark or light status-bar icons.
package statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    public static void applyStatusBar(Activity activity, boolean darkIcons, int statusBarColor, int navigationBarColor) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
