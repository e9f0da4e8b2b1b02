package unnamed;

import android.accessibilityservice.AccessibilityService;

/**
 * Holds the app's accessibility service while the system has it connected (the service registers
 * itself), so screens can ask it for global actions; null service when it is off.
 */
public class AccessibilityHelper {

    public static final AccessibilityHelper INSTANCE = new AccessibilityHelper();

    public AccessibilityService service;

    public static AccessibilityHelper getInstance() {
        return INSTANCE;
    }

    public AccessibilityService getService() {
        return service;
    }

    public void setService(AccessibilityService service) {
        this.service = service;
    }
}
