/*
 * Lets an activity's window draw into the display cutout area. On Android 9 and later it sets the
 * standard short-edges cutout mode; on older Xiaomi devices it reads a MIUI system property and,
 * only on Android 8.0 and 8.1, calls a hidden Window method through reflection.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.RomUtils;

import java.lang.reflect.Method;

@SuppressWarnings("all")
public class DisplayCutoutHelper {

    /**
     * 应用刘海屏
     * @param activity
     */
    public static void applyDisplayCutout(Activity activity) {
        // 9.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams windowParams = activity.getWindow().getAttributes();
            // Short-edges mode lets content extend into a cutout on the short screen edges; the
            // changed params only take effect once they are written back below.
            windowParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(windowParams);
        }else if (RomUtils.isXiaomi()) {
            applyMiuiNotch(activity);
        }
    }

    public static void applyMiuiNotch(Activity activity) {
        int version = Build.VERSION.SDK_INT;
        if (version == Build.VERSION_CODES.O || version == Build.VERSION_CODES.O_MR1) {
            // The property is read with default "0", so a failed reflective read is treated like a
            // device without a notch.
            if (getSystemProperty("ro.miui.notch", "0").equals("1")) {
                try {
                    // 通过反射调用 MIUI 的 addExtraFlags
                    Method m = Window.class.getMethod("addExtraFlags", int.class);
                    // Both flags are ORed into one argument, 0x200 | 0x100 = 0x300; any reflection
                    // failure is only printed.
                    m.invoke(activity.getWindow(),
                            MIUI_FLAG_NOTCH_LANDSCAPE | MIUI_FLAG_NOTCH_PORTRAIT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static final int MIUI_FLAG_NOTCH_LANDSCAPE = 0x00000200;
    public static final int MIUI_FLAG_NOTCH_PORTRAIT = 0x00000100;
    public static final int MIUI_FLAG_NOTCH_EXTRA = 0x00000400;

    public static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            // SystemProperties is a hidden platform class, so its static get is invoked
            // reflectively; on any exception, defaultValue is returned unchanged.
            value = (String) get.invoke(clz, key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
