package unnamed;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

import com.obraren.wallpapersdk.service.VideoWallpaperService;

/**
 * Sets a theme video as the live wallpaper. requestSet opens {@link WallpaperSetActivity} for the
 * caller's request code; it opens the system live-wallpaper preview of the app's wallpaper service
 * and, back from it, hands itself to the callback, which finishes it (with RESULT_OK) after an
 * optional ad. isSetSuccess then tells whether the app's wallpaper is the one running.
 * <p>
 * The video the wallpaper plays is the one {@link ThemeManager#prepareWallpaper} fetched last; it
 * is handed to the wallpaper service ({@link VideoWallpaperService#setVideo}).
 */
public class SetThemeHelper {

    /** Receives the helper activity once the user is back from the wallpaper preview. */
    public interface SetCallback {
        void onSetFinished(Activity activity);
    }

    static SetCallback pendingCallback;

    public static void setWallpaperPath(Context context, String path, boolean withSound) {
        VideoWallpaperService.setVideo(context.getApplicationContext(), path, withSound);
    }

    public static String getWallpaperPath(Context context) {
        return VideoWallpaperService.getVideoPath(context.getApplicationContext());
    }

    /**
     * @param setType 1 video wallpaper, 2 picture (ThemeManager.getSetTypeByName)
     * @param skipAd  passed on to the helper screen
     */
    public static void requestSet(int setType, boolean skipAd, Activity activity, int requestCode, SetCallback callback) {
        pendingCallback = callback;
        Intent intent = new Intent(activity, WallpaperSetActivity.class);
        intent.putExtra(WallpaperSetActivity.EXTRA_SET_TYPE, setType);
        intent.putExtra(WallpaperSetActivity.EXTRA_SKIP_AD, skipAd);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The app's live wallpaper is the one running. */
    public static boolean isSetSuccess(Context context) {
        try {
            WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
            return info != null && context.getPackageName().equals(info.getPackageName());
        } catch (RuntimeException e) {
            return false;
        }
    }
}
