package unnamed;

import android.content.pm.ApplicationInfo;

import com.blankj.utilcode.util.Utils;

/**
 * The test/production switch: one stored setting, {@link SdkSwitchHelper#KEY_TEST_ENVIRONMENT}
 * ("test_environment" in the SharedPreferences file {@link SdkSwitchHelper#PREFS_NAME}), set from the
 * debug settings. On, every server host of the app is its test host.
 */
public class EnvUtil {

    public static boolean isTestEnv() {
        return SdkSwitchHelper.isTestEnvironment();
    }

    public static boolean isTestHost() {
        return isTestEnv();
    }

    public static void setTestEnvironment(boolean test) {
        SdkSwitchHelper.setTestEnvironment(test);
    }

    /** A debuggable build: the debug settings are shown. */
    public static boolean isDebugMode() {
        return AppBuildInfo.IS_DEBUG
                || (Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
