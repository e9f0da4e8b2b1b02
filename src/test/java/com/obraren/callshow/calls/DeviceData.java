/*
 * A stub content provider that install registers under both the contacts and the media-store
 * authority, so the app's queries read fixed data. Media-store queries return one row holding the
 * static video path and 8000L; contact queries return every person, or only the matching one for a
 * phone lookup. Each requested column is filled by its name, and inserts are kept in album. All
 * state is static and outlives a test unless install is called again.
 */
package com.obraren.callshow.calls;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * What the phone holds: an address book of a few people (name, number) and the videos of the
 * media store (one video whose file is {@link #video}; what is added to the album lands in
 * {@link #album}).
 */
public class DeviceData extends ContentProvider {

    /**
     * Each person is {id, name, number}, and the list order is the order the rows come back.
     */
    static String[][] people = {{"1", "Amy", "13800001111"}, {"2", "Bob", "13900002222"}};
    static String video;
    static final List<ContentValues> album = new ArrayList<>();

    static void install() {
        // The album is cleared first, so a test counting inserts starts from zero.
        album.clear();
        Robolectric.setupContentProvider(DeviceData.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(DeviceData.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        if (MediaStore.AUTHORITY.equals(uri.getAuthority())) {
            MatrixCursor videos = new MatrixCursor(projection);
            // Values go in projection order, so the caller's projection needs exactly two columns;
            // MatrixCursor rejects a row of any other length.
            videos.addRow(new Object[]{video, 8000L});
            return videos;
        }
        // For a phone lookup such as the filter URI ending in 13900002222, the last path segment
        // must equal the number, so only Bob is returned.
        boolean lookup = uri.toString().startsWith(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.toString());
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String[] p : people) {
            if (lookup && !uri.getLastPathSegment().equals(p[2])) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                // Columns ending in "_id" get the id ("1" for Amy), the phone number column gets
                // the number, and any other column, such as a display name, gets the name.
                row[i] = column.endsWith("_id") ? p[0] : column.equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? p[2] : p[1];
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The values are kept for tests to count, and no URI is returned for the new row.
        album.add(values);
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
