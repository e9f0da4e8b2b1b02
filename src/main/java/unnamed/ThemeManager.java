/*
 * Keeps call-show themes in an ObjectBox box and fetches the files they need before marking them
 * set. A set starts in applyTheme. prepareCallShowFiles fetches the video or picture into the
 * theme cache directory, and downloadRing optionally fetches a ring that VideoDataLoader applies
 * on the thread pool. finishSet then writes the rows through markCurrent or storeForContacts and
 * reports. Every query tells a global row from a per-contact row only by whether phoneNumber is
 * empty. The store is one lazily built static BoxStore. The listeners of the set and wallpaper
 * paths are called through the main-looper Handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.text.TextUtils;

import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.bean.MyObjectBox;
import com.obraren.callshow.base.bean.ShowItem;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.base.bean.ThemeData_;
import com.obraren.callshow.bean.ContactInfo;
import com.obraren.callshow.util.RequestUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.objectbox.Box;
import io.objectbox.BoxStore;

/**
 * The theme store and setter. Themes live in ObjectBox ({@link ThemeData}):
 * <ul>
 * <li>one row per theme id with no phone number holds the like flag and, for the theme set for
 * everyone, isCurrentTheme and isTheme;</li>
 * <li>one row per contact number (phoneNumber set, isTheme true) holds the theme set for that
 * number.</li>
 * </ul>
 * Files go under {@link #getRootDir()}: videos and images of set themes by theme id, wallpaper
 * videos by title, rings in {@link #getRingDir()}.
 * <p>
 * The store is built once: the Application should call
 * {@code ThemeManager.setBoxStore(MyObjectBox.builder().androidContext(this).build())}; without it
 * the first use builds it the same way from the application context.
 */
public class ThemeManager {

    /** Result of a set: true when the theme files are in place and the theme is stored. */
    public interface ThemeSetListener {
        /**
         * Serves both as the final result of applyTheme and inside prepareCallShowFiles, where
         * false stops the set before anything is stored.
         */
        void onSetTheme(boolean success);
    }

    /** Receives a local file path, or null when the file could not be fetched. */
    public interface PathCallback {
        /**
         * fetch may call this on the caller's thread or on a ThreadPoolManager worker. Only
         * callers that wrap it in post, like downloadRing, see it on the main thread.
         */
        void onPath(String path);
    }

    /**
     * Volatile, so a thread that sees the store built by getBoxStore's double-checked locking sees
     * it fully constructed.
     */
    private static volatile BoxStore boxStore;
    /**
     * Bound to the main looper; post() sends listener calls and store writes through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    // ---------------------------------------------------------------- store

    public static void setBoxStore(BoxStore store) {
        // Overwrites any store already built, including one built lazily by getBoxStore, so it
        // belongs before the first query.
        boxStore = store;
    }

    public static BoxStore getBoxStore() {
        if (boxStore == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // building two stores.
            synchronized (ThemeManager.class) {
                if (boxStore == null) {
                    boxStore = MyObjectBox.builder().androidContext(context()).build();
                }
            }
        }
        return boxStore;
    }

    /**
     * The Box is fetched from the store on each call rather than cached in a field.
     */
    private static Box<ThemeData> themeBox() {
        return getBoxStore().boxFor(ThemeData.class);
    }

    private static Context context() {
        return CallShowApplication.getContext();
    }

