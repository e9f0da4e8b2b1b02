package unnamed;

/**
 * Stand-in for the maker's ad SDK lock screen: tells the host app the user left the lock screen.
 */
public interface LockScreenStateCallback {

    void onExit();
}
