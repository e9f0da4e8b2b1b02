package unnamed;

/**
 * Remembers, per permission id of the fix tool, whether the user said the permission is on (asked
 * after returning from a settings page). The ROM settings without an Android API are read back
 * from here. The flags are the "permission_" + id keys the fix tool reads through
 * SdkSwitchHelper.
 */
public class PermissionStore {

    public static final String PREFS = "permission_state";

    public static void setGranted(int permissionId, boolean granted) {
        SdkSwitchHelper.putBoolean("permission_" + permissionId, granted);
    }

    public static boolean isGranted(int permissionId) {
        return SdkSwitchHelper.getBoolean("permission_" + permissionId, false);
    }

    public static void setPermissionOpened(int permissionId, boolean opened) {
        setGranted(permissionId, opened);
    }

    public static void savePermissionState(int permissionId, boolean granted) {
        setGranted(permissionId, granted);
    }

    public static void setPermissionState(int permissionId, boolean granted) {
        setGranted(permissionId, granted);
    }

    public static void setEnabled(int permissionId, boolean enabled) {
        setGranted(permissionId, enabled);
    }
}