    /** The row of this theme id that carries no phone number, or null. */
    private static ThemeData findGlobalRow(String id) {
        if (id == null) {
            return null;
        }
        // Global and per-contact rows share the id field, so this may return several rows. The
        // global one is the row with an empty phone number. If more than one such row exists, the
        // first returned wins.
        List<ThemeData> rows = themeBox().query().equal(ThemeData_.id, id).build().find();
        for (ThemeData row : rows) {
            if (TextUtils.isEmpty(row.getPhoneNumber())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Builds a new object field by field. The entity id, like flag, current and theme flags and
     * phone number are not copied and stay as a new ThemeData has them.
     */
    private static ThemeData copyOf(ThemeData theme) {
        ThemeData copy = new ThemeData();
        copy.setId(theme.getId());
        copy.setImageUrl(theme.getImageUrl());
        copy.setDetailCoverUrl(theme.getDetailCoverUrl());
        copy.setShareUrl(theme.getShareUrl());
        copy.setTitle(theme.getTitle());
        copy.showTitle = theme.showTitle;
        copy.setRingUrl(theme.getRingUrl());
        copy.setVideoUrl(theme.getVideoUrl());
        copy.setLikeCount(theme.getLikeCount());
        copy.setType(theme.getType());
        copy.author = theme.getAuthor();
        copy.templateType = theme.getTemplateType();
        copy.setPath(theme.getPath());
        copy.setLocal(theme.getLocal());
        copy.setRingtone(theme.getRingtone());
        copy.setRecordAudio(theme.getRecordAudio());
        copy.setVideoDownloadSuccess(theme.getVideoDownloadSuccess());
        copy.setImageDownloadSuccess(theme.getImageDownloadSuccess());
        return copy;
    }

    private static ThemeData globalRowFor(ThemeData theme) {
        // Reusing the stored global row keeps its entity id and its like and current flags. Only
        // when none exists is a copy made, which like and markCurrent then fill in and put.
        ThemeData row = findGlobalRow(theme.getId());
        if (row == null) {
            row = copyOf(theme);
        }
        return row;
    }

    // ---------------------------------------------------------------- queries

    /** The theme set for everyone, or null. */
    public static ThemeData getCurrentTheme() {
        // The phone check limits the answer to a global row; the first current global row found is
        // returned.
        List<ThemeData> rows = themeBox().query().equal(ThemeData_.isCurrentTheme, true).build().find();
        for (ThemeData row : rows) {
            if (TextUtils.isEmpty(row.getPhoneNumber())) {
                return row;
            }
        }
        return null;
    }

    public static ThemeData getDefaultTheme() {
        return getCurrentTheme();
    }

    public static ThemeData getSelectedTheme() {
        return getCurrentTheme();
    }

    public static ThemeData getLastSetTheme() {
        return getCurrentTheme();
    }

    /** The theme set for this number, matched on the digits (a leading +86 is ignored). */
    public static ThemeData getThemeByPhone(String number) {
        // normalizeNumber strips every non-digit, so an empty or digit-free input becomes empty
        // and returns null here.
        String wanted = normalizeNumber(number);
        if (TextUtils.isEmpty(wanted)) {
            return null;
        }
        // Scans every row in the box and normalizes each stored number, so numbers saved in
        // another format still match. The cost grows with the whole table.
        for (ThemeData row : themeBox().getAll()) {
            if (!TextUtils.isEmpty(row.getPhoneNumber()) && wanted.equals(normalizeNumber(row.getPhoneNumber()))) {
                return row;
            }
        }
        return null;
    }

    public static String normalizeNumber(String number) {
        if (number == null) {
            return null;
        }
        String digits = number.replaceAll("[^0-9]", "");
        // Example: "+86 123-4567-8901" gives "8612345678901", which has 13 digits, so the result
        // is "12345678901". "861234567890" has 12 digits and is kept whole.
        if (digits.startsWith("86") && digits.length() == 13) {
            digits = digits.substring(2);
        }
        return digits;
    }

    /** Every theme that is set: the one for everyone first, then the per-contact ones. */
    public static List<ThemeData> getThemeList() {
        // The global current theme comes first. Rows with a phone number follow only when their
        // theme flag is set.
        List<ThemeData> result = new ArrayList<>();
        ThemeData current = getCurrentTheme();
        if (current != null) {
            result.add(current);
        }
        for (ThemeData row : themeBox().getAll()) {
            if (!TextUtils.isEmpty(row.getPhoneNumber()) && row.getTheme()) {
                result.add(row);
            }
        }
        return result;
    }

    public static List<ThemeData> getAvailableThemes() {
        return getThemeList();
    }

    public static boolean hasCallShowSet() {
        // True when either a global current theme or any per-contact theme row exists.
        return !getThemeList().isEmpty();
    }

    public static List<ThemeData> getLikedThemes() {
        List<ThemeData> result = new ArrayList<>();
        // Only global rows count as liked; per-contact copies are skipped even if their like flag
        // is set.
        for (ThemeData row : themeBox().query().equal(ThemeData_.isLike, true).build().find()) {
            if (TextUtils.isEmpty(row.getPhoneNumber())) {
                result.add(row);
            }
        }
        return result;
    }

    public static List<ThemeData> getThemes() {
        return getLikedThemes();
    }

    /**
     * ThemeItemBinder.refreshItem reloads its set of liked ids from here.
     */
    public static Set<String> getCollectedIds() {
        Set<String> ids = new HashSet<>();
        for (ThemeData theme : getLikedThemes()) {
            ids.add(theme.getId());
        }
        return ids;
    }

    // ---------------------------------------------------------------- likes

    /** Flips the like of this theme, moves its like count by one and stores the flag. */
    public static void like(ThemeData theme) {
        if (theme == null) {
            return;
        }
        // The flip starts from the caller's object, and the new flag and count are then copied
        // onto the stored row.
        boolean liked = !theme.getLike();
        theme.setLike(liked);
        // Example: a count of 5, not liked, becomes liked with 6. Unliking a count of 0 stays at 0
        // because of the max.
        theme.setLikeCount(Math.max(0, theme.getLikeCount() + (liked ? 1 : -1)));
        ThemeData row = globalRowFor(theme);
        row.setLike(liked);
        row.setLikeCount(theme.getLikeCount());
        // A row that is neither liked nor current holds nothing worth keeping, so it is deleted. A
        // fresh copy from globalRowFor that was never stored has entity id 0 and is simply not
        // put.
        if (!liked && !row.getCurrentTheme()) {
            if (row.getEntityId() != 0) {
                themeBox().remove(row.getEntityId());
            }
            return;
        }
        themeBox().put(row);
    }

    public static void toggleLike(ThemeData theme) {
        like(theme);
    }

    public static void toggleCollect(ThemeData theme) {
        like(theme);
    }

    public static void removeLikedTheme(String id) {
        ThemeData row = findGlobalRow(id);
        if (row == null) {
            return;
        }
        // getCurrentTheme reads the current theme's row, so that row must stay; only its like flag
        // is cleared.
        if (row.getCurrentTheme()) {
            row.setLike(false);
            themeBox().put(row);
        } else {
            themeBox().remove(row.getEntityId());
        }
    }

    // ---------------------------------------------------------------- other records

    /** Keeps the page state of the theme list; only the latest one is kept. */
    public static void saveShowItem(ShowItem item) {
        if (item == null) {
            return;
        }
        // removeAll before put leaves at most one ShowItem in its box.
        Box<ShowItem> box = getBoxStore().boxFor(ShowItem.class);
        box.removeAll();
        box.put(item);
    }

    public static void saveLastSetTheme(ThemeData theme) {
        if (theme == null) {
            return;
        }
        // Marks the theme current without fetching any files, unlike setTheme.
        markCurrent(theme);
    }

    /** Takes the theme off: it is no longer the theme for everyone. */
    public static void clearTheme(ThemeData theme) {
        // With a null theme, the current global row is cleared. With a theme, its global row is
        // looked up by id whether or not it is current.
        ThemeData row = theme == null ? getCurrentTheme() : findGlobalRow(theme.getId());
        if (row == null) {
            return;
        }
        if (theme != null) {
            theme.setCurrentTheme(false);
        }
        // A liked row stays in the like list with its set flags cleared; any other row is deleted.
        if (row.getLike()) {
            row.setCurrentTheme(false);
            row.setTheme(false);
            themeBox().put(row);
        } else {
            themeBox().remove(row.getEntityId());
        }
    }

    public static void clearSetTheme(ThemeData theme) {
        clearTheme(theme);
    }

    /** True when the app may ask to become the default dialer: it is not, and the system can. */
    public static boolean shouldAskDefaultDialer() {
        Context context = context();
        // getDefaultDialerPackage and the default-dialer role arrive with API 23, so older systems
        // answer false.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return false;
        }
        TelecomManager telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        return telecom != null && !context.getPackageName().equals(telecom.getDefaultDialerPackage());
    }

    private static void markCurrent(ThemeData theme) {
        ThemeData old = getCurrentTheme();
        // Keeps one current global row: a previous current row with a different id is unset, and
        // stays stored only if liked. Setting the same id again skips this and just refreshes the
        // row below.
        if (old != null && !TextUtils.equals(old.getId(), theme.getId())) {
            old.setCurrentTheme(false);
            old.setTheme(false);
            if (old.getLike()) {
                themeBox().put(old);
            } else {
                themeBox().remove(old.getEntityId());
            }
        }
        ThemeData row = globalRowFor(theme);
        row.setCurrentTheme(true);
        row.setTheme(true);
        // The fetch results on the theme (path, ringtone, download flags) are copied onto the row,
        // since a reused row would otherwise keep its older values.
        row.setPath(theme.getPath());
        row.setRingtone(theme.getRingtone());
        row.setVideoDownloadSuccess(theme.getVideoDownloadSuccess());
        row.setImageDownloadSuccess(theme.getImageDownloadSuccess());
        themeBox().put(row);
        // The caller's object is marked as well, so it matches the stored row without a reload.
        theme.setCurrentTheme(true);
        theme.setTheme(true);
    }

    private static void storeForContacts(ThemeData theme, List<ContactInfo> contacts) {
        // Each number keeps one row. Any row whose normalized number matches is removed before a
        // new copy carrying this number is inserted. Contacts with no number are skipped.
        for (ContactInfo contact : contacts) {
            String number = contact.getPhoneNum();
            if (TextUtils.isEmpty(number)) {
                continue;
            }
            ThemeData old = getThemeByPhone(number);
            if (old != null) {
                themeBox().remove(old.getEntityId());
            }
            ThemeData row = copyOf(theme);
            row.setPhoneNumber(number);
            row.setTheme(true);
            themeBox().put(row);
        }
    }

    // ---------------------------------------------------------------- paths

    public static String getRootDir() {
        Context context = context();
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is used instead. mkdirs runs on every call.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "callshow");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    private static String dir(String name) {
        File dir = new File(getRootDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getRingDir() {
        return dir("ring");
    }

    public static String getThemeCacheDir() {
        return dir("theme");
    }

    public static String getThemeCachePath() {
        return getThemeCacheDir();
    }

    private static String safeName(String key) {
        // Replaces backslash, slash, colon, star, question mark, double quote, angle brackets,
        // pipe and whitespace with underscores, so "My Theme:1" becomes "My_Theme_1". A null key
        // becomes the literal name "null".
        return key == null ? "null" : key.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    /** Video of a theme, by theme id (call show) or by title (wallpaper). */
    public static String getVideoPath(String key) {
        return getThemeCacheDir() + File.separator + safeName(key) + ".mp4";
    }

    public static String getImagePath(String key) {
        return getThemeCacheDir() + File.separator + safeName(key) + ".jpg";
    }

    /** Video of the theme set for everyone, or null when none is set. */
    public static String getVideoPath() {
        ThemeData current = getCurrentTheme();
        return current == null ? null : getVideoPath(current.getId());
    }

    public static String getImagePath() {
        ThemeData current = getCurrentTheme();
        return current == null ? null : getImagePath(current.getId());
    }

    public static String getDefaultVideoPath() {
        return getVideoPath();
    }

    public static String getDefaultImagePath() {
        return getImagePath();
    }

    public static String getCurrentVideoPath() {
        return getVideoPath();
    }

    /** A local video theme keeps its own file; else the copy made when it was set. */
    public static String getLocalVideoPath(String url) {
        // A url that names an existing file is returned unchanged. Anything else is used as a key,
        // giving theme/<safeName(url)>.mp4 under the root directory.
        if (url != null && new File(url).exists()) {
            return url;
        }
        return getVideoPath(url);
    }

    public static String getCachePath(String name) {
        File dir = new File(context().getCacheDir(), "callshow");
        dir.mkdirs();
        return new File(dir, safeName(name)).getAbsolutePath();
    }

    public static String getFilePath(String name) {
        return getRootDir() + File.separator + safeName(name) + ".mp4";
    }

    public static String getRingFilePath(String name) {
        return getRingDir() + File.separator + safeName(name) + ".mp3";
    }

    public static String getTempFilePath() {
        // The name comes from the current time in milliseconds, so two calls within the same
        // millisecond get the same path.
        return getTempFilePath("download_" + System.currentTimeMillis());
    }

    public static String getTempFilePath(String name) {
        File dir = new File(context().getCacheDir(), "temp");
        dir.mkdirs();
        return new File(dir, safeName(name)).getAbsolutePath();
    }

    /** Wallpaper kind for SetThemeHelper: 1 video wallpaper, 2 picture wallpaper. */
    public static int getSetTypeByName(String title) {
        if (title != null) {
            String path = getVideoPath(title);
            // Returns 2 only when the video is missing and the picture exists. A null title, both
            // files missing, or the video present all give 1.
            if (!new File(path).exists() && new File(getImagePath(title)).exists()) {
                return 2;
            }
        }
        return 1;
    }

    // ---------------------------------------------------------------- files

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    private static boolean copyFile(String from, String to) {
        if (from == null || to == null) {
            return false;
        }
        // Opening the output truncates it, so copying a file onto itself would empty it. The same
        // path instead just reports whether the file exists.
        if (new File(from).getAbsolutePath().equals(new File(to).getAbsolutePath())) {
            return new File(to).exists();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            // Reads until read returns 0 or -1. Any exception, including a missing source file,
            // becomes false.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Puts the file of url at target: a local path is copied, a web url downloaded. */
    private static void fetch(String url, String target, PathCallback callback) {
        // An empty url reports null at once, on the caller's thread.
        if (TextUtils.isEmpty(url)) {
            callback.onPath(null);
            return;
        }
        // A non-empty file already at target is reused without checking that it came from this
        // url, so the target path acts as the cache key.
        if (new File(target).exists() && new File(target).length() > 0) {
            callback.onPath(target);
            return;
        }
        if (!url.startsWith("http")) {
            ThreadPoolManager.getInstance().execute(() -> {
                boolean ok = copyFile(url.startsWith("file://") ? url.substring(7) : url, target);
                callback.onPath(ok ? target : null);
            });
            return;
        }
        // A RuntimeException thrown while starting the download becomes a null path instead of
        // escaping to the caller.
        try {
            RequestUtil.downloadFile(url, target, file -> callback.onPath(file == null ? null : file.getAbsolutePath()));
        } catch (RuntimeException e) {
            callback.onPath(null);
        }
    }

    /** Fetches what the call screen shows: the video (types 1 and 8) or else the picture. */
    private static void prepareCallShowFiles(ThemeData theme, ThemeSetListener listener) {
        String id = theme.getId();
        // Local themes take the video branch even when their type is not video. Their own path is
        // the source when set, else the video url. Both branches save under the theme id, as .mp4
        // or .jpg.
        if (theme.isVideoOrStoreHideVideo() || theme.getLocal()) {
            String source = theme.getLocal() && !TextUtils.isEmpty(theme.getPath()) ? theme.getPath() : theme.getVideoUrl();
            fetch(source, getVideoPath(id), path -> {
                theme.setVideoDownloadSuccess(path != null);
                if (path != null) {
                    theme.setPath(path);
                    if (theme.getLocal()) {
                        // a local video is played from its file: getLocalVideoPath(getVideoUrl())
                        theme.setVideoUrl(path);
                    }
                }
                listener.onSetTheme(path != null);
            });
        } else {
            // Here the first picture url wins over imageUrl.
            String source = theme.getPicUrlList() != null && theme.getPicUrlList().length > 0
                    ? theme.getPicUrlList()[0] : theme.getImageUrl();
            fetch(source, getImagePath(id), path -> {
                theme.setImageDownloadSuccess(path != null);
                if (path != null) {
                    theme.setPath(path);
                }
                listener.onSetTheme(path != null);
            });
        }
    }

    /** The ring of a theme: its ring url, else the sound of its video. */
    public static void downloadRing(Context context, ThemeData theme, PathCallback callback) {
        if (theme == null) {
            post(() -> callback.onPath(null));
            return;
        }
        // Sources are tried in order: the ring url, then a local theme's own path, then the video
        // url. Without a ring url the video itself is fetched as the ring, hence the .mp4
        // extension; id 42 with no ring url goes to ring/42.mp4.
        String url = !TextUtils.isEmpty(theme.getRingUrl()) ? theme.getRingUrl()
                : theme.getLocal() && !TextUtils.isEmpty(theme.getPath()) ? theme.getPath() : theme.getVideoUrl();
        String target = getRingDir() + File.separator + safeName(theme.getId()) + (TextUtils.isEmpty(theme.getRingUrl()) ? ".mp4" : ".mp3");
        // The fetch result is posted, so the caller's PathCallback runs on the main thread.
        fetch(url, target, path -> post(() -> callback.onPath(path)));
    }

    public static void applyThemeAsync(Context context, ThemeData theme, PathCallback callback) {
        downloadRing(context, theme, callback);
    }

    public static void applyTheme(Context context, ThemeData theme, PathCallback callback) {
        downloadRing(context, theme, callback);
    }

    /** Fetches the video for a video wallpaper to getVideoPath(title). */
    public static void prepareWallpaper(Context context, ThemeData theme, long duration, ThemeSetListener listener) {
        if (theme == null) {
            post(() -> listener.onSetTheme(false));
            return;
        }
        String source = theme.getLocal() && !TextUtils.isEmpty(theme.getPath()) ? theme.getPath() : theme.getVideoUrl();
        // Wallpaper videos are saved by title, not id, which is the key getSetTypeByName looks
        // them up by.
        fetch(source, getVideoPath(theme.getTitle()), path -> post(() -> {
            if (path != null) {
                SetThemeHelper.setWallpaperPath(context, path, true);
            }
            listener.onSetTheme(path != null);
        }));
    }

    public static void applyThemeWithDuration(Context context, ThemeData theme, long duration, ThemeSetListener listener) {
        prepareWallpaper(context, theme, duration, listener);
    }

    // ---------------------------------------------------------------- set as call show

    /**
     * Sets the theme for everyone: files first, then the store. With useRing the theme's ring also
     * becomes the phone's ringtone.
     */
    public static void setTheme(Context context, ThemeData theme, boolean useRing, ThemeSetListener listener) {
        applyTheme(context, theme, useRing, null, listener);
    }

    /**
     * Sets the theme for the given contacts, or for everyone when the list is null or empty. With
     * useRing the ring is set as those contacts' ringtone (or the phone's ringtone).
     */
    public static void applyTheme(Context context, ThemeData theme, boolean useRing, List<ContactInfo> contacts, ThemeSetListener listener) {
        if (theme == null) {
            post(() -> listener.onSetTheme(false));
            return;
        }
        // The application context is kept for the ring work, which runs after the fetch callbacks
        // and may outlive the calling activity.
        Context app = context.getApplicationContext();
        prepareCallShowFiles(theme, success -> {
            if (!success) {
                post(() -> listener.onSetTheme(false));
                return;
            }
            // A null or empty contact list means the set is for everyone.
            boolean forContacts = contacts != null && !contacts.isEmpty();
            if (!useRing) {
                finishSet(theme, contacts, forContacts, listener);
                return;
            }
            downloadRing(app, theme, ringPath -> {
                // A ring that fails to fetch does not fail the set: finishSet runs either way, and
                // the listener can still get true.
                if (ringPath != null) {
                    theme.setRingtone(ringPath);
                    // Ringtones are set on the pool and finishSet does not wait for them, so the
                    // listener may hear back before the ringtone is in place.
                    ThreadPoolManager.getInstance().execute(() -> {
                        if (forContacts) {
                            for (ContactInfo contact : contacts) {
                                VideoDataLoader.setContactRingtone(app, contact.getPhoneNum(), ringPath);
                            }
                        } else {
                            VideoDataLoader.setRingtone(app, ringPath);
                        }
                    });
                }
                finishSet(theme, contacts, forContacts, listener);
            });
        });
    }

    private static void finishSet(ThemeData theme, List<ContactInfo> contacts, boolean forContacts, ThemeSetListener listener) {
        // The store writes run inside the posted runnable, so markCurrent and storeForContacts
        // execute on the main thread. A RuntimeException from them is reported as false.
        post(() -> {
            boolean ok;
            try {
                if (forContacts) {
                    storeForContacts(theme, contacts);
                } else {
                    markCurrent(theme);
                }
                ok = true;
            } catch (RuntimeException e) {
                ok = false;
            }
            boolean result = ok;
            listener.onSetTheme(result);
        });
    }

    public static void applyThemeSimple(Context context, ThemeData theme, boolean useRing, ThemeSetListener listener) {
        setTheme(context, theme, useRing, listener);
    }

    public static void apply(Context context, ThemeData theme, boolean useRing, ThemeSetListener listener) {
        setTheme(context, theme, useRing, listener);
    }

    public static void applyThemeWithContactsAsync(Context context, ThemeData theme, boolean useRing, List<ContactInfo> contacts, ThemeSetListener listener) {
        applyTheme(context, theme, useRing, contacts, listener);
    }

    public static void setThemeWithContacts(Context context, ThemeData theme, boolean useRing, List<ContactInfo> contacts, ThemeSetListener listener) {
        applyTheme(context, theme, useRing, contacts, listener);
    }

    public static void setThemeForContacts(Context context, ThemeData theme, boolean useRing, List<ContactInfo> contacts, ThemeSetListener listener) {
        applyTheme(context, theme, useRing, contacts, listener);
    }

    public static void setContactTheme(Context context, ThemeData theme, boolean useRing, List<ContactInfo> contacts, ThemeSetListener listener) {
        applyTheme(context, theme, useRing, contacts, listener);
    }

    public static void applyWithContacts(Context context, ThemeData theme, boolean useRing, List<ContactInfo> contacts, ThemeSetListener listener) {
        applyTheme(context, theme, useRing, contacts, listener);
    }
}
