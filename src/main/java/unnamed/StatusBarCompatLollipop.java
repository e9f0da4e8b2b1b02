/*
 * Colours the status bar by clearing the translucent flag, letting the window draw system bar
 * backgrounds, then setting the window colour. Dark text is a single bit in the decor view's
 * system UI flags, toggled only on API 23 and up. setTranslucentWithToolbar instead makes the bar
 * transparent and lays content out beneath it. It hands the colour to the collapsing layout's
 * scrim and pads the toolbar below the bar. The remaining toolbar methods pass straight to it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Status bar on Android 5.0 and later: colour, dark text (6.0+), and a transparent bar over a
 * collapsing toolbar.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class StatusBarCompatLollipop {

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // Window.setStatusBarColor only has an effect when FLAG_TRANSLUCENT_STATUS is off and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is on. Without these two flag steps, a window left
        // translucent (as the KitKat path leaves it) would keep ignoring the colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // The current flags are read and only the light-status-bar bit is changed. Other bits
        // survive, such as the layout flags set by setTranslucentWithToolbar.
        int flags = decorView.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(flags);
    }

    public static void setTranslucentWithToolbar(Activity activity, AppBarLayout appBarLayout,
            CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, int statusBarColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // This replaces the whole flag set, so a light-status-bar bit set earlier by
        // setStatusBarDarkMode is cleared. Call setStatusBarDarkMode after this method to keep
        // dark text.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (collapsingToolbarLayout != null) {
            // The window bar is now transparent, so the caller's colour goes to the collapsing
            // layout's status bar scrim instead.
            collapsingToolbarLayout.setStatusBarScrimColor(statusBarColor);
        }
        if (toolbar != null) {
            // As in the KitKat path, the top padding is replaced with the status bar height rather
            // than added to, so repeated calls do not stack.
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity.getResources());
            toolbar.setPadding(toolbar.getPaddingLeft(), statusBarHeight,
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }
    }

    public static void setTranslucentWithToolbarCompat(Activity activity, AppBarLayout appBarLayout,
            CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, int statusBarColor) {
        setTranslucentWithToolbar(activity, appBarLayout, collapsingToolbarLayout, toolbar, statusBarColor);
    }

    public static void setToolbarStatusBarColor(Activity activity, AppBarLayout appBarLayout,
            CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, int statusBarColor) {
        setTranslucentWithToolbar(activity, appBarLayout, collapsingToolbarLayout, toolbar, statusBarColor);
    }

    public static void setAppBarStatusBar(Activity activity, AppBarLayout appBarLayout,
            CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, int statusBarColor) {
        setTranslucentWithToolbar(activity, appBarLayout, collapsingToolbarLayout, toolbar, statusBarColor);
    }
}
