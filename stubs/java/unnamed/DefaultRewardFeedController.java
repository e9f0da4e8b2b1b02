package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

/**
 * Stand-in for the maker's ad SDK own reward-feed page controller: the page may be closed only after
 * a countdown (the plan's skip time, else {@link #DEFAULT_SECONDS}); then the close control shows
 * and closes the page.
 */
public class DefaultRewardFeedController implements RewardFeedController {

    public static final int DEFAULT_SECONDS = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdViewWrapper adView;
    private AdPlanDto data;
    private int secondsLeft;
    private boolean closable;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            adView.showCloseCountdown(secondsLeft);
            if (secondsLeft <= 0) {
                closable = true;
            } else {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public DefaultRewardFeedController(AdViewWrapper adView) {
        this.adView = adView;
    }

    @Override
    public void setData(AdPlanDto data) {
        this.data = data;
    }

    @Override
    public void show() {
        secondsLeft = data != null && data.getSkipTime() > 0 ? data.getSkipTime() : DEFAULT_SECONDS;
        closable = false;
        adView.showCloseCountdown(secondsLeft);
        adView.setOnCloseListener(v -> {
            if (!closable) {
                return;
            }
            Context context = v.getContext();
            if (context instanceof RewardAdHost) {
                ((RewardAdHost) context).close();
            } else if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000L);
    }

    @Override
    public boolean canClose() {
        return closable;
    }

    @Override
    public void destroy() {
        handler.removeCallbacks(tick);
    }
}
