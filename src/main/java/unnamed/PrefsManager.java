package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * Singleton that keeps a single string value in a {@link PrefStore}.
 */
public class PrefsManager {

    public static final String storageKey = StringLookup.getString("");

    public static PrefsManager instance;
    public PrefStore store;

    public PrefsManager(Context context) {
        this.store = new PrefStore(context, StringLookup.getString(""));
    }

    public static PrefsManager getInstance(final Context context) {
        if (null == instance) {
            instance = new PrefsManager(context);
        }
        return instance;
    }

    /**
     * Logs and stores the given value.
     *
     * @param id the value to store
     */
    public void saveValue(String id) {
        LogUtils.logi(StringLookup.getString(""), StringLookup.getString("") + id);
        store.put(StringLookup.getString(""), id);
    }

    /**
     * Loads the stored value.
     *
     * @return the stored value
     */
    public String loadValue() {
        return store.get(StringLookup.getString(""));
    }

}
