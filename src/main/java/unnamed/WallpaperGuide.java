package unnamed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.Utils;

/**
 * The guide that offers the video wallpaper: on for the user types the start config switched on
 * ("setUserWallpaper") while the app's wallpaper is not set. A tap opens the system preview of
 * the wallpaper; the screen gets the result under {@link #REQUEST_CODE}.
 */
public class WallpaperGuide {

    public static final int REQUEST_CODE = 1002;
    public static final String KEY_USER_WALLPAPER = "setUserWallpaper";

    public static WallpaperGuide instance;
    public PopupWindow popupWindow;

    public static boolean isEnabled() {
        return SdkSwitchHelper.getBoolean(KEY_USER_WALLPAPER, false)
                && !WallpaperUtils.isWallpaperActive(Utils.getApp());
    }

    public static boolean shouldShow() {
        return isEnabled();
    }

    public static boolean isShowing() {
        return instance != null && instance.popupWindow != null && instance.popupWindow.isShowing();
    }

    public static synchronized WallpaperGuide getInstance(Activity activity) {
        if (instance == null) {
            instance = new WallpaperGuide();
        }
        return instance;
    }

    /** The guide over {@code root}; {@code mode} is the caller's report mode. */
    public PopupWindow show(Activity activity, View root, int mode) {
        dismiss();
        popupWindow = GuidePopup.showMask(activity, root, () -> openWallpaperPreview(activity));
        return popupWindow;
    }

    /** A guide layer over {@code target} that closes on a tap. */
    public static PopupWindow show(Activity activity, View target) {
        return GuidePopup.showMask(activity, target, null);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    public static void openWallpaperPreview(Activity activity) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity,
                com.obraren.wallpapersdk.service.VideoWallpaperService.class));
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Logger.log(e);
        }
    }
}
