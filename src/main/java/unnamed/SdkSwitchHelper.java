/*
 * Every read and write goes through prefs(), and most methods are aliases: several getters and
 * setters under different names read and write the same key with the same default, so a change
 * made through one name is seen through all of them. Writes use apply, except setTestEnvironment,
 * which uses commit. Defaults differ per key, and many flags default to true, reading true until
 * something stores false. Beans are stored as one string holding their class name and their JSON.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;

/**
 * The app's one key/value store (SharedPreferences file {@link #PREFS_NAME}). Callers read and write
 * their own keys ({@code getBoolean("isFirstSetShow")} ...) and named flags; the named flags of the
 * three copies of the theme screen (details, featured, recommend) share keys where they are the same flag.
 * {@link SpUtil}, {@link CoinUtil}, {@link UserDataHolder}, {@link PrefsUtil} and {@link SpUtils} use this store.
 */
public class SdkSwitchHelper {

    /**
     * Changing this name points every reader at a new, empty file, so every flag here falls back
     * to its default.
     */
    public static final String PREFS_NAME = "callshow_prefs";

    /** The test-environment switch (debug settings); read by {@link EnvUtil}. */
    public static final String KEY_TEST_ENVIRONMENT = "test_environment";
    /**
     * Debug overrides for channel, version code and device id; an absent value reads as the empty
     * string or 0.
     */
    public static final String KEY_CHANNEL_ID = "debug_channel_id";
    public static final String KEY_VERSION_CODE = "debug_version_code";
    public static final String KEY_DEVICE_ID = "debug_device_id";

    public static final String KEY_CALL_SHOW_ENABLED = "call_show_enabled";
    public static final String KEY_SDK_ENABLED = "sdk_ad_enabled";
    public static final String KEY_LOCK_SCREEN_ENABLED = "lock_screen_enabled";
    /** Coins for the first call show set (task type 1 instead of 101). */
    public static final String KEY_FIRST_SET_SHOW_TASK = "first_set_show_task";
    /** "First set" mark sent with the set-show report. */
    public static final String KEY_FIRST_SET_SHOW_REPORT = "first_set_show_report";
    /** Times a theme was viewed/set, compared against the permission-tips limits. */
    public static final String KEY_SET_SHOW_COUNT = "set_show_count";
    /** Doubled coin rewards: times and points. */
    public static final String KEY_DOUBLE_COUNT = "double_reward_count";
    public static final String KEY_DOUBLE_TOTAL = "double_reward_total";
    /** Guide overlay in the set-theme dialog, shown once. */
    public static final String KEY_SET_THEME_GUIDE = "set_theme_guide";
    /** Second guide (share / animation) in the set-theme dialog, shown once. */
    public static final String KEY_SET_THEME_SECOND_GUIDE = "set_theme_second_guide";
    public static final String KEY_FIRST_LAUNCH_GUIDE_DONE = "first_launch_guide_done";
    /** The reward ad before setting a call show is still to come; cleared by the ad result (460/461). */
    public static final String KEY_SET_SHOW_AD_PENDING = "set_show_ad_pending";
    public static final String KEY_THEME_PAGE_RESUMED = "theme_page_resumed";
    public static final String KEY_NEW_USER_POP_DISABLED = "new_user_pop_disabled";
    public static final String KEY_NEW_USER_REWARD_SHOWN = "new_user_reward_shown";
    public static final String KEY_TOPIC_GUIDE_ENABLED = "topic_guide_enabled";
    public static final String KEY_LOCAL_VIDEO_GUIDE = "local_video_guide";
    public static final String KEY_FIX_GUIDE_CLOSE_TIME = "fix_guide_close_time";
    public static final String KEY_PERMISSION_DIALOG_COUNT = "permission_dialog_count";
    public static final String KEY_USER_SOURCE = "user_source";
    public static final String KEY_LIKE_HINT_COUNT = "like_hint_count";

    /**
     * One shared Gson for putObject and getObject; a Gson instance can be used from several
     * threads.
     */
    public static final Gson GSON = new Gson();

