/*
 * Sets status bar colour, text darkness and transparency, choosing a path by Android version:
 * Lollipop and later go to StatusBarCompatLollipop, KitKat to StatusBarCompatKitKat, and older
 * versions are left unchanged. MIUI and Flyme hooks are tried by reflection and return false when
 * the hidden class or fields are missing, letting callers fall back to the Marshmallow
 * light-status-bar flags. setTransparentStatusBar ends through resetStatusBar, which routes back
 * into setStatusBarDarkMode. Small utilities convert dp to pixels, darken a colour and apply
 * padding for the bar height.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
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

/**
 * 状态栏 帮助类
 *
 */
public class StatusBarHelper {

    public static void setToolbarStatusBarColor(@NonNull Activity activity, AppBarLayout appBarLayout, final CollapsingToolbarLayout toolbarLayout
            , Toolbar toolbar, @ColorInt int color) {
        // Same version dispatch as the other setters: Lollipop first, then KitKat, with nothing
        // done below KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompatLollipop.setToolbarStatusBarColor(activity, appBarLayout, toolbarLayout, toolbar, color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarCompatKitKat.setToolbarStatusBarColor(activity, appBarLayout, toolbarLayout, toolbar, color);
        }
    }

    /**
     * 按系统版本设置状态栏颜色
     *
     * @param activity 当前需要设置的 activity
     * @param color 状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompatLollipop.setStatusBarColor(activity, color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarCompatKitKat.setStatusBarColor(activity, color);
        }
    }

    /**
     * 设置状态栏字体显示为暗色
     *
     * @param activity 需要设置的 activity
     * @param dark     是否把状态栏字体及图标颜色设置为深灰色
     */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompatLollipop.setStatusBarDarkMode(activity, dark);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The KitKat helper takes no dark flag, so on KitKat the dark argument has no effect
            // on what is passed.
            StatusBarCompatKitKat.setStatusBarDarkMode(activity);
        }
    }

    /**
     * 透明状态栏背景并使用深色状态栏字体，优先尝试 MIUI 与 Flyme 的接口
     *
     * @param activity 需要设置的activity
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Short-circuit order: the Flyme hook runs only when the MIUI hook fails. After either
            // succeeds, resetStatusBar passes false to setStatusBarDarkMode.
            if (setMiuiDarkStatusBar(activity, true) || setMeizuDarkStatusBar(activity, true)) {
                resetStatusBar(activity);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                View decorView = activity.getWindow().getDecorView();
                // LAYOUT_FULLSCREEN lets content draw under the status bar and LIGHT_STATUS_BAR
                // turns its icons dark; setSystemUiVisibility replaces any flags set before.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(option);
                resetStatusBar(activity);
            }
        }

    }

    public static void resetStatusBar(Activity activity) {
        setStatusBarDarkMode(activity, false);
    }

    /**
     * 设置状态栏颜色，并尽量使用深色状态栏字体
     */
    public static void setStatusBarColorCompat(Activity activity, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 判断各品牌手机是否支持后设置状态栏颜色
            if (setMiuiDarkStatusBar(activity,true) || DarkStatusBarHelper.setDarkStatusBar(activity, true)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setStatusBarColor(colorId);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // This branch runs only on KitKat, and setStatusBarColor then dispatches to
                    // StatusBarCompatKitKat.
                    StatusBarHelper.setStatusBarColor(activity, colorId);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                View decorView = activity.getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(option);
                activity.getWindow().setStatusBarColor(colorId);
                //活动界面最外层根布局所有子元素内顶
                ViewGroup contentView = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
                // Because the layout now extends under the status bar, the first child of the
                // content frame fits system windows to take the bar's height as top padding;
                // requestApplyInsets makes an already laid-out view take the new insets.
                View rootView = contentView.getChildAt(0);
                if (rootView != null) {
                    rootView.setFitsSystemWindows(true);
                    //强制重新应用 insets
                    ViewCompat.requestApplyInsets(rootView);
                }
            }
        }
    }

    public static void setAppBarStatusBar(Activity activity, AppBarLayout appBarLayout, final CollapsingToolbarLayout toolbarLayout
            , Toolbar toolbar, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompatLollipop.setAppBarStatusBar(activity, appBarLayout, toolbarLayout, toolbar, colorId);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarCompatKitKat.setAppBarStatusBar(activity, appBarLayout, toolbarLayout, toolbar, colorId);
        }
    }

    /**
     * 设置小米 MIUI 状态栏图标和文字颜色
     *
     * @param dark     是否把状态栏设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMiuiDarkStatusBar(Activity activity, boolean dark) {
        boolean result = false;
        try {
            // On a ROM without this class forName throws before any window change, so the method
            // returns false and leaves the window untouched.
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams"); //获取MiuiWindowManager类
            Window window = activity.getWindow();
            // On MIUI these window flags are applied before the reflective calls and stay even if
            // those calls fail; setSystemUiVisibility also clears every other UI flag.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            Class clazz = activity.getWindow().getClass();    //获取Window类
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams); //获取MiuiWindowManager类中定义的值
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class); //通过反射，修改miuiExtraFlags的值修改状态栏亮暗模式
            // setExtraFlags takes a value and a mask; the mask limits the change to the dark-mode
            // bit, which is set when dark is true and cleared otherwise.
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 设置魅族 flyme 系统状态栏字体颜色
     *
     * @param dark     是否把状态栏文字及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMeizuDarkStatusBar(Activity activity, boolean dark) {
        boolean result = false;
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Both fields are hidden Flyme members; on other systems getDeclaredField throws and
            // the method returns false without changing the window.
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Only the dark-icon bit is set or cleared; the other bits in meizuFlags keep their
            // values.
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The changed params take effect only when written back to the window.
            activity.getWindow().setAttributes(lp);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * setPadding takes pixels, so heightSp is used as a pixel value; left, right and bottom
     * padding of the content frame are set to 0.
     */
    public static void setStatusBarPadding(Activity act, int heightSp) {
        ViewGroup rootView = act.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        rootView.setPadding(0, heightSp, 0, 0);
    }

    /**
     * Multiplies by the display density and truncates: 24 dp at density 2.0 gives 48 px, and 10.5
     * dp at 1.5 gives 15 px.
     */
    public static int dpToPx(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 按 alpha 将颜色变暗，alpha 为 255 时结果为黑色，返回的颜色不透明。
     */
    public static int blendColorWithAlpha(int color, int alpha) {
        // Each channel is scaled by 1 - alpha/255 and rounded: rgb(200, 100, 50) with alpha 51
        // uses the factor 0.8 and gives rgb(160, 80, 40); alpha 0 leaves the colour unchanged.
        int newRed = (int) ((Color.red(color) * (1.0f - alpha / 255.0f)) + 0.5);
        int newGreen = (int) ((Color.green(color) * (1.0f - alpha / 255.0f)) + 0.5);
        int newBlue = (int) ((Color.blue(color) * (1.0f - alpha / 255.0f)) + 0.5);
        return Color.rgb(newRed, newGreen, newBlue);
    }

    public static int getStatusBarHeight(android.content.res.Resources resources) {
        return StatusBarUtil.getStatusBarHeight(resources);
    }

    public static void setStatusBarDarkText(Activity activity, boolean dark) {
        setStatusBarDarkMode(activity, dark);
    }

    /** Status bar colour and text for a page: {@code darkText} on a bar of {@code color}. */
    public static void applyStatusBar(Activity activity, boolean darkText, int color, int navigationColor) {
        // The colour is set before the text darkness; the navigation bar colour needs Lollipop, so
        // older versions skip it.
        setStatusBarColor(activity, color);
        setStatusBarDarkMode(activity, darkText);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setNavigationBarColor(navigationColor);
        }
    }
}
