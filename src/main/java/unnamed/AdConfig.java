package unnamed;

/**
 * An ad position's config as the SDK's ad chain reads it (position name and config id), and the
 * app's ad switch: ads are on while the SDK's ad entries are on ({@link SdkSwitchHelper#isEnabled()}).
 */
public class AdConfig {

    public String positionName;
    public String configId;

    public static boolean isAdEnabled() {
        return SdkSwitchHelper.isEnabled();
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }
}
