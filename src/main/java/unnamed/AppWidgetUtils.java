package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Build;

import com.obraren.callshow.receiver.KeepAliveWidgetInIdiomFrg;

/**
 * Asks the launcher to pin the app's home-screen widget; the widget's own update broadcast reports
 * the result.
 */
public class AppWidgetUtils {

    /** @return whether the launcher took the request */
    public static boolean requestAddWidget(Activity activity, String source) {
        AdReporter.send("requestAddWidget", source);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(activity);
        if (manager == null || !manager.isRequestPinAppWidgetSupported()) {
            return false;
        }
        return manager.requestPinAppWidget(new ComponentName(activity, KeepAliveWidgetInIdiomFrg.class), null, null);
    }

    public static boolean pinAppWidget(Activity activity, String source) {
        return requestAddWidget(activity, source);
    }
}
