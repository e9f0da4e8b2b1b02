package unnamed;

import org.json.JSONObject;

/**
 * Stand-in for the maker's ad SDK lock screen: what the lock-screen presenter and pages ask of the
 * lock-screen screen.
 */
public interface LockScreenView {

    /** The lock-screen style to show (its page goes into the page container). */
    void onStyleChanged(int style);

    void trackEvent(String eventName, JSONObject properties);

    void closeLockScreen();

    void openApp();

    void openHome();
}
