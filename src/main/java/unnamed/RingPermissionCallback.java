/*
 * Resumes the ring flow of the page that created it: each constructor fills one of the three page
 * fields, and onGranted tries them in a fixed order (activity, then recommend fragment, then
 * featured fragment) and calls the static ring entry of the page it holds.
 */
package unnamed;

import com.obraren.callshow.activity.ThemeDetailsActivity;
import com.obraren.callshow.fragment.FeaturedShowFragment;
import com.obraren.callshow.fragment.RecommendShowFragment;

/**
 * Storage granted for "set as ringtone" on a theme page: goes on with the page's ring flow (the
 * ringtone ad, then the ring is fetched and set).
 */
public class RingPermissionCallback implements PermissionHelper.PermissionCallback {

    private ThemeDetailsActivity activity;
    private RecommendShowFragment recommendFragment;
    private FeaturedShowFragment featuredFragment;
    public final int position;

    public RingPermissionCallback(ThemeDetailsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public RingPermissionCallback(RecommendShowFragment fragment, int position) {
        this.recommendFragment = fragment;
        this.position = position;
    }

    public RingPermissionCallback(FeaturedShowFragment fragment, int position) {
        this.featuredFragment = fragment;
        this.position = position;
    }

    @Override
    public void onGranted() {
        // A page that finished or lost its activity while the permission dialog was open gets
        // nothing; the grant is dropped without restarting the flow.
        if (activity != null) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                ThemeDetailsActivity.loadRingtoneSetAdStatic(activity);
            }
        } else if (recommendFragment != null) {
            if (recommendFragment.getActivity() != null) {
                RecommendShowFragment.loadFeedAdFor(recommendFragment);
            }
        } else if (featuredFragment != null && featuredFragment.getActivity() != null) {
            FeaturedShowFragment.startRingSetAd(featuredFragment);
        }
    }

    @Override
    public void onDenied() {
        // Denial ends the flow with this toast; nothing is retried.
        ToastUtils2.showToast("缺少存储权限，铃声设置失败");
    }
}
