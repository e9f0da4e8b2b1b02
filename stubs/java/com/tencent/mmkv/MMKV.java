// Stand-in for MMKV (com.tencent.mmkv.MMKV). The served AAR needs its Android-only native library, so this
// keeps each MMKV instance (one per mmap id) in a SharedPreferences file named "mmkv_<id>". Writes are applied
// at once, as MMKV's are. Only the members the app calls are here.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class MMKV {

    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    /** Loads MMKV's native libraries in the real library; this stand-in has none to load. */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, MMKV> INSTANCES = new HashMap<>();
    private static Context appContext;
    private static String rootDir;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Returns the root directory, files/mmkv under the app's files. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        rootDir = appContext.getFilesDir().getAbsolutePath() + "/mmkv";
        return rootDir;
    }

    /** The loader is not called: there is no native library. The app context is taken from the running app. */
    public static String initialize(String root, LibLoader loader) {
        rootDir = root;
        return rootDir;
    }

    public static MMKV mmkvWithID(String mmapID) {
        return mmkvWithID(mmapID, SINGLE_PROCESS_MODE);
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        synchronized (INSTANCES) {
            MMKV kv = INSTANCES.get(mmapID);
            if (kv == null) {
                String file = "mmkv_" + mmapID.replace('/', '_').replace('\\', '_');
                kv = new MMKV(context().getSharedPreferences(file, Context.MODE_PRIVATE));
                INSTANCES.put(mmapID, kv);
            }
            return kv;
        }
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    private static Context context() {
        if (appContext == null) {
            appContext = Utils.getApp();
        }
        return appContext;
    }

    // ---- encode / decode ----

    public boolean encode(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return true;
    }

    public String decodeString(String key) {
        return prefs.getString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    // ---- SharedPreferences-style ----

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public MMKV putString(String key, String value) {
        encode(key, value);
        return this;
    }

    public MMKV putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        return this;
    }

    public MMKV putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return this;
    }

    public MMKV putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        return this;
    }
}
