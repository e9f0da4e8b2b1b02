// Stand-in for the Pangle novel SDK's (obfuscated package o2) init config, built by the content SDK's novel module.
package o2;

public final class SdkConfig {
    public final String appId;
    public final String appName;
    public final String appVersion;
    public final int appVersionCode;
    public final String channel;
    public final boolean appLogEnabled;
    public final boolean debug;
    public final String preAdCodeId;
    public final String midAdCodeId;
    public final String exciteAdCodeId;
    public final String insertAdCodeId;
    public final String bannerAdCodeId;

    private SdkConfig(Builder b) {
        appId = b.appId;
        appName = b.appName;
        appVersion = b.appVersion;
        appVersionCode = b.appVersionCode;
        channel = b.channel;
        appLogEnabled = b.appLogEnabled;
        debug = b.debug;
        preAdCodeId = b.preAdCodeId;
        midAdCodeId = b.midAdCodeId;
        exciteAdCodeId = b.exciteAdCodeId;
        insertAdCodeId = b.insertAdCodeId;
        bannerAdCodeId = b.bannerAdCodeId;
    }

    public static final class Builder {
        private String appId;
        private String appName;
        private String appVersion;
        private int appVersionCode;
        private String channel;
        private boolean appLogEnabled;
        private boolean debug;
        private String preAdCodeId;
        private String midAdCodeId;
        private String exciteAdCodeId;
        private String insertAdCodeId;
        private String bannerAdCodeId;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setAppVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setAppLogEnabled(boolean enabled) {
            this.appLogEnabled = enabled;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setPreAdCodeId(String id) {
            this.preAdCodeId = id;
            return this;
        }

        public Builder setMidAdCodeId(String id) {
            this.midAdCodeId = id;
            return this;
        }

        public Builder setExciteAdCodeId(String id) {
            this.exciteAdCodeId = id;
            return this;
        }

        public Builder setInsertAdCodeId(String id) {
            this.insertAdCodeId = id;
            return this;
        }

        public Builder setBannerAdCodeId(String id) {
            this.bannerAdCodeId = id;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
