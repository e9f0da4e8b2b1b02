package unnamed;

/**
 * Server/user switch that turns the main screen's tab guide off (stored setting).
 */
public class GuideSwitch {

    public static final String KEY_GUIDE_DISABLED = "main_tab_guide_disabled";

    public static boolean isDisabled() {
        return SdkSwitchHelper.getBoolean(KEY_GUIDE_DISABLED, false);
    }

    public static void setDisabled(boolean disabled) {
        SdkSwitchHelper.putBoolean(KEY_GUIDE_DISABLED, disabled);
    }
}
