package unnamed;

/**
 * How the running app was started: from the phone (launcher) or not, and the launch scene.
 */
public class LaunchStateHolder {

    public static boolean fromPhone;
    public static int launchScene;

    public static void setFromPhone(boolean value) {
        fromPhone = value;
    }

    public static boolean isFromPhone() {
        return fromPhone;
    }

    public static void setLaunchScene(int scene) {
        launchScene = scene;
    }

    public static int getLaunchScene() {
        return launchScene;
    }
}
