package unnamed;

/**
 * Flags of the mine tab, in the {@link SdkSwitchHelper} store.
 */
public class PrefsUtil extends SdkSwitchHelper {

    public static void setFixGuideClosedTime(long time) {
        setFixGuideCloseTime(time);
    }
}
