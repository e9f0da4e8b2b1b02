package unnamed;

/**
 * Stand-in for the maker's ad SDK own reward video: hands the listener of the video being opened to
 * its screen.
 */
public class RewardVideoManager {

    private static final RewardVideoManager INSTANCE = new RewardVideoManager();

    private RewardVideoAd.Listener listener;

    public static RewardVideoManager getInstance() {
        return INSTANCE;
    }

    public RewardVideoAd.Listener getListener() {
        return listener;
    }

    public void setListener(RewardVideoAd.Listener listener) {
        this.listener = listener;
    }
}
