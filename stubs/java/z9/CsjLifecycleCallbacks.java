// Stand-in for the Pangle content (DP) SDK's (obfuscated package z9) activity-lifecycle hook that the content module registers.
// The real one tracks the SDK's own pages; with no SDK pages here it has nothing to do.
package z9;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class CsjLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
