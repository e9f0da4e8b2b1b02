package unnamed;

import com.obraren.callshow.activity.ThemeDetailsActivity;
import com.obraren.callshow.base.base.BaseDialog;
import com.obraren.callshow.fragment.FeaturedShowFragment;
import com.obraren.callshow.fragment.RecommendShowFragment;

/**
 * Coin dialog after a call-show, wallpaper or ring task reward. "奖励翻倍" plays the host's
 * double-reward video (the host then asks the server to double and shows the doubled amount);
 * closing keeps the single reward. On the detail page's call-show dialog in single-gold mode the
 * button reads "赚更多现金" instead and opens the cash task tab.
 */
public class CoinDialogCallback implements BaseDialog.DialogListener {

    /** MainActivity tab type of the cash sign-in / task center. */
    public static final int TAB_TASK_CENTER = 107;

    private FeaturedShowFragment featuredShow;
    private RecommendShowFragment recommendShow;
    private ThemeDetailsActivity themeDetails;
    private boolean singleGold;
    private final int dialogType;

    public CoinDialogCallback(FeaturedShowFragment fragment, int dialogType) {
        this.featuredShow = fragment;
        this.dialogType = dialogType;
    }

    public CoinDialogCallback(RecommendShowFragment fragment, int dialogType) {
        this.recommendShow = fragment;
        this.dialogType = dialogType;
    }

    public CoinDialogCallback(ThemeDetailsActivity activity, boolean singleGold, int dialogType) {
        this.themeDetails = activity;
        this.singleGold = singleGold;
        this.dialogType = dialogType;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        if (featuredShow != null) {
            if (!featuredShow.isDestroy()) {
                FeaturedShowFragment.startRewardAd(featuredShow, dialogType);
            }
        } else if (recommendShow != null) {
            if (!recommendShow.isDestroy()) {
                RecommendShowFragment.showDoubleRewardAdFor(recommendShow, dialogType);
            }
        } else if (themeDetails != null && !themeDetails.isFinishing() && !themeDetails.isDestroyed()) {
            if (singleGold && dialogType == 3) {
                AgreementNavigator.openPage(TAB_TASK_CENTER, themeDetails);
            } else {
                ThemeDetailsActivity.requestDoubleRewardStatic(themeDetails, dialogType);
            }
        }
    }
}
