package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.role.RoleManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;

import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.ContactInfo;
import com.obraren.callshow.bean.PhoneNumberInfo;
import com.obraren.callshow.bean.VideoInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device data the call-show screens read and write: contacts (names, per-contact ringtones),
 * ringtones, the default-dialer role, SIM slots, local videos and the album.
 */
public class VideoDataLoader {

    /** One-value callback; lists and results arrive on the main thread. */
    public interface Callback<T> {
        void accept(T value);
    }

    public static final int REQUEST_CODE_DEFAULT_DIALER = 0x3D1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static boolean granted(Context context, String permission) {
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // ------------------------------------------------------------ contacts

    /** Every contact with a number, sorted by the index letter of its name. */
    public static List<ContactInfo> getContacts(Context context) {
        List<ContactInfo> result = new ArrayList<>();
        if (!granted(context, Manifest.permission.READ_CONTACTS)) {
            return result;
        }
        Map<String, ContactInfo> byNumber = new LinkedHashMap<>();
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(0);
                String name = cursor.getString(1);
                String number = cursor.getString(2);
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                String key = ThemeManager.normalizeNumber(number);
                if (byNumber.containsKey(key)) {
                    continue;
                }
                ContactInfo info = new ContactInfo();
                info.setContactId(id);
                info.setName(TextUtils.isEmpty(name) ? number : name);
                info.setPhoneNum(number);
                info.setTag(PinyinUtils.getFirstLetter(PinyinUtils.toPinyin(info.getName())));
                byNumber.put(key, info);
            }
        } catch (RuntimeException e) {
            return result;
        }
        result.addAll(byNumber.values());
        Collections.sort(result, (a, b) -> {
            boolean aHash = "#".equals(a.getTag());
            boolean bHash = "#".equals(b.getTag());
            if (aHash != bHash) {
                return aHash ? 1 : -1;
            }
            return PinyinUtils.toPinyin(a.getName()).compareToIgnoreCase(PinyinUtils.toPinyin(b.getName()));
        });
        return result;
    }

    /** The contacts with the theme each one has: state 1 and the theme title when one is set. */
    public static List<ContactInfo> loadContacts(Context context) {
        List<ContactInfo> contacts = getContacts(context);
        for (ContactInfo contact : contacts) {
            ThemeData theme = ThemeManager.getThemeByPhone(contact.getPhoneNum());
            if (theme != null) {
                contact.setState(1);
                contact.setTheme(theme.getTitle());
            } else {
                contact.setState(0);
            }
        }
        return contacts;
    }

    /** The contact name of this number, or null. */
    public static String getContactName(String number, Context context) {
        if (TextUtils.isEmpty(number) || !granted(context, Manifest.permission.READ_CONTACTS)) {
            return null;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // no contacts provider
        }
        return null;
    }

    /**
     * The province and city of a number. The app carries no number-area data, so the callback is
     * only called when a lookup source answers; with none it is not called and the area stays
     * hidden.
     */
    public static void queryPhoneInfo(Context context, String number, Callback<PhoneNumberInfo> callback) {
        // no area source on this device
    }

    private static String contactIdOf(Context context, String number) {
        if (TextUtils.isEmpty(number) || !granted(context, Manifest.permission.READ_CONTACTS)) {
            return null;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // no contacts provider
        }
        return null;
    }

    // ------------------------------------------------------------ ringtones

    /** Adds the audio file to the media store as a ringtone and gives back its uri, or null. */
    private static Uri insertRingtone(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, path.endsWith(".mp4") ? "audio/mp4" : "audio/mpeg");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);
                Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return null;
                }
                try (OutputStream out = resolver.openOutputStream(uri); InputStream in = new FileInputStream(file)) {
                    if (out == null) {
                        return null;
                    }
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                return uri;
            }
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            Uri table = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            return resolver.insert(table, values);
        } catch (Exception e) {
            return null;
        }
    }

    /** Makes the audio at path the phone's ringtone. Needs the write-settings permission. */
    public static boolean setRingtone(Context context, String path) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            return false;
        }
        Uri uri = insertRingtone(context, path);
        if (uri == null) {
            return false;
        }
        try {
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean loadVideoById(Context context, String path) {
        return setRingtone(context, path);
    }

    public static boolean loadVideoData(Context context, String path) {
        return setRingtone(context, path);
    }

    public static boolean setSystemRing(Context context, String path) {
        return setRingtone(context, path);
    }

    public static boolean setDefaultRing(Context context, String path) {
        return setRingtone(context, path);
    }

    /** Sets the ringtone of one contact (ContactsContract CUSTOM_RINGTONE). */
    public static boolean setContactRing(String contactId, String path, Context context) {
        if (TextUtils.isEmpty(contactId) || context == null || !granted(context, Manifest.permission.WRITE_CONTACTS)) {
            return false;
        }
        Uri ringUri = insertRingtone(context, path);
        if (ringUri == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, ringUri.toString());
        try {
            Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId);
            return context.getContentResolver().update(contactUri, values, null, null) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean setRingForContact(String contactId, String path, Context context) {
        return setContactRing(contactId, path, context);
    }

    public static boolean setContactRingtone(Context context, String number, String path) {
        return setContactRing(contactIdOf(context, number), path, context);
    }

    /** The phone's ringtone as a uri string, for the ring preview. */
    public static String getRingSource(Context context) {
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        if (uri == null) {
            uri = Settings.System.DEFAULT_RINGTONE_URI;
        }
        return uri.toString();
    }

    public static boolean canPlayAudio(Context context) {
        AudioManager audio = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio != null && audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0;
    }

    public static boolean isSilentMode(Context context) {
        AudioManager audio = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio != null && audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }

    // ------------------------------------------------------------ calls and the dialer role

    public static void dial(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        String action = granted(context, Manifest.permission.CALL_PHONE) ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
        Intent intent = new Intent(action, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void sendSms(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException ignored) {
            // no messaging app
        }
    }

    /** True when this app is the default dialer, so its call screen replaces the system one. */
    public static boolean isDefaultDialer(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        TelecomManager telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        return telecom != null && context.getPackageName().equals(telecom.getDefaultDialerPackage());
    }

    public static boolean isDefaultApp(Context context) {
        return isDefaultDialer(context);
    }

    public static boolean isCallScreenReplaced(Context context) {
        return isDefaultDialer(context);
    }

    public static boolean isEnabled(Context context) {
        return isDefaultDialer(context);
    }

    /** Asks to become the default dialer (the role request on Android 10 and up). */
    public static void requestDefaultDialer(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = activity.getSystemService(RoleManager.class);
            if (roleManager == null || !roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)) {
                return;
            }
            intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                    .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, activity.getPackageName());
        } else {
            return;
        }
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_DEFAULT_DIALER);
        } catch (RuntimeException ignored) {
            // no role screen
        }
    }

    /**
     * Call show needs the app to be the default dialer: answers true at once when it is; otherwise
     * the role request opens and the answer is false until the user has granted it.
     */
    public static void requestPermission(Activity activity, Callback<Boolean> callback) {
        if (isDefaultDialer(activity)) {
            callback.accept(true);
            return;
        }
        requestDefaultDialer(activity);
        callback.accept(false);
    }

    /** Opens the default-apps settings, where the dialer can be changed back. */
    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The zero-based SIM slot of a phone account id (subscription id or ICC id), or -1. */
    public static int getSlotIndex(String accountId, Context context) {
        if (TextUtils.isEmpty(accountId) || Build.VERSION.SDK_INT < 22
                || !granted(context, Manifest.permission.READ_PHONE_STATE)) {
            return -1;
        }
        try {
            SubscriptionManager manager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> list = manager == null ? null : manager.getActiveSubscriptionInfoList();
            if (list == null) {
                return -1;
            }
            for (SubscriptionInfo info : list) {
                if (accountId.equals(String.valueOf(info.getSubscriptionId()))
                        || (info.getIccId() != null && accountId.startsWith(info.getIccId()))) {
                    return info.getSimSlotIndex();
                }
            }
        } catch (RuntimeException ignored) {
            // no telephony
        }
        return -1;
    }

    // ------------------------------------------------------------ local videos

    /** The videos on the device, newest first; the list arrives on the main thread. */
    public static void loadLocalVideos(Context context, Callback<List<VideoInfo>> callback) {
        Context app = context.getApplicationContext();
        ThreadPoolManager.getInstance().execute(() -> {
            List<VideoInfo> videos = queryVideos(app);
            MAIN.post(() -> callback.accept(videos));
        });
    }

    public static void load(Context context, Callback<List<VideoInfo>> callback) {
        loadLocalVideos(context, callback);
    }

    public static void loadVideos(Context context, Callback<List<VideoInfo>> callback) {
        loadLocalVideos(context, callback);
    }

    private static List<VideoInfo> queryVideos(Context context) {
        List<VideoInfo> videos = new ArrayList<>();
        if (!granted(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return videos;
        }
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                VideoInfo info = new VideoInfo();
                info.setPath(path);
                info.setDuration(cursor.getLong(1));
                videos.add(info);
            }
        } catch (RuntimeException ignored) {
            // no media store
        }
        return videos;
    }

    /** Copies the video into the album (Movies) so the gallery shows it. */
    public static void saveToAlbum(Context context, String path, long duration) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        File file = new File(path);
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DURATION, duration);
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
                Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return;
                }
                try (OutputStream out = resolver.openOutputStream(uri); InputStream in = new FileInputStream(file)) {
                    if (out == null) {
                        return;
                    }
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            } else {
                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
        } catch (Exception ignored) {
            // album not writable
        }
    }

    /** The length of a media file in milliseconds, 0 when unreadable. */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
    }
}
