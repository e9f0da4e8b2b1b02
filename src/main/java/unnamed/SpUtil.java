package unnamed;

/**
 * Launch-time flags of the start screen, in the {@link SdkSwitchHelper} store.
 */
public class SpUtil extends UserDataHolder {

    public static final String KEY_ORIGINAL_CHANNEL = "original_channel";
    public static final String KEY_SHOW_ROOKIE_GUIDE = "show_rookie_guide";
    public static final String KEY_NEW_USER_DIALOG = "new_user_dialog_enabled";
    public static final String KEY_AGREED_POLICY = "agreed_policy";
    public static final String KEY_USER_LOGGED_OUT = "user_logged_out";

    public static void saveOriginalChannel(String channel) {
        putString(KEY_ORIGINAL_CHANNEL, channel);
    }

    public static String getOriginalChannel() {
        return getString(KEY_ORIGINAL_CHANNEL, "");
    }

    public static void setShowRookieGuide(boolean show) {
        putBoolean(KEY_SHOW_ROOKIE_GUIDE, show);
    }

    public static boolean isShowRookieGuide() {
        return getBoolean(KEY_SHOW_ROOKIE_GUIDE, true);
    }

    /** Marks the user as new: the rookie guide is to be shown. */
    public static void markNewUser() {
        setNewUser(true);
        setShowRookieGuide(true);
    }

    public static void setReturnAwardAvailable(boolean available) {
        putBoolean(KEY_RETURN_AWARD_AVAILABLE, available);
    }

    /** The new-user dialog may show; on until the first launch that asks turns it off. */
    public static boolean isNewUserDialogEnabled() {
        return getBoolean(KEY_NEW_USER_DIALOG, true);
    }

    public static void setNewUserDialogEnabled(boolean enabled) {
        putBoolean(KEY_NEW_USER_DIALOG, enabled);
    }

    public static void setAgreedPolicy(boolean agreed) {
        putBoolean(KEY_AGREED_POLICY, agreed);
    }

    public static boolean isAgreedPolicy() {
        return getBoolean(KEY_AGREED_POLICY, false);
    }

    public static void setUserLoggedOut(boolean loggedOut) {
        putBoolean(KEY_USER_LOGGED_OUT, loggedOut);
    }

    public static boolean isUserLoggedOut() {
        return getBoolean(KEY_USER_LOGGED_OUT, false);
    }
}
