/*
 * Keeps one shared instance holding the banner and float-ad maps; setters replace a map whole, and
 * getters hand out read-only views or single lists, all under the instance lock.
 */
package unnamed;

import com.obraren.callshow.bean.BannerData;
import com.obraren.callshow.bean.FloatAdData;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's banner configs (by position key: "3", "4", "9" ...) and float-ad configs, held
 * for the running app once MainActivity has fetched them.
 */
public class ConfigManager {

    public static final ConfigManager INSTANCE = new ConfigManager();

    public Map<String, List<BannerData.BannerInfo>> bannerConfigs = new HashMap<>();
    public Map<String, FloatAdData.FloatAdInfo> floatAdConfigs = new HashMap<>();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setBannerConfigs(Map<String, List<BannerData.BannerInfo>> configs) {
        // Copies the caller's map so later changes to it do not reach the stored configs; null
        // stores an empty map.
        bannerConfigs = configs == null ? new HashMap<>() : new HashMap<>(configs);
    }

    public synchronized void setFloatAdConfigs(Map<String, FloatAdData.FloatAdInfo> configs) {
        floatAdConfigs = configs == null ? new HashMap<>() : new HashMap<>(configs);
    }

    public synchronized Map<String, List<BannerData.BannerInfo>> getBannerConfig() {
        // The read-only view wraps the map current at this call; a later set replaces the field,
        // so a view taken earlier keeps showing the old configs.
        return Collections.unmodifiableMap(bannerConfigs);
    }

    public Map<String, List<BannerData.BannerInfo>> getBannerMap() {
        return getBannerConfig();
    }

    public Map<String, List<BannerData.BannerInfo>> getAdConfigs() {
        return getBannerConfig();
    }

    public synchronized Map<String, FloatAdData.FloatAdInfo> getFloatAdConfigs() {
        return Collections.unmodifiableMap(floatAdConfigs);
    }

    /** Banners of one position; null when the server has none there. */
    public synchronized List<BannerData.BannerInfo> getBannerList(String key) {
        return bannerConfigs.get(key);
    }

    public List<BannerData.BannerInfo> getBanners(String key) {
        return getBannerList(key);
    }

    public List<BannerData.BannerInfo> getBannerInfos(String key) {
        return getBannerList(key);
    }

    /** The first banner of one position, or null. */
    public BannerData.BannerInfo getBanner(String key) {
        List<BannerData.BannerInfo> list = getBannerList(key);
        // Null for a missing key or an empty list; for key "3" holding two banners this returns
        // the first one.
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
