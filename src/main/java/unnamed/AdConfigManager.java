/*
 * Keeps the ad SDK's mapping from ad product IDs to ad position IDs, the server-issued global
 * config (win and loss prices, project ID, feature items) and show counters stored through
 * ConfigCache. init() starts it all: it requests the global config and falls back to the cached
 * copy if that fails. It fills the local position map from cache or an assets JSON file, starts
 * preloading, and requests remote positions three seconds later. Lookups use the remote map once
 * it has entries and the local map otherwise. Counters load lazily and reset when ServerTimeUtils
 * says their creation time is outside the current slot.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告配置与展示次数统计管理
 */
public class AdConfigManager {

    public AdConfigManager() {
    }

    /**
     * 静态内部类单例
     */
    public static class Holder {

        /**
         * The JVM creates this when Holder is first loaded, which happens lazily and thread-safely
         * on the first getInstance call.
         */
        public static final AdConfigManager INSTANCE = new AdConfigManager();

        public static AdConfigManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Delegates to Holder, so the shared instance is built only on first use.
     */
    public static AdConfigManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * The read lock is taken by hasAdPosition and getAdPosition. The write lock is taken by the
     * assets loader and the remote positions callback, so a lookup never sees a position map
     * halfway through an update by those two writers.
     */
    public final ReadWriteLock configLock = new ReentrantReadWriteLock();
    /**
     * 云端配置的广告位ID,广告产品ID
     * <p>
     * 数据模型为 <广告产品ID,广告位ID>
     */
    public final Map<String, String> remoteAdPositions = new HashMap<>();
    /**
     * 默认的广告位ID,广告产品ID 此数据来自缓存或assets文件夹下的配置
     * <p>
     * 数据模型为 <广告产品ID,广告位ID>
     */
    public final Map<String, String> localAdPositions = new HashMap<>();
    /**
     * 具体的功能项配置
     * 功能项编号->功能项具体内容
     */
    public final Map<Integer, GlobalConfigBean.ConfigItem> configItems = new HashMap<>();

    /**
     * 按字符串键统计的展示次数
     */
    public ConfigCache.PositionShowCounts stringCounts = null;

    /**
     * 事件展示次数
     */
    public ConfigCache.ShowCountStats intCounts;

