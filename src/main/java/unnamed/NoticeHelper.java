package unnamed;

import android.app.Activity;

/**
 * The notice a page shows after a call show was set from the wallpaper-guide path (the page's
 * pending set-show): the video-wallpaper guide over the page, while that guide is on.
 */
public class NoticeHelper {

    public static void showNotice(Activity activity, String page) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !WallpaperGuide.isEnabled()) {
            return;
        }
        AdReporter.send("showNotice", page);
        WallpaperGuide.getInstance(activity).show(activity, activity.getWindow().getDecorView(), 0);
    }
}
