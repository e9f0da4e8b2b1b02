package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's ad SDK store of per-platform ad-source configs: read from the config
 * cache at init and on refresh; looked up by platform name (any case).
 */
public class AdSourceConfigStore {

    private static final AdSourceConfigStore INSTANCE = new AdSourceConfigStore();

    private volatile Map<String, AdSourceIDConfig> configs = new HashMap<>();

    public static AdSourceConfigStore getInstance() {
        return INSTANCE;
    }

    public static void init() {
        refresh();
    }

    public static void refresh() {
        INSTANCE.configs = ConfigCache.getAdSourceIdConfigs();
    }

    public AdSourceIDConfig getConfig(String platform) {
        if (platform == null) {
            return null;
        }
        return configs.get(platform.toUpperCase());
    }
}
