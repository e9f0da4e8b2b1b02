package unnamed;

/**
 * Switch that turns the old-user recommend dialog off (stored setting).
 */
public class RecommendSwitch {

    public static final String KEY_RECOMMEND_DISABLED = "old_user_recommend_disabled";

    public static boolean isDisabled() {
        return SdkSwitchHelper.getBoolean(KEY_RECOMMEND_DISABLED, false);
    }

    public static void setDisabled(boolean disabled) {
        SdkSwitchHelper.putBoolean(KEY_RECOMMEND_DISABLED, disabled);
    }
}
