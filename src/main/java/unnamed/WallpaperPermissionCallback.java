/*
 * After storage permission is granted, continues the set-as-wallpaper flow of the screen that
 * created it. Each constructor fills exactly one of the three host fields, and onGranted checks
 * them in turn: activity, then recommend fragment, then featured fragment. The step is skipped
 * when the activity is finishing or destroyed, or when the fragment has no activity.
 */
package unnamed;

import com.obraren.callshow.activity.ThemeDetailsActivity;
import com.obraren.callshow.fragment.FeaturedShowFragment;
import com.obraren.callshow.fragment.RecommendShowFragment;

/**
 * Storage granted for "set as wallpaper" on a theme page: goes on with the page's wallpaper flow.
 */
public class WallpaperPermissionCallback implements PermissionHelper.PermissionCallback {

    private ThemeDetailsActivity activity;
    private RecommendShowFragment recommendFragment;
    private FeaturedShowFragment featuredFragment;

    public WallpaperPermissionCallback(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    public WallpaperPermissionCallback(RecommendShowFragment fragment) {
        this.recommendFragment = fragment;
    }

    public WallpaperPermissionCallback(FeaturedShowFragment fragment) {
        this.featuredFragment = fragment;
    }

    @Override
    public void onGranted() {
        if (activity != null) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                ThemeDetailsActivity.setWallpaperStatic(activity);
            }
        } else if (recommendFragment != null) {
            if (recommendFragment.getActivity() != null) {
                RecommendShowFragment.startSetWallpaperFor(recommendFragment);
            }
        } else if (featuredFragment != null && featuredFragment.getActivity() != null) {
            FeaturedShowFragment.startSetWallpaper(featuredFragment);
        }
    }

    @Override
    public void onDenied() {
        // A denial only shows a toast; the host screen gets no callback.
        ToastUtils2.showToast("缺少存储权限，壁纸设置失败");
    }
}
