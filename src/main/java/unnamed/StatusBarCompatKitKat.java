/*
 * Each public method here adds FLAG_TRANSLUCENT_STATUS to the activity's window, so the layout
 * draws under the status bar. The three toolbar variants pass straight to
 * setTranslucentWithToolbar. That method also moves the toolbar's contents below the bar through
 * its top padding.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Status bar on Android 4.4, which has only a translucent status bar: the colour and dark text
 * requests fall back to it.
 */
public class StatusBarCompatKitKat {

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void setStatusBarDarkMode(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void setTranslucentWithToolbar(Activity activity, AppBarLayout appBarLayout,
            CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, int statusBarColor) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // With no toolbar, only the window flag changes.
        if (toolbar != null) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity.getResources());
            // The top padding is replaced, not added to. Calling this twice therefore leaves one
            // status bar height of padding, not two. Whatever top padding the toolbar had before
            // is lost.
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
