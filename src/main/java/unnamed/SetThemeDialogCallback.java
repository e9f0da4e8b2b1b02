/*
 * Keeps one of two feed fragments, set by whichever constructor ran, and on yes hands the set-show
 * flow to that fragment's static entry points.
 */
package unnamed;

import com.obraren.callshow.dialog.IsSetThemeDialog;
import com.obraren.callshow.fragment.FeaturedShowFragment;
import com.obraren.callshow.fragment.RecommendShowFragment;

/**
 * "Set this as the call show?" after a tap on answer or hang-up in the feed preview: yes goes the
 * way of the set-show button of that feed.
 */
public class SetThemeDialogCallback implements IsSetThemeDialog.ThemeCallback {

    private RecommendShowFragment recommendFragment;
    private FeaturedShowFragment featuredFragment;
    public final int position;

    public SetThemeDialogCallback(RecommendShowFragment fragment, int position) {
        this.recommendFragment = fragment;
        this.position = position;
    }

    public SetThemeDialogCallback(FeaturedShowFragment fragment, int position) {
        this.featuredFragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        // Only one fragment field is ever set, so the recommend branch is tried first and the
        // featured branch runs only when recommendFragment is null.
        if (recommendFragment != null) {
            // A fragment without an activity is detached, and the tap is then dropped.
            if (recommendFragment.getActivity() == null) {
                return;
            }
            // The recommend feed goes through its ad when the setting permission is held, while
            // the featured feed below decides by the SDK ad switch instead.
            if (PermissionUtil.hasSettingPermission()) {
                RecommendShowFragment.loadSetShowAdFor(recommendFragment);
            } else {
                RecommendShowFragment.continueLikeAndPlay(recommendFragment);
            }
        } else if (featuredFragment != null && featuredFragment.getActivity() != null) {
            if (SdkSwitchHelper.isAdEnabled()) {
                FeaturedShowFragment.startSetShowAd(featuredFragment);
            } else {
                FeaturedShowFragment.startRecordThemeUse(featuredFragment);
            }
        }
    }

    /**
     * Cancel leaves the preview as it is.
     */
    @Override
    public void onCancel() {
    }
}
