/*
 * Keeps a process-wide set of activity class names and logs a warning when asked to check a name
 * that is not in it. Names go in through addValidActivity. On a miss, checkActivity formats the
 * localized activity_show_invalid_activity string with the name and logs it, without throwing or
 * returning a result.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.R;

import java.util.HashSet;
import java.util.Set;

public class ActivityRegistry {

    public static ActivityRegistry instance;
    public final Set<String> validActivities;

    public ActivityRegistry() {
        validActivities = new HashSet<>();
    }

    public static ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
        }
        return instance;
    }

    private boolean isValidActivity(String activityClassName) {
        if (TextUtils.isEmpty(activityClassName)) {
            return false;
        }
        return validActivities.contains(activityClassName);
    }

    private void logWarning(String message) {
        LogUtils.logw(null, message);
    }

    public void checkActivity(String className) {
        Context context = BaseApplicationProxy.getContext();
        // A null or empty name counts as invalid, so it always produces the warning.
        if (!isValidActivity(className)) {
            String message = context.getResources().getString(R.string.activity_show_invalid_activity, className);
            logWarning(message);
        }
    }

    public void addValidActivity(String className) {
        validActivities.add(className);
    }
}
