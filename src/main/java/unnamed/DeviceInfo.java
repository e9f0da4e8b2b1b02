/*
 * Collects the identifiers, versions and build facts the request layer sends. The device id and
 * version code first check the debug overrides in SdkSwitchHelper and fall back to the system
 * values, and the lookups that can fail return an empty string or 0 instead of throwing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.util.Locale;

/**
 * Device and app facts sent with every request. The debug settings can override the device id and
 * version code ({@link SdkSwitchHelper}).
 */
public class DeviceInfo {

    public static String getDeviceId(Context context) {
        // A non-empty saved id wins over ANDROID_ID; a null ANDROID_ID becomes an empty string.
        String saved = SdkSwitchHelper.getSavedDeviceId();
        if (!TextUtils.isEmpty(saved)) {
            return saved;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public static int getVersionCode(Context context) {
        int saved = SdkSwitchHelper.getSavedVersionCode();
        // Only a positive saved code overrides, so 0 or a negative value means no override.
        if (saved > 0) {
            return saved;
        }
        PackageInfo info = packageInfo(context);
        // Falls back to 0 when the package cannot be found.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Shared by the two version getters; returns null instead of throwing NameNotFoundException.
     */
    public static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getDpi(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
    }

    public static String getSystem() {
        // Prefixed with "android ", so release 10 gives "android 10", while getSystemVersion and
        // getAndroidVersion return the bare release.
        return "android " + Build.VERSION.RELEASE;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneType() {
        // Manufacturer and model joined by one space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /** The phone's IMEI where the system still gives it (phone permission, Android 9 and lower); else "". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service or a null id gives an empty string; permission or
            // unsupported-device errors are caught below and give one too.
            String imei = telephonyManager == null ? null : telephonyManager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }
}
