// Stand-in for the Pangle content (DP) SDK's DPSdkConfig: holds what the app passes. Only the members the app calls.
package com.bytedance.sdk.dp;

public class DPSdkConfig {
    final boolean debug;
    final boolean needInitAppLog;
    final String partner;
    final String secureKey;
    final String appId;
    final InitListener initListener;

    private DPSdkConfig(Builder builder) {
        debug = builder.debug;
        needInitAppLog = builder.needInitAppLog;
        partner = builder.partner;
        secureKey = builder.secureKey;
        appId = builder.appId;
        initListener = builder.initListener;
    }

    public interface InitListener {
        void onInitComplete(boolean success);
    }

    public static class Builder {
        private boolean debug;
        private boolean needInitAppLog;
        private String partner;
        private String secureKey;
        private String appId;
        private InitListener initListener;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder needInitAppLog(boolean need) {
            this.needInitAppLog = need;
            return this;
        }

        public Builder partner(String partner) {
            this.partner = partner;
            return this;
        }

        public Builder secureKey(String secureKey) {
            this.secureKey = secureKey;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder initListener(InitListener listener) {
            this.initListener = listener;
            return this;
        }

        public DPSdkConfig build() {
            return new DPSdkConfig(this);
        }
    }
}
