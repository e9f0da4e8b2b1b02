package unnamed;

import android.app.Activity;

/**
 * Dark status bar text through the Flyme window flags; false when the ROM has none.
 */
public class DarkStatusBarHelper {

    public static boolean setDarkStatusBar(Activity activity, boolean dark) {
        return StatusBarHelper.setMeizuDarkStatusBar(activity, dark);
    }
}
