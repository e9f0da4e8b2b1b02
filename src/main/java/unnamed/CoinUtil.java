/*
 * Reads and writes the cached coin values and switches through the key-value store inherited from
 * UserDataHolder. Most methods are aliases: getPoint and its aliases use KEY_POINT, getTodayPoint
 * and its aliases (including getCoinCount and getCoinBalance) use KEY_TODAY_POINT, and the three
 * enabled checks all read the same flag.
 */
package unnamed;

/**
 * The user's coins as cached on the device (the server's point / today point, updated locally
 * after rewards) and the coin switches; one store with {@link UserDataHolder}.
 */
public class CoinUtil extends UserDataHolder {

    /**
     * Flag keys declared here, unlike the point and return-award keys, which come from
     * UserDataHolder.
     */
    public static final String KEY_COIN_CHANGED = "coin_changed";
    public static final String KEY_COIN_TASK_PENDING = "coin_task_pending";
    public static final String KEY_PLAYBACK_BLOCKED = "playback_blocked";

    /** Coins for setting a call show are on (server's point info). */
    public static boolean isCoinEnabled() {
        // The switch is kept under KEY_FIRST_SET_CALL_SHOW; a missing value counts as off.
        return getBoolean(KEY_FIRST_SET_CALL_SHOW, false);
    }

    public static boolean isCoinTaskEnabled() {
        return isCoinEnabled();
    }

    public static boolean isOpen() {
        return isCoinEnabled();
    }

    // balance

    public static long getPoint() {
        // A missing value reads as 0, so a device that never cached a balance shows zero coins.
        return getLong(KEY_POINT, 0L);
    }

    public static void setPoint(long point) {
        putLong(KEY_POINT, point);
    }

    public static long getCoin() {
        return getPoint();
    }

    public static void setCoin(long coin) {
        setPoint(coin);
    }

    public static long getTotalCoin() {
        return getPoint();
    }

    public static long getCoinTotal() {
        return getPoint();
    }

    public static void setCoinTotal(long total) {
        setPoint(total);
    }

    public static void updateCoin(long total) {
        setPoint(total);
    }

    // today

    public static long getTodayPoint() {
        // Defaults to 0 like the total; it is a separate stored value, so updating the total does
        // not change it.
        return getLong(KEY_TODAY_POINT, 0L);
    }

    public static void setTodayPoint(long todayPoint) {
        putLong(KEY_TODAY_POINT, todayPoint);
    }

    public static long getTodayCoin() {
        return getTodayPoint();
    }

    public static void setTodayCoin(long todayCoin) {
        setTodayPoint(todayCoin);
    }

    public static long getCoinCount() {
        return getTodayPoint();
    }

    public static void setCoinCount(long count) {
        setTodayPoint(count);
    }

    public static long getCoinBalance() {
        return getTodayPoint();
    }

    public static void setCoinBalance(long balance) {
        setTodayPoint(balance);
    }

    // return user

    /** A returning user whose return reward is still to be taken. */
    public static boolean isReturnUser() {
        // Both stored flags must be true; setReturnRewardAvailable(false) ends the return-user
        // state even while the status flag stays on.
        return getBoolean(KEY_RETURN_AWARD_STATUS, false) && getBoolean(KEY_RETURN_AWARD_AVAILABLE, false);
    }

    public static long getReturnCoins() {
        return getLong(KEY_RETURN_AWARD_POINT, 0L);
    }

    public static void setReturnRewardAvailable(boolean available) {
        putBoolean(KEY_RETURN_AWARD_AVAILABLE, available);
    }

    // flags

    public static void setCoinChanged(boolean changed) {
        putBoolean(KEY_COIN_CHANGED, changed);
    }

    public static void setCoinTaskPending(boolean pending) {
        putBoolean(KEY_COIN_TASK_PENDING, pending);
    }

    public static void setCoinTaskFlag(boolean pending) {
        setCoinTaskPending(pending);
    }

    public static boolean isPlaybackBlocked() {
        // Defaults to false, so playback counts as allowed until the flag is stored.
        return getBoolean(KEY_PLAYBACK_BLOCKED, false);
    }
}
