package com.obraren.sceneadsdk.adcore.ad.data;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the maker's ad SDK: the server config of one ad position (its ad-source items).
 * Stored with fastjson.
 */
public class PositionConfigBean implements Serializable {

    public String adPositionId;
    public List<PositionConfigItem> adConfig;
    /** Whether this config came from the local cache rather than the server. */
    private boolean cache;

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public static class PositionConfigItem implements Serializable {
        public String adPlatform;
        public String adId;
        public int adType;
        public int priority;
        public int weight;

        public int getAdType() {
            return adType;
        }
    }
}
