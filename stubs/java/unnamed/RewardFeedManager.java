package unnamed;

/**
 * Stand-in for the maker's ad SDK own reward-feed ad: hands the listener of the ad being opened to
 * its page.
 */
public class RewardFeedManager {

    private static final RewardFeedManager INSTANCE = new RewardFeedManager();

    private RewardAdEvents.Listener listener;

    public static RewardFeedManager getInstance() {
        return INSTANCE;
    }

    public RewardAdEvents.Listener getListener() {
        return listener;
    }

    public void setListener(RewardAdEvents.Listener listener) {
        this.listener = listener;
    }
}
