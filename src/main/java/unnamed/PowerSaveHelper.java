/*
 * Reports whether the system battery saver is on.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

/**
 * The system's battery saver is on.
 */
public class PowerSaveHelper {

    public static boolean isPowerSaveOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as saver off.
        return powerManager != null && powerManager.isPowerSaveMode();
    }
}
