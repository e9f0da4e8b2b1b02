// Stand-in for the Pangle novel SDK's (obfuscated package o2) holder of the init config.
package o2;

public final class SdkConfigHolder {
    private final SdkConfig config;

    public SdkConfigHolder(SdkConfig config) {
        this.config = config;
    }

    public SdkConfig getConfig() {
        return config;
    }
}
