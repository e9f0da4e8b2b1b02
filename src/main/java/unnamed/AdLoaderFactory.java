package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class AdLoaderFactory {

    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        if (sourceType.equals(StringDecoder.decode(""))) {
            switch (adType) {
                case 1:
                    return new KsRewardVideoAdWrapper(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
                case 2:
                    return new FullScreenVideoAd(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
                case 3:
                    return new KuaishouNativeAdWorker(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
                case 4:
                    return new FeedAdWorker2(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
                case 5:
                    return new KuaishouDrawAd(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
                case 6:
                    return new KuaiShouContentWorker(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
                case 7:
                    return new KsSplashAdWorker(context, adSource, positionConfigItem, iAdListener, adWorkerParams, sceneAdId);
            }
        }
        return null;
    }
}
