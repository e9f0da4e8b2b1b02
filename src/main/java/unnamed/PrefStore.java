/*
 * Wraps one SharedPreferences file with typed getters and setters. Each write goes through
 * apply(), so it is saved in the background while a read right after already sees the new value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * A named key/value store of the SDK on SharedPreferences.
 */
public class PrefStore {

    public static final String DEFAULT_NAME = "sdk_store";

    public final SharedPreferences prefs;

    public PrefStore(Context context, String name) {
        // The application context keeps the store from holding a shorter-lived context. A null or
        // empty name falls back to DEFAULT_NAME.
        prefs = context.getApplicationContext().getSharedPreferences(
                TextUtils.isEmpty(name) ? DEFAULT_NAME : name, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        // A missing key gives null.
        return prefs.getString(key, null);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // Same write as put.
        put(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key) {
        // A missing key reads as 0.
        return prefs.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
