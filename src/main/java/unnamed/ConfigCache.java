/*
 * Persists ad configuration and show-count state as JSON strings in MMKV stores opened through
 * MmkvProvider, pairing each save method with a getter on the same store and key. Getters parse
 * with fastjson, and when parsing or storage access throws, they send an ErrorInfo2 carrying the
 * raw stored string to StatisticsReporter instead of throwing. Save methods swallow every
 * exception. The two show-count savers write on a ThreadPoolManager task, so a read right after
 * them may still see the older value. Both show-count getters never return null and fall back to
 * fresh objects stamped with the current time and empty maps.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.adcore.ad.data.HighEcpmPositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigCache {
    /**
     * mainStoreName also serves as the key of the global config inside its own store, and
     * mapStoreName does the same for the string map.
     */
    public static final String adSourceIdsKey = StringDecoder.decode("");
    public static final String highEcpmKey = StringDecoder.decode("");
    public static final String mainStoreName = StringDecoder.decode("");
    public static final String showCountKey = StringDecoder.decode("");
    public static final String showStatsKey = StringDecoder.decode("");
    public static final String mapStoreName = StringDecoder.decode("");
    public static final String positionStoreName = StringDecoder.decode("");

    // Keyed by the upper-cased platform name.
    public static Map<String, AdSourceIDConfig> getAdSourceIdConfigs() {
        // Starts empty, so a missing value or any exception yields an empty map rather than null.
        Map<String, AdSourceIDConfig> ret = new HashMap<>();
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mainStoreName);
            String json = mmkv.decodeString(adSourceIdsKey);
            List<AdSourceIDConfig> adSourceIDConfigs = JSON.parseArray(json, AdSourceIDConfig.class);
            // The null check covers a stored value that is absent.
            if (adSourceIDConfigs != null) {
                for (AdSourceIDConfig config : adSourceIDConfigs) {
                    String source = config.platform;
                    if (source != null) {
                        // Because keys are upper-cased, a later entry whose platform differs only
                        // in letter case replaces an earlier one: "abc" followed by "ABC" leaves
                        // only the second config.
                        ret.put(source.toUpperCase(), config);
                    }
                }
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Returns null when nothing is stored; a parse failure is reported with the raw string and
     * also yields null.
     */
    public static HighEcpmPositionConfigBean getHighEcpmPositionConfig() {
        HighEcpmPositionConfigBean ret = null;
        String json = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mainStoreName);
            json = mmkv.decodeString(highEcpmKey, null);
            ret = JSON.parseObject(json, HighEcpmPositionConfigBean.class);
        } catch (Exception ex) {
            ErrorInfo2 errorInfo = new ErrorInfo2();
            errorInfo.value = json;
            errorInfo.message = StringDecoder.decode("");
            StatisticsReporter.reportRawEvent(errorInfo);
        }
        return ret;
    }

    public static GlobalConfigBean getGlobalConfig() {
        GlobalConfigBean ret = null;
        String json = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mainStoreName);
            // Stored in the same store as the ad source ids and the high-eCPM config, under a
            // separate key.
            json = mmkv.decodeString(mainStoreName, null);
            ret = JSON.parseObject(json, GlobalConfigBean.class);
        } catch (Exception ex) {
            ErrorInfo2 errorInfo = new ErrorInfo2();
            errorInfo.value = json;
            errorInfo.message = StringDecoder.decode("");
            StatisticsReporter.reportRawEvent(errorInfo);
        }
        return ret;
    }

    /**
     * Unlike getAdSourceIdConfigs, this can return null, both when nothing is stored and after a
     * reported parse failure.
     */
    public static Map<String, String> getStringMap() {
        HashMap<String, String> ret = null;
        String json = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mapStoreName);
            json = mmkv.decodeString(mapStoreName, null);
            // The TypeReference carries the generic String-to-String type so fastjson builds a
            // HashMap with those types.
            ret = JSON.parseObject(json, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception ex) {
            ErrorInfo2 errorInfo = new ErrorInfo2();
            errorInfo.value = json;
            errorInfo.message = StringDecoder.decode("");
            StatisticsReporter.reportRawEvent(errorInfo);
        }
        return ret;
    }

    /**
     * Each position is stored under its own adPosition key in a dedicated store.
     */
    public static PositionConfigBean getPositionConfig(String adPosition) {
        PositionConfigBean ret = null;
        String json = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(positionStoreName);
            json = mmkv.decodeString(adPosition, null);
            // An absent entry returns early, so it is neither parsed, nor reported, nor flagged as
            // cached.
            if (json == null) {
                return null;
            }
            ret = JSON.parseObject(json, PositionConfigBean.class);
        } catch (Exception ex) {
            ErrorInfo2 errorInfo = new ErrorInfo2();
            // Unlike the other getters, this failure report also carries the position key.
            errorInfo.key = adPosition;
            errorInfo.value = json;
            errorInfo.message = StringDecoder.decode("");
            StatisticsReporter.reportRawEvent(errorInfo);
        }
        // Only a successfully parsed bean is flagged with setCache(true).
        if (ret != null) {
            ret.setCache(true);
        }
        return ret;
    }

    public static void saveAdSourceIds(String adSourceIds) {
        // Null or empty input is ignored, so an existing stored list is not overwritten with
        // nothing.
        if (TextUtils.isEmpty(adSourceIds)) {
            return;
        }
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mainStoreName);
            // The value goes through StringCipher.encrypt before storing, unlike the other savers,
            // which store JSON text directly.
            mmkv.encode(adSourceIdsKey, StringCipher.encrypt(adSourceIds));
        } catch (Exception ex) {
        }
    }

    public static void savePositionConfig(String mAdPositionKey, PositionConfigBean config) {
        try {
            MMKV mmkv = MmkvProvider.getMmkv(positionStoreName);
            // Overwrites any earlier config stored for the same key.
            mmkv.encode(mAdPositionKey, JSON.toJSONString(config));
        } catch (Exception ex) {
        }
    }

    // Only configs that carry at least one entry are stored.
    public static void saveGlobalConfig(GlobalConfigBean config) {
        // A null config or an empty config list leaves the previously stored config in place.
        if (config != null && config.configs != null && !config.configs.isEmpty()) {
            try {
                MMKV mmkv = MmkvProvider.getMmkv(mainStoreName);
                mmkv.encode(mainStoreName, JSON.toJSONString(config));
            } catch (Exception ex) {
            }
        }
    }

    public static void saveStringMap(Map<String, String> map) {
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mapStoreName);
            mmkv.encode(mapStoreName, JSON.toJSONString(map));
        } catch (Exception ex) {
        }
    }

    public static void saveHighEcpmPositionConfig(HighEcpmPositionConfigBean config) {
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mainStoreName);
            mmkv.encode(highEcpmKey, JSON.toJSONString(config));
        } catch (Exception ex) {
        }
    }

    public static void savePositionShowCounts(PositionShowCounts config) {
        // Runs on a pool thread, so the caller returns before the write; config is captured by
        // reference and serialized only when the task runs, so changes made to it meanwhile are
        // included.
        ThreadPoolManager.executeTask(() -> {
            try {
                MMKV mmkv = MmkvProvider.getMmkv(mainStoreName);
                mmkv.encode(showCountKey, JSON.toJSONString(config));
            } catch (Exception ex) {
            }
        });
    }

    public static void saveShowStatsAsync(ShowCountStats showCounts) {
        // Same deferred write as savePositionShowCounts, into the showStatsKey entry.
        ThreadPoolManager.executeTask(() -> {
            try {
                MMKV mmkv = MmkvProvider.getMmkv(mainStoreName);
                mmkv.encode(showStatsKey, JSON.toJSONString(showCounts));
            } catch (Exception ex) {
            }
        });
    }

    @NonNull
    public static PositionShowCounts getPositionShowCounts() {
        PositionShowCounts ret = null;
        String json = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mainStoreName);
            json = mmkv.decodeString(showCountKey);
            // Empty and missing values both skip parsing and fall through to a fresh object.
            if (!TextUtils.isEmpty(json)) {
                ret = JSON.parseObject(json, PositionShowCounts.class);
            }
        } catch (Exception ex) {
            ErrorInfo2 errorInfo = new ErrorInfo2();
            errorInfo.value = json;
            errorInfo.message = StringDecoder.decode("");
            StatisticsReporter.reportRawEvent(errorInfo);
        }
        // The fallback starts its period at the current time with an empty map.
        if (ret == null) {
            ret = new PositionShowCounts();
            ret.creationTime = System.currentTimeMillis();
            ret.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        // Stored JSON that lacks the map field parses with a null map, so it is filled here and
        // callers can rely on a non-null map.
        if (ret.adPositionCurrentShowCountMap == null) {
            ret.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        return ret;
    }

    public static ShowCountStats getShowStats() {
        ShowCountStats ret = null;
        String json = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(mainStoreName);
            json = mmkv.decodeString(showStatsKey);
            ret = JSON.parseObject(json, ShowCountStats.class);
        } catch (Exception ex) {
            ErrorInfo2 errorInfo = new ErrorInfo2();
            errorInfo.value = json;
            errorInfo.message = StringDecoder.decode("");
            StatisticsReporter.reportRawEvent(errorInfo);
        }
        // Fallback mirrors getPositionShowCounts, with both count maps empty.
        if (ret == null) {
            ret = new ShowCountStats();
            ret.creationTime = System.currentTimeMillis();
            ret.todayTypeShowCountMap = new ConcurrentHashMap<>();
            ret.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        // Each map is checked separately because stored JSON may carry one and lack the other.
        if (ret.todayTypeShowCountMap == null) {
            ret.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (ret.totalTypeShowCountMap == null) {
            ret.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        return ret;
    }

    public static class PositionShowCounts {
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap;
        @JSONField(name = "creationTime")
        public long creationTime;
    }

    /**
     * Two integer-keyed count maps, plus a creationTime that getShowStats sets when it builds a
     * fresh instance.
     */
    public static class ShowCountStats {
        @JSONField(name = "creationTime")
        public long creationTime;
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;
    }
}
