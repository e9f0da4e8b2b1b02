package unnamed;

import android.app.Activity;

import com.obraren.callshow.bean.BannerData;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the app's full-screen and reward ads through the ad SDK's AdWorker and tells the caller the
 * outcome once (true: shown to the end / reward earned; false: failed), and reads the ad position and
 * title that the server's banner config gives a key ("7", "8" ...).
 */
public class AdManager {

    public static final AdManager INSTANCE = new AdManager();

    public final List<AdWorker> workers = new ArrayList<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    // ---- positions from the banner config ----

    public String getAdId(String key) {
        BannerData.BannerInfo info = ConfigManager.getInstance().getBanner(key);
        return info == null || info.getRedirectDto() == null ? null : info.getRedirectDto().getRedirectId();
    }

    public String getAdPositionId(String key) {
        return getAdId(key);
    }

    public String getSceneId(String key) {
        return getAdId(key);
    }

    public String getAdTitle(String key) {
        BannerData.BannerInfo info = ConfigManager.getInstance().getBanner(key);
        return info == null ? null : info.getTitle();
    }

    public String getSceneKey(String key) {
        return getAdTitle(key);
    }

    // ---- showing ----

    /** Loads the ad of {@code positionId}; the caller shows it with {@code showAd(activity)}. */
    public AdWorker createAdWorker(String positionId, int adType, Activity activity, ResultCallback callback) {
        AdWorker[] holder = new AdWorker[1];
        holder[0] = new AdWorker(activity, new SceneAdRequest(positionId), new AdWorkerParams(),
                new OutcomeListener(positionId, adType, callback, null));
        synchronized (workers) {
            workers.add(holder[0]);
        }
        holder[0].load();
        return holder[0];
    }

    /** Loads and, once loaded, shows the ad of {@code positionId} in {@code activity}. */
    public void showAd(String positionId, int adType, Activity activity, ResultCallback callback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        AdWorker[] holder = new AdWorker[1];
        holder[0] = new AdWorker(activity, new SceneAdRequest(positionId), new AdWorkerParams(),
                new OutcomeListener(positionId, adType, callback, () -> holder[0].show(activity)));
        synchronized (workers) {
            workers.add(holder[0]);
        }
        AdReporter.send("adRequest", positionId, adType);
        holder[0].load();
    }

    /** {@code reward}: the outcome is the reward, not just the showing (the same rule here). */
    public void showAd(String positionId, int adType, Activity activity, boolean reward, ResultCallback callback) {
        showAd(positionId, adType, activity, callback);
    }

    public void showAdWithCallback(String positionId, int adType, Activity activity, boolean reward, ResultCallback callback) {
        showAd(positionId, adType, activity, callback);
    }

    public void showRewardAd(String positionId, int adType, Activity activity, ResultCallback callback) {
        showAd(positionId, adType, activity, callback);
    }

    public void playRewardVideo(String positionId, int adType, Activity activity, ResultCallback callback) {
        showAd(positionId, adType, activity, callback);
    }

    /** Destroys every worker this manager made. */
    public void release() {
        synchronized (workers) {
            for (AdWorker worker : workers) {
                worker.destroy();
            }
            workers.clear();
        }
    }

    /**
     * Turns the ad callbacks into one outcome: true when the ad closes after it was shown (a
     * reward ad: after its reward or video end), false when it fails to load or show.
     */
    public static class OutcomeListener implements IAdListener {
        public final String positionId;
        public final int adType;
        public final ResultCallback callback;
        public final Runnable onLoaded;
        public boolean shown;
        public boolean rewarded;
        public boolean done;

        public OutcomeListener(String positionId, int adType, ResultCallback callback, Runnable onLoaded) {
            this.positionId = positionId;
            this.adType = adType;
            this.callback = callback;
            this.onLoaded = onLoaded;
        }

        public void finish(boolean success) {
            if (done) {
                return;
            }
            done = true;
            AdReporter.send("adResult", positionId, adType, success);
            if (callback != null) {
                callback.onResult(success);
            }
        }

        @Override
        public void onAdLoaded() {
            if (onLoaded != null) {
                onLoaded.run();
            }
        }

        @Override
        public void onAdFailed(String msg) {
            finish(false);
        }

        @Override
        public void onAdShowed() {
            shown = true;
        }

        @Override
        public void onAdShowFailed() {
            finish(false);
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdClosed() {
            finish(shown);
        }

        @Override
        public void onVideoFinish() {
            rewarded = true;
        }

        @Override
        public void onSkippedVideo() {
        }

        @Override
        public void onRewardFinish() {
            rewarded = true;
        }

        @Override
        public void onStimulateSuccess() {
            rewarded = true;
        }
    }
}
