package unnamed;

/**
 * Stand-in for the maker's ad SDK own reward video: what the presenter asks of the video view.
 */
public interface RewardVideoView {

    /** Seconds left; 0 or less hides the countdown. */
    void updateCountdown(int countdown);

    void showSkipButton();

    void enableClose();

    void showResultPage();
}
