package com.obraren.sceneadsdk.adcore.ad.loader.config;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the maker's ad SDK global ad config (bidding prices, project id, ad-source config,
 * numbered feature items). Parsed and stored with fastjson.
 */
public class GlobalConfigBean implements Serializable {

    public String winPrice;
    public String lossPrice;
    public String projectId;
    public String appSourceConfig;
    public List<ConfigItem> configs;

    /** One numbered feature item of the config. */
    public static class ConfigItem implements Serializable {
        public int id;
        public boolean enable;
        public String value;

        /** The item used when the config has none for an id: off, no value. */
        public static ConfigItem createDefault() {
            return new ConfigItem();
        }
    }
}
