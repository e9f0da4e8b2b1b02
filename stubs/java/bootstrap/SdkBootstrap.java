// Stand-in for the maker's content-SDK bootstrap module: init() runs once before the content API is used; there is
// nothing to load here, so it only records that it ran.
package bootstrap;

public final class SdkBootstrap {
    private static volatile boolean initialized;

    private SdkBootstrap() {
    }

    public static synchronized void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
