package unnamed;

/**
 * Remembers that a set (call show, ring, wallpaper) succeeded and which kind, so the setting
 * guides are not shown again.
 */
public class SettingGuideUtils {

    public static void setSettingSuccess(boolean success, int type) {
        SdkSwitchHelper.putBoolean("setting_success_" + type, success);
    }

    public static boolean isSettingSuccess(int type) {
        return SdkSwitchHelper.getBoolean("setting_success_" + type, false);
    }
}
