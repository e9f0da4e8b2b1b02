package unnamed;

/**
 * Stand-in for the maker's ad SDK lock screen: drag and animation events of the lock-screen page.
 */
public interface LockScreenCallback {

    void onDrag(int dir, int diffX, int diffY, int velocity);

    void onAnimationEnd();
}
