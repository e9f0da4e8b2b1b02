package unnamed;

/**
 * The start screen's splash ad is on (stored setting, on by default).
 */
public class SplashAdSwitch {

    public static final String KEY_SPLASH_AD_ENABLED = "splash_ad_enabled";

    public static boolean isSplashAdEnabled() {
        return SdkSwitchHelper.getBoolean(KEY_SPLASH_AD_ENABLED, true);
    }

    public static void setSplashAdEnabled(boolean enabled) {
        SdkSwitchHelper.putBoolean(KEY_SPLASH_AD_ENABLED, enabled);
    }
}
