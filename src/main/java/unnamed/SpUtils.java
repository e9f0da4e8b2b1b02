/*
 * Permission states are stored under a prefix followed by the numeric permission id, and the
 * instance methods pass any key straight to SdkSwitchHelper.
 */
package unnamed;

import android.content.Context;

/**
 * Permission states (by permission id) and repair marks, in the {@link SdkSwitchHelper} store.
 */
public class SpUtils {

    /**
     * Permission id 3 is stored under "permission_state_3".
     */
    public static final String KEY_PERMISSION_STATE = "permission_state_";

    public static SpUtils instance;

    /**
     * The lazily created instance holds no state of its own; synchronized keeps it to one.
     */
    public static synchronized SpUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SpUtils();
        }
        return instance;
    }

    /** Stored state of permission {@code permissionId}. */
    public static int getInt(Context context, int permissionId, int defValue) {
        return SdkSwitchHelper.getInt(KEY_PERMISSION_STATE + permissionId, defValue);
    }

    public static void putInt(Context context, int permissionId, int state) {
        SdkSwitchHelper.putInt(KEY_PERMISSION_STATE + permissionId, state);
    }

    public void putBoolean(String key, boolean value) {
        SdkSwitchHelper.putBoolean(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return SdkSwitchHelper.getBoolean(key, defValue);
    }
}
