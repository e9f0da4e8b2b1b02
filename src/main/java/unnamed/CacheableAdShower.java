/*
 * Shows an ad from a load chain that may hand display to a parent chain, to a different cached
 * loader or to a fallback shower. When a parent chain exists, show delegates upward and stops.
 * Otherwise a filled cache-type entity with transfer show set gets its loader swapped and show
 * runs again, while other filled entities are converted and shown directly. An unfilled chain
 * passes to the fallback shower, or reports a show failure to the listener.
 */
package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 展示时可切换到缓存广告的加载链
 */
public class CacheableAdShower extends AdLoadChain {

    public CacheableAdShower(AdConfig config) {
        super(config);
        // The prefix joins placement id, config id and source name so each log line below
        // identifies this chain.
        logPrefix = StringLookup.getString("") + placementId + StringLookup.getString("")
                + config.getConfigId() + StringLookup.getString("") + adSourceName + StringLookup.getString("");
    }

    @Override
    public void show(Activity activity, int delayTime) {

        LogUtils.logi(logTag, logPrefix + StringLookup.getString(""));

        // A parent chain owns display, so this chain does nothing more.
        if (parentChain != null) {
            parentChain.show(activity, delayTime);
            return;
        }

        if (fillSucceeded) {

            LogUtils.logi(logTag, logPrefix + StringLookup.getString(""));

            // Cache, VAD position or high-ECPM pool entities that allow transfer show are
            // displayed through another loader instead of their own.
            if ((entity.isCache() || entity.isVADPosIdRequest() || entity.isHighEcpmPoolCache())
                    && entity.isHasTransferShow()) {

                LogUtils.logi(logTag, logPrefix + StringLookup.getString("")
                        + entity.getPositionId());
                AdLoader cacheLoader = getLoader(entity.isHighEcpmPoolCache());
                if (cacheLoader != null) {
                    LogUtils.logi(logTag, logPrefix + StringLookup.getString("")
                            + cacheLoader.getPositionId());
                    bindEntity(entity);
                    setLoader(cacheLoader);
                    // The recursive call goes through the same checks again, now with the
                    // swapped-in cache loader.
                    show(activity, delayTime);
                } else {
                    LogUtils.logi(logTag, logPrefix + StringLookup.getString(""));
                    // Marks the fill as failed, records the show failure on the entity and tells
                    // the listener, if any.
                    fillSucceeded = false;
                    entity.showFailStat(StringLookup.getString(""));
                    if (listener != null) {
                        listener.onAdShowFailed();
                    }
                }
                return;

            }

            // The entity is replaced by its converted form, built from the format, load params,
            // config and listener, before it is shown.
            entity = entity.toEntity(adFormat, getLoadParams(), config, listener);
            entity.show(activity, delayTime);

        } else {

            if (fallbackShower != null) {

                LogUtils.logi(logTag, logPrefix + StringLookup.getString(""));

                fallbackShower.show(activity, delayTime);

            } else {

                LogUtils.logi(logTag, logPrefix + StringLookup.getString(""));

                fillSucceeded = false;
                if (listener != null) {
                    listener.onAdShowFailed();
                }

            }

        }

    }
}
