package unnamed;

/**
 * Stand-in for the maker's ad SDK own reward video: its event listener.
 */
public final class RewardVideoAd {

    private RewardVideoAd() {
    }

    public interface Listener {

        void onVideoLoading();

        void onVideoPrepared();

        void onVideoResumed();

        void onAdShow();

        /** {@code position}: where on screen the click was; {@code progress}: video ms played. */
        void onAdClick(String position, int progress);

        void onAdSkip();

        void onVideoFinish();

        void onAdError(String message);

        void onAdClose();
    }
}
