/*
 * Load chain that keeps loaded ads in a cache. Loaders that do not support caching are skipped.
 * Each loaded ad is stored under cacheKey before the base chain is told about it. When a fill
 * target is set, the load is also marked in the fill state and reported through onFilled.
 */
package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 带缓存功能的ad loader
 */
public class CacheAdLoader extends AdLoadChain {


    public CacheAdLoader(AdConfig config) {
        super(config);

        // The mode label is chosen in priority order: push cache, high-eCPM fill, vAdPosId fill,
        // then high-eCPM pool. Only the pool mode also swaps the prefix, and with no mode set the
        // label is empty.
        String prefix = StringLookup.getString("");
        String pushModeInfo;
        if (cacheConfig.isPushCacheMode()) {
            pushModeInfo = StringLookup.getString("");
        } else if (cacheConfig.isFillHighEcpmMode()) {
            pushModeInfo = StringLookup.getString("");
        } else if (cacheConfig.isFillVAdPosIdCacheMode()) {
            pushModeInfo = StringLookup.getString("");
        } else if (cacheConfig.isFillHighEcpmPoolMode()) {
            pushModeInfo = StringLookup.getString("");
            prefix = StringLookup.getString("");
        } else {
            pushModeInfo = "";
        }

        // Joins the prefix, position id, position name, vAdPosId and mode label into the prefix
        // used by every log line of this loader.
        logPrefix = prefix + StringLookup.getString("") + positionId + StringLookup.getString("") + config.getPositionName() + StringLookup.getString("") + vAdPosId + StringLookup.getString("") + pushModeInfo + StringLookup.getString("");
    }


    @Override
    public void tryLoad(AdLoader loader) {
        // A skipped loader is only logged; super.tryLoad never sees it.
        if (!loader.isSupportCache()) {
            LogUtils.logi(logTag, logPrefix + loader + StringLookup.getString(""));
            return;
        }

        super.tryLoad(loader);
    }


    @Override
    public void notifyAdLoaded(AdLoader loader) {

        // The loader is cached under cacheKey on both branches. With a fill target, the fill state
        // is updated first, and onFilled runs after the add.
        if (fillTarget == null) {
            addToCache(cacheKey, loader);
        } else {
            updateFillState(loader, false);
            addToCache(cacheKey, loader);
            onFilled(loader);
        }

        super.notifyAdLoaded(loader);
    }


    @Override
    public void onAdClosed(Activity activity, int reason) {

    }
}
