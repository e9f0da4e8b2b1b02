// Stand-in for the Pangle novel SDK's (obfuscated package o2) entry: init keeps the config and the application; no
// novel reader is loaded here.
package o2;

import android.app.Application;

public final class SdkManager {
    public static final SdkManager INSTANCE = new SdkManager();

    private SdkConfigHolder holder;
    private Application application;

    private SdkManager() {
    }

    public void init(SdkConfigHolder holder, Application application) {
        this.holder = holder;
        this.application = application;
    }

    public boolean isInitialized() {
        return holder != null && application != null;
    }

    public SdkConfigHolder getConfigHolder() {
        return holder;
    }
}
