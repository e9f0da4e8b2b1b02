package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Starts an activity from the background through a pending intent when switched on; off by
 * default, so the plain start is used.
 */
public class ActivityStarter {

    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void startActivity(Context context, Intent intent) {
        ShellLauncher.launch(context, intent);
    }
}
