// Stand-in for the GDT (Tencent Ads) SDK class of the same name: a plain placeholder ad, answers on the main looper
// (standin.AdStandIn.FAIL makes loads fail). Only the members the app calls.
package com.qq.e.ads.cfg;

public class VideoOption {
    private final int autoPlayPolicy;

    private VideoOption(Builder builder) {
        this.autoPlayPolicy = builder.autoPlayPolicy;
    }

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public static class Builder {
        private int autoPlayPolicy;

        public Builder setAutoPlayPolicy(int policy) {
            this.autoPlayPolicy = policy;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
