package unnamed;

public final class AppBuildInfo {

    public static final boolean IS_DEBUG = false;

    public static final int VERSION_CODE = 236;

    public static final String VERSION_NAME = "2.3.6.9";

    public static final String BUILD_TYPE = "release";

    public static final String CHANNEL = "";
}
