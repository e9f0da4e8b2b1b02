package unnamed;

/**
 * Feature switches of the call screens (stored settings, off by default): the post-call caller
 * info views and the vivo X9 screen-on workaround.
 */
public class FeatureSwitches {

    public static final String KEY_SHOW_VISIBILITY = "call_end_show_visibility";
    public static final String KEY_SHOW_ENABLE = "call_end_show_enable";
    public static final String KEY_AD_ANOTHER_CITY = "call_end_ad_another_city";
    public static final String KEY_VIVO_COMPAT = "vivo_compat_enabled";

    public static boolean isShowVisibility() {
        return SdkSwitchHelper.getBoolean(KEY_SHOW_VISIBILITY, false);
    }

    public static boolean isShowEnable() {
        return SdkSwitchHelper.getBoolean(KEY_SHOW_ENABLE, false);
    }

    public static boolean isAdAnotherCityOpen() {
        return SdkSwitchHelper.getBoolean(KEY_AD_ANOTHER_CITY, false);
    }

    public static boolean isVivoCompatEnabled() {
        return SdkSwitchHelper.getBoolean(KEY_VIVO_COMPAT, false);
    }
}
