package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sets a downloaded ring file as the phone's default incoming ringtone, or as one contact's
 * ringtone. The file is first entered in the media store as a ringtone, because the system plays
 * ringtones from there. Writing the default ringtone needs the write-settings permission, which
 * the ring screens check before they call.
 */
public class RingtoneSetter {

    /** Default incoming-call ringtone; false when the file is missing or the system refuses. */
    public static boolean setDefaultRing(Context context, String path) {
        if (context == null) {
            return false;
        }
        try {
            Uri uri = insertRingtone(context, path);
            if (uri == null) {
                return false;
            }
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Ringtone of the contact with this ContactsContract contact id. */
    public static boolean setContactRing(String contactId, String path, Context context) {
        if (context == null || TextUtils.isEmpty(contactId)) {
            return false;
        }
        try {
            Uri uri = insertRingtone(context, path);
            if (uri == null) {
                return false;
            }
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uri.toString());
            int rows = context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
                    ContactsContract.Contacts._ID + "=?", new String[]{contactId});
            return rows > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The media store entry of the file as a ringtone; an entry made earlier is reused. */
    private static Uri insertRingtone(Context context, String path) throws Exception {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, titleOf(file));
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/aac");
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
        values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            Uri existing = find(resolver, collection, MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            if (existing != null) {
                return existing;
            }
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);
            Uri uri = resolver.insert(collection, values);
            if (uri == null) {
                return null;
            }
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null) {
                    return null;
                }
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return uri;
        }

        Uri collection = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        Uri existing = find(resolver, collection, MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        if (existing != null) {
            return existing;
        }
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        return resolver.insert(collection, values);
    }

    private static Uri find(ContentResolver resolver, Uri collection, String column, String value) {
        try (Cursor cursor = resolver.query(collection, new String[]{MediaStore.MediaColumns._ID},
                column + "=?", new String[]{value}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(collection, cursor.getLong(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String titleOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
