package unnamed;

import android.view.View;

/**
 * Stand-in for the maker's ad SDK own-ad pages: a view of one own ad (its root is {@link
 * #getContainer()}), with a close control the page's controller unlocks.
 */
public interface AdViewWrapper {

    View getContainer();

    /** Seconds until close is allowed; 0 or less shows the close control. */
    void showCloseCountdown(int seconds);

    void setOnCloseListener(View.OnClickListener listener);
}
