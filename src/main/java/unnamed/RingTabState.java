package unnamed;

/**
 * Whether the main screen currently has a ring tab.
 */
public class RingTabState {

    public static boolean enabled;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
