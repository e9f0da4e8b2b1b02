/*
 * Persists one on/off flag in a PrefStore; it reads as true until setEnabled has stored a value.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class PrivacyToggle {
    public final PrefStore store;

    public PrivacyToggle() {
        store = new PrefStore(SceneAdSdk.getApplication(), StringDecoder.decode(""));
    }

    public boolean isEnabled() {
        return store.getBoolean(StringDecoder.decode(""), true);
    }

    public void setEnabled(boolean enabled) {
        store.putBoolean(StringDecoder.decode(""), enabled);
    }

}
