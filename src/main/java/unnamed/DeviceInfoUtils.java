/*
 * Gives the device model, the SDK level and a ROM major version read from the ROM-specific system
 * property.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * Device facts the permission config matches on: model, SDK level and the ROM's major version.
 */
public class DeviceInfoUtils {

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /** Major version of MIUI / EMUI / ColorOS / Funtouch; 0 when unknown. */
    public static int getRomVersion(Context context) {
        String version;
        // Checks MIUI, EMUI, ColorOS and Funtouch in this order; any other ROM gets an empty
        // string and so version 0.
        if (RomUtils.isMiui()) {
            version = RomUtils.systemProperty("ro.miui.ui.version.code");
        } else if (RomUtils.isEmui()) {
            version = RomUtils.systemProperty("ro.build.version.emui");
        } else if (RomUtils.isOppo()) {
            version = RomUtils.systemProperty("ro.build.version.opporom");
        } else if (RomUtils.isVivo()) {
            version = RomUtils.systemProperty("ro.vivo.os.version");
        } else {
            version = "";
        }
        StringBuilder digits = new StringBuilder();
        boolean started = false;
        // Keeps only the first run of digits, so "EmotionUI_10.1.0" gives 10 and "V12.5" gives 12.
        for (char c : version.toCharArray()) {
            if (Character.isDigit(c)) {
                digits.append(c);
                started = true;
            } else if (started) {
                break;
            }
        }
        try {
            // A digit run too long for an int throws and falls back to 0.
            return digits.length() == 0 ? 0 : Integer.parseInt(digits.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
