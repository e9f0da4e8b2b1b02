package unnamed;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

/**
 * Stand-in for the maker's ad SDK own reward-feed page controller.
 */
public interface RewardFeedController {

    void setData(AdPlanDto data);

    void show();

    /** Whether the page may be closed yet. */
    boolean canClose();

    void destroy();
}
