package unnamed;

/**
 * Channel attribution of this install ("nature" channel check). Attribution may use the phone's
 * identifiers only once the phone-state permission has been answered, so PermissionRequester
 * reports that answer here: 1 = usable (granted or not needed), 2 = not usable (denied or not
 * asked on this Android version).
 */
public class DeviceActivateManager2 {

    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_GRANTED = 1;
    public static final int STATUS_DENIED = 2;

    private static volatile DeviceActivateManager2 instance;

    private volatile int permissionStatus = STATUS_UNKNOWN;

    public static DeviceActivateManager2 getInstance() {
        if (instance == null) {
            synchronized (DeviceActivateManager2.class) {
                if (instance == null) {
                    instance = new DeviceActivateManager2();
                }
            }
        }
        return instance;
    }

    public void onStatusChanged(int status) {
        permissionStatus = status;
    }

    public int getPermissionStatus() {
        return permissionStatus;
    }
}
