package unnamed;

import android.content.Context;

/**
 * The same named store as {@link PrefStore}.
 */
public class PreferenceStore extends PrefStore {

    public PreferenceStore(Context context, String name) {
        super(context, name);
    }
}
