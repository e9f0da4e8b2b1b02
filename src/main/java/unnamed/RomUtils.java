package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Which phone maker's system (ROM) the app runs on, from the build's manufacturer/brand and the
 * ROMs' own system properties.
 */
public class RomUtils {

    public static final String ROM_MIUI = "miui";
    public static final String ROM_EMUI = "emui";
    public static final String ROM_COLOROS = "coloros";
    public static final String ROM_FUNTOUCH = "funtouch";
    public static final String ROM_FLYME = "flyme";
    public static final String ROM_OTHER = "other";

    public static String systemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isMaker(String... names) {
        for (String name : names) {
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isXiaomi() {
        return isMaker("xiaomi", "redmi");
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(systemProperty("ro.miui.ui.version.name")) || isXiaomi();
    }

    public static boolean isHuawei() {
        return isMaker("huawei", "honor");
    }

    public static boolean isEmui() {
        return !TextUtils.isEmpty(systemProperty("ro.build.version.emui")) || isHuawei();
    }

    public static boolean isOppo() {
        return isMaker("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return isMaker("vivo");
    }

    public static boolean isMeizu() {
        return isMaker("meizu");
    }

    /** Name of the current ROM, one of the ROM_ constants. */
    public static String getRomName() {
        if (isMiui()) {
            return ROM_MIUI;
        }
        if (isEmui()) {
            return ROM_EMUI;
        }
        if (isOppo()) {
            return ROM_COLOROS;
        }
        if (isVivo()) {
            return ROM_FUNTOUCH;
        }
        if (isMeizu()) {
            return ROM_FLYME;
        }
        return ROM_OTHER;
    }

    /** ROMs with their own floating-window permission (checked by hand before Android 6.0). */
    public static boolean matchesOverlayRom() {
        return isMiui() || isEmui() || isMeizu();
    }

    /** Older ROMs that also gate floating windows: ColorOS and Funtouch. */
    public static boolean matchesLegacyOverlayRom() {
        return isOppo() || isVivo();
    }

    /** The one-key permission fix knows only the big makers' systems. */
    public static boolean isOneKeyFixUnsupported() {
        return ROM_OTHER.equals(getRomName());
    }
}