    public static SharedPreferences prefs() {
        // Android keeps one SharedPreferences object per file name in the process, so looking it
        // up on each access does not reread the file.
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // ---- keyed access ----

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * Every typed getter here ends in one of these SharedPreferences reads; reading a key that was
     * stored under another type throws ClassCastException.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates the in-memory value at once, so a getter right after sees it, while the
        // disk write happens later.
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * getFlag(key) and isEnabled(key) default to false, unlike the no-argument getFlag() and
     * isEnabled() further down, which read fixed keys with a default of true.
     */
    public static boolean getFlag(String key) {
        return getBoolean(key, false);
    }

    public static boolean isEnabled(String key) {
        return getBoolean(key, false);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void saveString(String key, String value) {
        putString(key, value);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * Writes whatever key it is given, not only the task counter keys below.
     */
    public static void recordTaskCount(String key, int count) {
        putInt(key, count);
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /** Stores a bean as its class name and JSON; null removes the key. */
    public static void putObject(String key, Object value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            // For example a bean of class a.B with one field x = 1 is stored as the text a.B, a
            // newline, then {"x":1}; Gson escapes newlines inside string values, so the first
            // newline is the separator getObject splits on.
            putString(key, value.getClass().getName() + "\n" + GSON.toJson(value));
        }
    }

    public static void put(String key, Object value) {
        putObject(key, value);
    }

    public static Object getObject(String key) {
        String stored = prefs().getString(key, null);
        // A value with no newline, such as one written by putString, reads back as null.
        if (TextUtils.isEmpty(stored) || stored.indexOf('\n') < 0) {
            return null;
        }
        int split = stored.indexOf('\n');
        try {
            // The class is loaded by its stored name, so a renamed or removed class, or JSON that
            // no longer fits it, gives null instead of an exception.
            return GSON.fromJson(stored.substring(split + 1), Class.forName(stored.substring(0, split)));
        } catch (ClassNotFoundException | RuntimeException e) {
            return null;
        }
    }

    // ---- debug settings ----

    public static boolean isTestEnvironment() {
        // A fresh install reads false here.
        return getBoolean(KEY_TEST_ENVIRONMENT, false);
    }

    public static void setTestEnvironment(boolean test) {
        // commit writes synchronously and returns only after the value is stored, unlike the apply
        // used by every other writer here.
        prefs().edit().putBoolean(KEY_TEST_ENVIRONMENT, test).commit();
    }

    public static String getSavedChannelId() {
        return getString(KEY_CHANNEL_ID, "");
    }

    public static void setChannelId(String channelId) {
        putString(KEY_CHANNEL_ID, channelId);
    }

    public static int getSavedVersionCode() {
        return getInt(KEY_VERSION_CODE, 0);
    }

    public static void setVersionCode(int versionCode) {
        putInt(KEY_VERSION_CODE, versionCode);
    }

    public static String getSavedDeviceId() {
        return getString(KEY_DEVICE_ID, "");
    }

    public static void setDeviceId(String deviceId) {
        putString(KEY_DEVICE_ID, deviceId);
    }

    // ---- switches ----

    public static boolean isCallShowEnabled() {
        // Defaults to true, so call show counts as on until it is turned off.
        return getBoolean(KEY_CALL_SHOW_ENABLED, true);
    }

    public static void setCallShowEnabled(boolean enabled) {
        putBoolean(KEY_CALL_SHOW_ENABLED, enabled);
    }

    /** The ad entries of the SDK; logout turns them off. */
    public static boolean isEnabled() {
        return getBoolean(KEY_SDK_ENABLED, true);
    }

    public static boolean isSdkEnabled() {
        return isEnabled();
    }

    public static void setEnabled(boolean enabled) {
        putBoolean(KEY_SDK_ENABLED, enabled);
    }

    public static boolean isLockScreenEnabled() {
        // Unlike the other switches, the lock screen defaults to off.
        return getBoolean(KEY_LOCK_SCREEN_ENABLED, false);
    }

    public static void setLockScreenEnabled(boolean enabled) {
        putBoolean(KEY_LOCK_SCREEN_ENABLED, enabled);
    }

    // ---- first set-show task (details / featured / recommend) ----

    public static boolean isFirstSetShow() {
        // isFirstSetShowEnabled and isOldUser return this same value, and setFirstTimeFlag,
        // setFirstFlag and setSetShowFlag all write it; it reads true until one of those stores
        // false.
        return getBoolean(KEY_FIRST_SET_SHOW_TASK, true);
    }

    public static boolean isFirstSetShowEnabled() {
        return isFirstSetShow();
    }

    public static boolean isOldUser() {
        return isFirstSetShow();
    }

    public static void setFirstTimeFlag(boolean value) {
        putBoolean(KEY_FIRST_SET_SHOW_TASK, value);
    }

    public static void setFirstFlag(boolean value) {
        setFirstTimeFlag(value);
    }

    public static void setSetShowFlag(boolean value) {
        setFirstTimeFlag(value);
    }

    public static boolean isSetShowOpen() {
        // Shared by isFirstSetWallpaper and isRingEnabled, and written by setSetShowOpen,
        // setFirstSetWallpaper and setRingEnabled; a fresh install reads true.
        return getBoolean(KEY_FIRST_SET_SHOW_REPORT, true);
    }

    public static boolean isFirstSetWallpaper() {
        return isSetShowOpen();
    }

    public static boolean isRingEnabled() {
        return isSetShowOpen();
    }

    public static void setSetShowOpen(boolean value) {
        putBoolean(KEY_FIRST_SET_SHOW_REPORT, value);
    }

    public static void setFirstSetWallpaper(boolean value) {
        setSetShowOpen(value);
    }

    public static void setRingEnabled(boolean value) {
        setSetShowOpen(value);
    }

    // ---- counters ----

    public static int getCallShowCount() {
        // One counter sits behind the call show, video play and set show names, so setting it
        // through any of them changes what all three return.
        return getInt(KEY_SET_SHOW_COUNT, 0);
    }

    public static void setCallShowCount(int count) {
        putInt(KEY_SET_SHOW_COUNT, count);
    }

    public static int getVideoPlayCount() {
        return getCallShowCount();
    }

    public static void setVideoPlayCount(int count) {
        setCallShowCount(count);
    }

    public static int getSetShowCount() {
        return getCallShowCount();
    }

    public static void setSetShowCount(int count) {
        setCallShowCount(count);
    }

    public static int getDoubleCount() {
        // Also behind getCoinRewardTimes and getTaskCount; kept as an int, while the matching
        // total below is a long.
        return getInt(KEY_DOUBLE_COUNT, 0);
    }

    public static void setDoubleCount(int count) {
        putInt(KEY_DOUBLE_COUNT, count);
    }

    public static int getCoinRewardTimes() {
        return getDoubleCount();
    }

    public static void setCoinRewardTimes(int count) {
        setDoubleCount(count);
    }

    public static int getTaskCount() {
        return getDoubleCount();
    }

    public static void setTaskCount(int count) {
        setDoubleCount(count);
    }

    public static long getDoubleTotal() {
        // getCoinTotal and getTotalPoints read this same long value.
        return getLong(KEY_DOUBLE_TOTAL, 0L);
    }

    public static void setDoubleTotal(long total) {
        putLong(KEY_DOUBLE_TOTAL, total);
    }

    public static long getCoinTotal() {
        return getDoubleTotal();
    }

    public static void setCoinTotal(long total) {
        setDoubleTotal(total);
    }

    public static long getTotalPoints() {
        return getDoubleTotal();
    }

    public static void setTotalPoints(long total) {
        setDoubleTotal(total);
    }

    public static int getLikeHintCount() {
        return getInt(KEY_LIKE_HINT_COUNT, 0);
    }

    public static void incrementLikeHintCount() {
        // Reads and then writes the stored value, e.g. 2 becomes 3; a missing key counts as 0, so
        // the first call stores 1.
        putInt(KEY_LIKE_HINT_COUNT, getLikeHintCount() + 1);
    }

    public static int getPermissionDialogCount() {
        return getInt(KEY_PERMISSION_DIALOG_COUNT, 0);
    }

    public static void updateState(int count) {
        // Stores the count that getPermissionDialogCount reads.
        putInt(KEY_PERMISSION_DIALOG_COUNT, count);
    }

    // ---- guides in the set-theme dialog ----

    public static boolean isCheckGuide() {
        // Including this one, five getter and setter pairs share this key with a default of true,
        // so the guide reads as due until one of them stores false.
        return getBoolean(KEY_SET_THEME_GUIDE, true);
    }

    public static void setCheckGuide(boolean show) {
        putBoolean(KEY_SET_THEME_GUIDE, show);
    }

    public static boolean isPermissionGuideShown() {
        return isCheckGuide();
    }

    public static void setPermissionGuideShown(boolean show) {
        setCheckGuide(show);
    }

    public static boolean isShowSetThemeGuide() {
        return isCheckGuide();
    }

    public static void setShowSetThemeGuide(boolean show) {
        setCheckGuide(show);
    }

    public static boolean isShowSetGuide() {
        return isCheckGuide();
    }

    public static void setShowSetGuide(boolean show) {
        setCheckGuide(show);
    }

    public static boolean isFirstGuide() {
        return isCheckGuide();
    }

    public static void setFirstGuide(boolean show) {
        setCheckGuide(show);
    }

    public static boolean isGuideShown() {
        // Five getters (isGuideShown, isGuideAllowed, isShowSetThemeAnim, isShowShareGuide,
        // isSetupPending) return this key with a default of true, and five setters write it.
        return getBoolean(KEY_SET_THEME_SECOND_GUIDE, true);
    }

    public static void setShowGuide(boolean show) {
        putBoolean(KEY_SET_THEME_SECOND_GUIDE, show);
    }

    public static boolean isGuideAllowed() {
        return isGuideShown();
    }

    public static void setGuideShown(boolean show) {
        setShowGuide(show);
    }

    public static boolean isShowSetThemeAnim() {
        return isGuideShown();
    }

    public static void setShowSetThemeAnim(boolean show) {
        setShowGuide(show);
    }

    public static boolean isShowShareGuide() {
        return isGuideShown();
    }

    public static void setShowShareGuide(boolean show) {
        setShowGuide(show);
    }

    public static boolean isSetupPending() {
        return isGuideShown();
    }

    public static void setSetupPending(boolean show) {
        setShowGuide(show);
    }

    public static boolean isFirstLaunch() {
        // Negated: true until setPermissionGuideDone(true) has stored the done mark.
        return !getBoolean(KEY_FIRST_LAUNCH_GUIDE_DONE, false);
    }

    public static void setPermissionGuideDone(boolean done) {
        putBoolean(KEY_FIRST_LAUNCH_GUIDE_DONE, done);
    }

    // ---- reward ad before setting a call show ----

    public static boolean getFlag() {
        // The no-argument getFlag reads the pending-ad key with a default of true, so a fresh
        // install treats the ad as still to come; isAdUnlockEnabled and isAdEnabled return the
        // same value.
        return getBoolean(KEY_SET_SHOW_AD_PENDING, true);
    }

    public static boolean isAdUnlockEnabled() {
        return getFlag();
    }

    public static boolean isAdEnabled() {
        return getFlag();
    }

    public static void setSetSuccess(boolean pending) {
        // setWallpaperPending and setPendingFlag write this same key.
        putBoolean(KEY_SET_SHOW_AD_PENDING, pending);
    }

    public static void setWallpaperPending(boolean pending) {
        setSetSuccess(pending);
    }

    public static void setPendingFlag(boolean pending) {
        setSetSuccess(pending);
    }

    public static void setPageResumed(boolean resumed) {
        putBoolean(KEY_THEME_PAGE_RESUMED, resumed);
    }

    // ---- other guides ----

    public static boolean needNewUserGuide() {
        // True until setNewUserPopDisabled(true); the stored value is negated.
        return !getBoolean(KEY_NEW_USER_POP_DISABLED, false);
    }

    public static void setNewUserPopDisabled(boolean disabled) {
        putBoolean(KEY_NEW_USER_POP_DISABLED, disabled);
    }

    public static void setNewUserRewardShown(boolean shown) {
        putBoolean(KEY_NEW_USER_REWARD_SHOWN, shown);
    }

    public static boolean isGuideEnabled() {
        return getBoolean(KEY_TOPIC_GUIDE_ENABLED, true);
    }

    public static boolean shouldShowLocalVideoGuide() {
        return getBoolean(KEY_LOCAL_VIDEO_GUIDE, true);
    }

    public static void setShowLocalVideoGuide(boolean show) {
        putBoolean(KEY_LOCAL_VIDEO_GUIDE, show);
    }

    /** The fix guide shows until the user closes it. */
    public static boolean shouldShowFixGuide() {
        // Any nonzero close time hides the guide; storing 0 through setFixGuideCloseTime shows it
        // again.
        return getLong(KEY_FIX_GUIDE_CLOSE_TIME, 0L) == 0L;
    }

    public static void setFixGuideCloseTime(long time) {
        putLong(KEY_FIX_GUIDE_CLOSE_TIME, time);
    }

    public static String getUserSource() {
        return getString(KEY_USER_SOURCE, "");
    }

    // ---- update package checksums (key: the download url, as MainActivity reads it back) ----

    public static String getUrlMd5(String url) {
        // The url itself is the key, in the same file as every other key, and a url never saved
        // gives null rather than the empty string that getString(key) defaults to.
        return getString(url, null);
    }

    public static void saveUrlMd5(String url, String md5) {
        putString(url, md5);
    }
}
