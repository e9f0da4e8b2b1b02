/*
 * Static helpers for styling an activity's status bar: its color, its translucency, and whether
 * its text and icons are dark. The core setters pick a path by API level. They use
 * StatusBarCompatLollipop on Lollipop and later, StatusBarCompatKitKat on KitKat, and do nothing
 * below KitKat. The translucent and fallback-color paths first try MIUI and Meizu hooks by
 * reflection, and on Android 6.0 and later use the standard light-status-bar flag when those fail.
 * Each alias near the end funnels into setLightMode, setTranslucentStatus or setStatusBarColor3,
 * beside pixel, color and height helpers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * Below KitKat this does nothing; the toolbar layout work lives entirely in the two compat
     * classes.
     */
    public static void setTranslucentWithToolbar(@NonNull Activity activity, AppBarLayout appbarLayout, CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, @ColorInt int statusbarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompatLollipop.setTranslucentWithToolbar(activity, appbarLayout, collapsingToolbarLayout, toolbar, statusbarColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarCompatKitKat.setTranslucentWithToolbar(activity, appbarLayout, collapsingToolbarLayout, toolbar, statusbarColor);
        }
    }

    /**
     * Target of setStatusBarColor, setColor and the KitKat branch of setStatusBarColorFallback;
     * below KitKat the color is ignored.
     */
    public static void setStatusBarColor3(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompatLollipop.setStatusBarColor(activity, statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarCompatKitKat.setStatusBarColor(activity, statusColor);
        }
    }

    /**
     * The KitKat branch passes only the activity, so the darkmode value takes effect only from
     * Lollipop up.
     */
    public static void setStatusBarDarkMode(Activity activity, boolean darkmode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompatLollipop.setStatusBarDarkMode(activity, darkmode);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarCompatKitKat.setStatusBarDarkMode(activity);
        }
    }

    public static void setTranslucentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The || short-circuits, so the Meizu flags are tried only when the MIUI call returns
            // false. If either hook succeeds, dark mode is then reset through the compat classes.
            if (setMiuiStatusBarDarkMode(activity, true) || setMeizuStatusBarDarkMode(activity, true)) {
                resetStatusBarDarkMode(activity);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //android 6.0+
                activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // LAYOUT_FULLSCREEN lets content draw under the status bar and LIGHT_STATUS_BAR
                // gives it dark icons. The reset call right after then passes false on to the
                // compat class.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                resetStatusBarDarkMode(activity);
            }
        }
    }

    /**
     * Goes through setStatusBarDarkMode with false, so it follows the same API-level dispatch.
     */
    public static void resetStatusBarDarkMode(Activity activity) {
        setStatusBarDarkMode(activity, false);
    }

    public static void setStatusBarColorFallback(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // handle is true when MIUI or StatusBarModeHelper accepted the dark-mode request. Only
            // then is the color applied without touching the layout flags.
            boolean handle = setMiuiStatusBarDarkMode(activity, true) || StatusBarModeHelper.setDarkMode(activity, true);
            if (handle) {
                // Lollipop and later set the window color directly; on KitKat, setStatusBarColor3
                // hands it to the KitKat compat class.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setStatusBarColor(statusColor);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    setStatusBarColor3(activity, statusColor);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //android 6.0+
                activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                // Content is laid out behind the status bar here, so the root view below must fit
                // system windows to keep its top clear.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                activity.getWindow().setStatusBarColor(statusColor);

                // First child of the content frame, which is the activity's own layout; getChildAt
                // gives null when no content view has been set.
                View rootView = ((ViewGroup) activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT)).getChildAt(0);
                if (rootView != null) {
                    rootView.setFitsSystemWindows(true);
                    // Requests insets again so the new fitsSystemWindows setting takes effect on a
                    // view that may already be laid out.
                    ViewCompat.requestApplyInsets(rootView);
                }
            }
        }
    }

    public static void setTranslucentWithToolbarCompat(Activity activity, AppBarLayout appbarLayout, CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, int statusbarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompatLollipop.setTranslucentWithToolbarCompat(activity, appbarLayout, collapsingToolbarLayout, toolbar, statusbarColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarCompatKitKat.setTranslucentWithToolbarCompat(activity, appbarLayout, collapsingToolbarLayout, toolbar, statusbarColor);
        }
    }

    /**
     * Returns true only when the MIUI layout-params class, its dark-mode field and the window's
     * setExtraFlags method are all found and the call succeeds. Any exception is printed and gives
     * false.
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkMode) {
        try {
            int darkModeFlag = 0;
            // Throws ClassNotFoundException on systems without this class, before any window
            // change is made.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Window window = activity.getWindow();
            // These window changes happen before the field and method lookups, so they stay
            // applied even if a later lookup fails.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            Class<? extends Window> clazz = activity.getWindow().getClass();
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // Passes the flag, or 0 when darkMode is false, together with the flag itself as the
            // second argument.
            extraFlagField.invoke(activity.getWindow(), darkMode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 修改魅族状态栏字体颜色
     */
    public static boolean setMeizuStatusBarDarkMode(Activity activity, boolean darkmode) {
        // Returns true once the changed params are written back; any reflection failure is printed
        // and gives false.
        try {
            int darkFlag = 0;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlags = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("");
            darkFlags.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The dark bit comes from a static field, hence the null receiver; the current flags
            // come from this window's own params.
            darkFlag = darkFlags.getInt(null);
            int oldFlag = meizuFlags.getInt(lp);
            // Sets or clears only the dark bit. For example, flags 0b0110 with dark bit 0b0010
            // stay 0b0110 when darkmode is true and become 0b0100 when it is false.
            if (darkmode) {
                oldFlag |= darkFlag;
            } else {
                oldFlag &= ~darkFlag;
            }
            meizuFlags.setInt(lp, oldFlag);
            // Writing lp back through setAttributes makes the window apply the changed flags.
            activity.getWindow().setAttributes(lp);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 给内容根布局设置顶部内边距（px）
     */
    public static void setStatusBarPadding(Activity activity, int padding) {
        ViewGroup rootView = ((ViewGroup) activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT));
        // Replaces all four paddings: left, right and bottom become 0 and top becomes padding.
        rootView.setPadding(0, padding, 0, 0);
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Scales by display density and truncates toward zero. At density 2.75, 24dp gives 66px;
        // at density 1.5, 10.5dp gives 15px, cut from 15.75.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, metrics);
        return px;
    }

    @SuppressWarnings("all")
    public static int blendColorWithAlpha(int color, int alpha) {
        // Darkens the color as if black were laid over it at the given alpha. Each channel becomes
        // channel*(1-alpha/255), rounded by adding 0.5. For example, white with alpha 51 gives
        // ratio 0.2, then 255*0.8+0.5=204.5, truncated to 204, so the result is 0xFFCCCCCC. The
        // input alpha is discarded and the result is always opaque.
        float ratio = alpha / 255f;
        int blendBlue = (int) ((color & 0xff) * (1 - ratio) + 0.5);
        int blendGreen = (int) (((color >> 8) & 0xff) * (1 - ratio) + 0.5);
        int blendRed = (int) (((color >> 16) & 0xff) * (1 - ratio) + 0.5);
        return Color.argb(0xff, blendRed, blendGreen, blendBlue);
    }

    /** Height of the status bar in pixels (0 when the system declares none). */
    public static int getStatusBarHeight(android.content.res.Resources resources) {
        // getIdentifier returns 0 when the framework dimen is not found, which is why only
        // positive ids are resolved.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Status bar text for a page: {@code light} true means a light page, so the status bar text
     * and icons turn dark.
     */
    public static void setLightMode(Activity activity, boolean light) {
        // Every text-color alias below funnels here, so changing this method changes them all.
        setStatusBarDarkMode(activity, light);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        setLightMode(activity, light);
    }

    public static void setStatusBarMode(Activity activity, boolean light) {
        setLightMode(activity, light);
    }

    public static void setStatusBarStyle(Activity activity, boolean light) {
        setLightMode(activity, light);
    }

    public static void initStatusBar(Activity activity, boolean light) {
        setLightMode(activity, light);
    }

    public static void setStatusBar(Activity activity, boolean light) {
        setLightMode(activity, light);
    }

    /**
     * dark is passed straight through as light, since a light page is the one that gets dark text.
     */
    public static void setStatusBarDarkFont(Activity activity, boolean dark) {
        setLightMode(activity, dark);
    }

    public static void setStatusBarDarkText(Activity activity, boolean dark) {
        setLightMode(activity, dark);
    }

    /** Transparent status bar over the content; {@code whiteText} picks white (true) or dark text. */
    public static void setTranslucentStatus(Activity activity, boolean whiteText) {
        // Clears the old translucent flag and has the window draw the bar background itself, so
        // the transparent color shows the content underneath.
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        // LAYOUT_STABLE keeps the insets fixed while LAYOUT_FULLSCREEN puts content under the bar.
        // The light-bar flag is added only from Android 6.0, so below that the text stays white
        // whatever whiteText is.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!whiteText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static void setTranslucent(Activity activity, boolean whiteText) {
        setTranslucentStatus(activity, whiteText);
    }

    /**
     * Defaults to white text.
     */
    public static void setTranslucent(Activity activity) {
        setTranslucentStatus(activity, true);
    }

    /**
     * Goes through the API-level dispatch, so below KitKat nothing changes.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor3(activity, color);
    }

    public static void setColor(Activity activity, int color) {
        setStatusBarColor3(activity, color);
    }
}
