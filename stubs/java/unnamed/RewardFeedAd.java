package unnamed;

/**
 * Stand-in for the maker's ad SDK own reward-feed ad: its click / exposure listener.
 */
public final class RewardFeedAd {

    private RewardFeedAd() {
    }

    public interface ClickShowListener {

        void onAdClicked();

        void onShow();
    }
}
