package unnamed;

/**
 * Stand-in for the maker's ad SDK own reward-feed ad: events its page reports.
 */
public final class RewardAdEvents {

    private RewardAdEvents() {
    }

    public interface Listener {

        void onShow();

        void onClick();

        void onClose();
    }
}
