package unnamed;

/**
 * The user's data fetched at launch (points, new/return user, store review), kept in the
 * {@link SdkSwitchHelper} store so that {@link CoinUtil} reads what is written here.
 */
public class UserDataHolder extends SdkSwitchHelper {

    public static final String KEY_STORE_CHECK_HIDE = "store_check_hide";
    public static final String KEY_FIRST_POINTS = "first_points";
    public static final String KEY_FIRST_POINT = "first_point";
    public static final String KEY_FIRST_SET_CALL_SHOW = "first_set_call_show";
    public static final String KEY_NEW_USER = "new_user";
    public static final String KEY_SHOW_NEW_RED_TIPS = "show_new_red_tips";
    public static final String KEY_POINT = "point";
    public static final String KEY_TODAY_POINT = "today_point";
    public static final String KEY_RETURN_AWARD_STATUS = "return_award_status";
    public static final String KEY_RETURN_AWARD_POINT = "return_award_point";
    public static final String KEY_RETURN_AWARD_AVAILABLE = "return_award_available";

    public static void setStoreCheckHide(boolean hide) {
        putBoolean(KEY_STORE_CHECK_HIDE, hide);
    }

    public static boolean isStoreCheckHide() {
        return getBoolean(KEY_STORE_CHECK_HIDE, false);
    }

    public static void setFirstPoints(long points) {
        putLong(KEY_FIRST_POINTS, points);
    }

    public static void setFirstPoint(boolean firstPoint) {
        putBoolean(KEY_FIRST_POINT, firstPoint);
    }

    public static void setFirstSetCallShow(boolean firstSetCallShow) {
        putBoolean(KEY_FIRST_SET_CALL_SHOW, firstSetCallShow);
    }

    public static void setNewUser(boolean newUser) {
        putBoolean(KEY_NEW_USER, newUser);
    }

    public static boolean isNewUser() {
        return getBoolean(KEY_NEW_USER, false);
    }

    public static void setShowNewRedTips(boolean show) {
        putBoolean(KEY_SHOW_NEW_RED_TIPS, show);
    }

    public static void setTodayPoint(long todayPoint) {
        putLong(KEY_TODAY_POINT, todayPoint);
    }

    public static void setPoint(long point) {
        putLong(KEY_POINT, point);
    }

    public static void setReturnAwardStatus(boolean status) {
        putBoolean(KEY_RETURN_AWARD_STATUS, status);
    }

    public static void setReturnAwardPoint(long point) {
        putLong(KEY_RETURN_AWARD_POINT, point);
    }
}
