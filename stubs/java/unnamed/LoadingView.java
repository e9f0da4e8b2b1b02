package unnamed;

/**
 * Stand-in for the maker's ad SDK: a screen that can show and hide a loading indicator.
 */
public interface LoadingView {

    void showLoading();

    void hideLoading();
}