    /**
     * Lazily loads the string-keyed counter record from ConfigCache. When its creation time is not
     * in the same slot as now, it starts an empty map stamped with the current time, so counts
     * restart every slot. The returned map is the live one inside stringCounts, so callers change
     * it in place and then persist stringCounts.
     */
    @NonNull
    private ConcurrentHashMap<String, Integer> getStringCounts() {
        if (stringCounts == null) {
            stringCounts = ConfigCache.getPositionShowCounts();
        }
        long creationTime = stringCounts.creationTime;
        if (!ServerTimeUtils.isSameSlot(System.currentTimeMillis(), creationTime)) {
            stringCounts.creationTime = System.currentTimeMillis();
            // The reset happens only in memory here; it reaches storage the next time
            // incrementStringCount saves the record.
            stringCounts.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
            LogUtils.logi(po0.a(""), po0.a(""));
        }
        // A record read from cache may hold no map even within the current slot; this keeps the
        // @NonNull promise.
        if (stringCounts.adPositionCurrentShowCountMap == null) {
            stringCounts.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        return stringCounts.adPositionCurrentShowCountMap;
    }

    /**
     * Same lazy load and slot check as getStringCounts, but only todayTypeShowCountMap is
     * replaced. totalTypeShowCountMap keeps growing across slots.
     */
    private ConfigCache.ShowCountStats getIntCounts() {
        if (intCounts == null) {
            intCounts = ConfigCache.getShowStats();
        }
        long creationTime = intCounts.creationTime;
        if (!ServerTimeUtils.isSameSlot(System.currentTimeMillis(), creationTime)) {
            intCounts.creationTime = System.currentTimeMillis();
            intCounts.todayTypeShowCountMap = new ConcurrentHashMap<>();
            LogUtils.logi(po0.a(""), po0.a(""));
        }
        return intCounts;
    }

    /**
     * 服务器下发的胜出价格
     * 胜出一条广告的价格
     */
    public BigDecimal winPrice;
    /**
     * 服务器下发的失败价格
     * 失败一条广告的价格
     */
    public BigDecimal lossPrice;

    public String projectId;
    public Integer bidType;


    /**
     * 胜出广告价格
     *
     * @return 胜出广告价格，未下发时为1
     */
    public BigDecimal getWinPrice() {
        // Defaults to 1 when applyGlobalConfig has not set a price.
        if (winPrice == null) {
            winPrice = BigDecimal.valueOf(1L);
        }
        return winPrice;
    }

    /**
     * 初始化
     */
    public void init() {
        // The source config store is initialised before the global config request, whose callback
        // may refresh the store and read the bid type from it.
        AdSourceConfigStore.init();
        requestGlobalConfig();
        // Runs after the global config request is sent, so a fast callback and this load can
        // overlap.
        loadLocalAdPositions();
        AdPreloader.getInstance().preload();
        // Posts the remote request to the main thread after 3000 ms. Until its callback fills
        // remoteAdPositions, lookups fall back to localAdPositions.
        ThreadHelper.postToMainDelayed(this::requestAdPositions, 3000L);
    }


    /**
     * dump 按字符串键的统计
     *
     * @return 每个键及其次数组成的文本
     */
    public String dumpStringCounts() {
        // Each entry is written as key, a separator, count and two newlines, and null counts are
        // skipped. Calling this can also trigger the slot reset in getStringCounts.
        StringBuilder dumpText = new StringBuilder();
        ConcurrentHashMap<String, Integer> counts = getStringCounts();
        for (String countKey : counts.keySet()) {
            Integer count = counts.get(countKey);
            if (count != null) {
                dumpText.append(countKey).append(po0.a("")).append(count).append("\n")
                        .append("\n");
            }
        }
        return dumpText.toString();
    }

    /**
     * 失败价格
     */
    public BigDecimal getLossPrice() {
        // Defaults to 1 when applyGlobalConfig has not set a price.
        if (lossPrice == null) {
            lossPrice = BigDecimal.valueOf(1L);
        }
        return lossPrice;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * 应用统一配置
     *
     * @param globalConfigBean 通用配置/配置内容
     */
    private void applyGlobalConfig(GlobalConfigBean globalConfigBean) {
        // A null config, for example a failed request with nothing cached, leaves all fields
        // unchanged.
        if (globalConfigBean != null) {
            // Both prices are parsed in one try. If winPrice parses and lossPrice throws, winPrice
            // is updated and lossPrice keeps its previous value.
            try {
                winPrice = new BigDecimal(globalConfigBean.winPrice);
                lossPrice = new BigDecimal(globalConfigBean.lossPrice);
            } catch (Exception e) {
                //ignore
            }
            String sourceConfig = globalConfigBean.appSourceConfig;
            projectId = globalConfigBean.projectId;
            // Only a non-empty source config triggers the save, the store refresh, the
            // AdDataManager load and the bidType re-read, in that order. That order lets
            // loadBidType read from the refreshed store. Exceptions from the last two steps are
            // swallowed.
            if (!TextUtils.isEmpty(sourceConfig)) {
                //如果返回了广告源配置，那么需要更新一下广告源缓存
                ConfigCache.saveAdSourceIds(sourceConfig);
                AdSourceConfigStore.refresh();
                try {
                    AdDataManager.getInstance().load();
                    loadBidType();
                } catch (Exception ignore) {
                }
            }
            // Items are merged by id. A new item replaces an old one with the same id, and ids
            // missing from this config stay in the map.
            List<GlobalConfigBean.ConfigItem> configItemsLists = globalConfigBean.configs;
            if (configItemsLists != null && !configItemsLists.isEmpty()) {
                for (GlobalConfigBean.ConfigItem configItem : globalConfigBean.configs) {
                    configItems.put(configItem.id, configItem);
                }
            }
        }
    }


    /**
     * 请求通用配置数据
     */
    private void requestGlobalConfig() {
        // On success the config is applied first and then cached. On failure the last cached copy
        // is applied instead, so values from an earlier successful run still take effect.
        AdConfigLoader.getInstance(SceneAdSdk.getApplication()).loadGlobalConfig(new ResultCallback4<GlobalConfigBean>() {
            @Override
            public void onSuccess(GlobalConfigBean globalConfigBean) {
                applyGlobalConfig(globalConfigBean);
                ConfigCache.saveGlobalConfig(globalConfigBean);
            }

            @Override
            public void onFail(String msg) {
                GlobalConfigBean configBean = ConfigCache.getGlobalConfig();
                applyGlobalConfig(configBean);
            }
        });
    }

    /**
     * A cached map saved after an earlier remote success takes priority, and the assets file is
     * read only when that cache is null or empty. The cached copy is applied synchronously, but
     * the assets file is parsed on a worker thread, so the local map may still be empty right
     * after init returns.
     */
    private void loadLocalAdPositions() {
        Map<String, String> cachedPositions = ConfigCache.getStringMap();
        if (cachedPositions != null && !cachedPositions.isEmpty()) {
            localAdPositions.putAll(cachedPositions);
            return;
        }
        ThreadPoolManager.executeTask(() -> {
            String poiContent = ResourceUtils.readAssets2String(po0.a(""));
            // Null content or a JSON parse failure leaves the local map untouched.
            if (poiContent != null) {
                List<AdProdID2PosAdIDBean> allAdProductBeans = null;
                try {
                    allAdProductBeans = JSON.parseArray(poiContent, AdProdID2PosAdIDBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (allAdProductBeans == null) {
                    return;
                }
                try {
                    configLock.writeLock().lock();
                    for (int i = 0; i < allAdProductBeans.size(); i++) {
                        AdProdID2PosAdIDBean adPosIdBean = allAdProductBeans.get(i);
                        // When several entries share a productID, the last one in the file wins.
                        localAdPositions.put(adPosIdBean.productID, adPosIdBean.positionId);
                    }
                } finally {
                    configLock.writeLock().unlock();
                }
            }
        });
    }

    private void requestAdPositions() {
        // The start time is set now and the finish time in the callback, so the report shows how
        // long the request took.
        final StatisticsAdBean staticsBean = new StatisticsAdBean();
        staticsBean.setStartRequestTime(System.currentTimeMillis());
        AdConfigLoader.getInstance(SceneAdSdk.getApplication()).loadAdPositions(new ResultCallback4<List<AdProdID2PosAdIDBean>>() {
            @Override
            public void onSuccess(List<AdProdID2PosAdIDBean> allAdProductBeans) {
                // An empty response returns early without a report and leaves both maps as they
                // were.
                if (allAdProductBeans.isEmpty()) {
                    return;
                }
                staticsBean.setFinishRequestTime(System.currentTimeMillis());
                staticsBean.setConfigResultCode(0);
                StatisticsReporter.reportAdRequestResult(staticsBean);
                try {
                    configLock.writeLock().lock();
                    for (int i = 0; i < allAdProductBeans.size(); i++) {
                        AdProdID2PosAdIDBean adPosIdBean = allAdProductBeans.get(i);
                        // Entries are merged into remoteAdPositions without clearing it first, so
                        // product IDs from earlier responses stay.
                        remoteAdPositions.put(adPosIdBean.productID, adPosIdBean.positionId);
                    }
                    // Once the remote map has entries, the local map is cleared and the remote map
                    // is cached. loadLocalAdPositions then starts from this saved copy on the next
                    // init.
                    if (!remoteAdPositions.isEmpty()) {
                        localAdPositions.clear();
                        ConfigCache.saveStringMap(remoteAdPositions);
                    }
                } finally {
                    configLock.writeLock().unlock();
                }
            }

            @Override
            public void onFail(String reason) {
                // Failure is reported with result code -1, and success with 0.
                staticsBean.setConfigResultCode(-1);
                staticsBean.setFinishRequestTime(System.currentTimeMillis());
                StatisticsReporter.reportAdRequestResult(staticsBean);
            }
        });
    }

    /**
     * 是否含有某个广告的广告位ID
     *
     * @param productID 产品类型广告ID
     * @return 远程配置非空时查远程配置，否则查本地配置，含有该广告产品ID则返回true，反之false
     */
    public boolean hasAdPosition(String productID) {
        // Checks only one map: the remote map when it is non-empty, otherwise the local one. A
        // product listed only locally is therefore not found once any remote entries exist.
        try {
            configLock.readLock().lock();
            Map<String, String> tempCopyAdPositions = localAdPositions;

            if (remoteAdPositions != null && !remoteAdPositions.isEmpty()) {
                tempCopyAdPositions = remoteAdPositions;
            }
            return tempCopyAdPositions != null ? tempCopyAdPositions.containsKey(productID) : false;
        } finally {
            configLock.readLock().unlock();
        }

    }

    /**
     * Returns 0 for a key not recorded in the current slot, because getStringCounts clears the map
     * when the slot changes.
     */
    public int getStringCount(String compositeStr) {
        ConcurrentHashMap<String, Integer> counts = getStringCounts();
        int count = 0;
        if (!counts.isEmpty() && counts.containsKey(compositeStr)) {
            Integer cacheCount = counts.get(compositeStr);
            if (cacheCount != null) {
                count = cacheCount;
            }
        }
        return count;
    }

    /**
     * 获取一个配置项
     *
     * @param id 目标配置的ID
     * @return 如果存在该配置项的id，则返回配置内容，反之，返回默认的配置内容
     */
    public GlobalConfigBean.ConfigItem getConfigItem(int id) {
        // An unknown id returns the result of createDefault() instead of null, so callers get an
        // item either way.
        if (configItems.containsKey(id)) {
            return configItems.get(id);
        } else {
            return GlobalConfigBean.ConfigItem.createDefault();
        }
    }

    /**
     * 添加字符串类型展示记录
     *
     * @param compositeStr 统计键
     */
    public void incrementStringCount(String compositeStr) {
        // A null key is ignored because ConcurrentHashMap rejects null keys.
        if (compositeStr == null) {
            return;
        }
        ConcurrentHashMap<String, Integer> counts = getStringCounts();
        // An unseen key is stored as 1, and a key at 4 becomes 5. The whole stringCounts record is
        // then saved, which also stores any slot reset made by getStringCounts.
        int count = 1;
        if (!counts.isEmpty() && counts.containsKey(compositeStr)) {
            Integer cacheCount = counts.get(compositeStr);
            if (cacheCount != null) {
                count = cacheCount + 1;
            }
        }
        counts.put(compositeStr, count);
        LogUtils.logi(po0.a(""), compositeStr + po0.a("") + count);
        ConfigCache.savePositionShowCounts(stringCounts);
    }

    /**
     * 总展示次数
     *
     * @param typeKey 目标统计事件选项
     * @return 总展示次数，没有记录时为1
     */
    public int getViewCount(int typeKey) {
        // Unlike getStringCount, a missing key gives 1, not 0. A type never recorded and a type
        // recorded once therefore both read 1.
        ConcurrentHashMap<Integer, Integer> showStats = getIntCounts().totalTypeShowCountMap;
        int count = 1;
        if (!showStats.isEmpty() && showStats.containsKey(typeKey)) {
            Integer cacheCount = showStats.get(typeKey);
            if (cacheCount != null) {
                count = cacheCount;
            }
        }
        return count;
    }

    /**
     * 当前周期内的显示次数
     *
     * @param typeKey 目标统计事件选项
     * @return 当前周期内的显示次数，没有记录时为1
     */
    public int getClickCount(int typeKey) {
        // Reads the per-slot map, which getIntCounts empties when the slot changes, so the result
        // goes back to 1 in a new slot.
        ConcurrentHashMap<Integer, Integer> showStats = getIntCounts().todayTypeShowCountMap;
        int count = 1;
        if (!showStats.isEmpty() && showStats.containsKey(typeKey)) {
            Integer cacheCount = showStats.get(typeKey);
            if (cacheCount != null) {
                count = cacheCount;
            }
        }
        return count;
    }

    /**
     * @return 计费方式
     */
    public int getBidType() {
        // Loads lazily from the source store. If the store has no matching config, or its bidType
        // is null, the method returns 1 and tries again on the next call.
        if (bidType == null) {
            loadBidType();
        }
        return bidType == null ? 1 : bidType;
    }

    private void loadBidType() {
        AdSourceIDConfig adSourceIdConfig = AdSourceConfigStore.getInstance().getConfig(po0.a(""));
        if (adSourceIdConfig != null) {
            bidType = adSourceIdConfig.bidType;
        }
    }

    /**
     * 获取目标广告的广告位ID
     *
     * @param productID 目标广告产品ID
     * @return 目标广告产品ID关联的广告位ID，有可能是云端，也有可能是本地缓存
     */
    public String getAdPosition(final String productID) {
        // Falls back to productID itself when it is unmapped or mapped to an empty string. For
        // example, an unmapped product "X" returns "X".
        try {
            configLock.readLock().lock();
            Map<String, String> copyAdPositions = localAdPositions;
            if (remoteAdPositions != null && !remoteAdPositions.isEmpty()) {
                copyAdPositions = remoteAdPositions;
            }
            if (copyAdPositions != null && copyAdPositions.containsKey(productID)) {
                String posId = copyAdPositions.get(productID);
                if (TextUtils.isEmpty(posId)) {
                    posId = productID;
                }
                return posId;
            }
            return productID;
        } finally {
            configLock.readLock().unlock();
        }
    }

    /**
     * 处理统计事件
     *
     * @param typeKey 统计事件选项
     */
    public void recordIntEvent(int typeKey) {
        // Raises both the per-slot and the total counter for typeKey. The first record gives today
        // 1 and total 1. After a slot change, today starts again at 1 while total goes on, for
        // example from 5 to 6.
        ConfigCache.ShowCountStats showStats = getIntCounts();

        int todayCount = 1;
        ConcurrentHashMap<Integer, Integer> todayTypeShowTimes = showStats.todayTypeShowCountMap;
        if (!todayTypeShowTimes.isEmpty() && todayTypeShowTimes.containsKey(typeKey)) {
            Integer cacheCount = todayTypeShowTimes.get(typeKey);
            if (cacheCount != null) {
                todayCount = cacheCount + 1;
            }
        }
        todayTypeShowTimes.put(typeKey, todayCount);
        int totalCount = 1;
        ConcurrentHashMap<Integer, Integer> totalTypeShowTimes = showStats.totalTypeShowCountMap;
        if (!totalTypeShowTimes.isEmpty() && totalTypeShowTimes.containsKey(typeKey)) {
            Integer cacheCount = totalTypeShowTimes.get(typeKey);
            if (cacheCount != null) {
                totalCount = cacheCount + 1;
            }
        }
        totalTypeShowTimes.put(typeKey, totalCount);

        LogUtils.logi(po0.a(""), po0.a("") + typeKey + po0.a("") + todayCount);
        LogUtils.logi(po0.a(""), po0.a("") + typeKey + po0.a("") + totalCount);
        // The whole stats object, with both maps updated, is passed to saveShowStatsAsync.
        ConfigCache.saveShowStatsAsync(showStats);
    }

}
