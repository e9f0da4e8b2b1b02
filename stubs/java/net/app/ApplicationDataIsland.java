// Stand-in for the maker's app-data module net.app.ApplicationDataIsland: a process-wide holder of values the app
// works out once (here the current process name).
package net.app;

public final class ApplicationDataIsland {
    private static volatile String processName;

    private ApplicationDataIsland() {
    }

    public static String getProcessName() {
        return processName;
    }

    public static void setProcessName(String name) {
        processName = name;
    }
}
