package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

/**
 * Stand-in for the maker's ad SDK own reward video presenter: while playing, shows the seconds left
 * once a second; after the plan's skip time offers skip; at the end hides the countdown, allows
 * close and, if the plan asks, shows the result page.
 */
public class RewardVideoPresenterImpl implements RewardVideoPresenter {

    private static final long TICK_MILLIS = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardVideoView view;
    private AdPlanDto adPlan;
    private MediaPlayer player;
    private boolean running;
    private boolean finished;
    private int progress;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running || finished || view == null) {
                return;
            }
            updateProgress();
            int duration = durationOf(player);
            if (duration > 0) {
                view.updateCountdown((duration - progress + 999) / 1000);
            }
            if (adPlan != null && adPlan.getSkipTime() > 0 && progress >= adPlan.getSkipTime() * 1000) {
                view.showSkipButton();
            }
            handler.postDelayed(this, TICK_MILLIS);
        }
    };

    public RewardVideoPresenterImpl(RewardVideoView view) {
        this.view = view;
    }

    @Override
    public void bindAd(AdPlanDto adPlan) {
        this.adPlan = adPlan;
    }

    @Override
    public void setPlayer(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void resume() {
        if (finished || running) {
            return;
        }
        running = true;
        handler.post(tick);
    }

    @Override
    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    @Override
    public void skip() {
        end(false);
    }

    @Override
    public void onComplete() {
        end(true);
    }

    private void end(boolean showResult) {
        updateProgress();
        pause();
        finished = true;
        if (view == null) {
            return;
        }
        view.updateCountdown(0);
        view.enableClose();
        if (showResult && adPlan != null && adPlan.isShowResultView()) {
            view.showResultPage();
        }
    }

    private void updateProgress() {
        try {
            if (player != null) {
                progress = player.getCurrentPosition();
            }
        } catch (IllegalStateException ignored) {
            // Player already released: keep the last progress.
        }
    }

    private static int durationOf(MediaPlayer player) {
        try {
            return player != null ? player.getDuration() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public void destroy() {
        pause();
        view = null;
        player = null;
    }
}
