package unnamed;

/**
 * A screen that can show and hide a blocking loading indicator (the ad SDK's base activity).
 */
public interface LoadingView {

    void showLoading();

    void hideLoading();
}
