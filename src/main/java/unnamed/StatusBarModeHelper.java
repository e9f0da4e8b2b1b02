package unnamed;

import android.app.Activity;

/**
 * Dark status bar text through the Flyme window flags; false when the ROM has none.
 */
public class StatusBarModeHelper {

    public static boolean setDarkMode(Activity activity, boolean dark) {
        return StatusBarUtil.setMeizuStatusBarDarkMode(activity, dark);
    }
}
