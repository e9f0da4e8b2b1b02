package unnamed;

/**
 * Reads the fix-tool permission states again, e.g. back from a settings page.
 */
public class PermissionStateRefresher {

    public static void refresh() {
        ReportManager.getInstance().refresh();
    }
}
