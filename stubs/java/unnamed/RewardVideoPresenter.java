package unnamed;

import android.media.MediaPlayer;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

/**
 * Stand-in for the maker's ad SDK own reward video: countdown, skip and end of the video.
 */
public interface RewardVideoPresenter {

    void bindAd(AdPlanDto adPlan);

    void setPlayer(MediaPlayer player);

    void resume();

    void pause();

    void skip();

    void onComplete();

    /** Milliseconds of video played. */
    int getProgress();

    void destroy();
}
