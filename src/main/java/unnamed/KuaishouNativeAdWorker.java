/*
 * Loads one Kuaishou native ad through KsAdSDK and hands it to the parent's native rendering.
 * loadAfterInit starts the request. On success, the first ad in the list is kept in ksNativeAd,
 * wrapped as the worker's nativeAdData, and its eCPM is stored before the listener is told. Errors
 * and empty results move on to the next source and record a failure. doShow later passes the
 * stored price back to the ad as its bid eCPM before rendering.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 *  快手信息流广告加载器
 *
 */
public class KuaishouNativeAdWorker extends AbstractSplashWorker {
    /**
     * Set only by a successful load; getAdvertisersInformation needs it to be set.
     */
    public KsNativeAd ksNativeAd;

    /**
     * @param context       上下文
     * @param adSource      广告源
     * @param positionCfg   广告配置
     * @param adListener    广告监听
     * @param workerParams  广告事件需要参数
     */
    public KuaishouNativeAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionCfg, IAdListener adListener, AdWorkerParams workerParams, String sceneAdId) {
        super(context, adSource, positionCfg, adListener, workerParams, sceneAdId);
    }

    @Override
    public void doShow(Activity activity) {
        // The stored price is scaled by 100 and truncated to an int, so 12.345 becomes 1234. This
        // step is skipped when no positive price is stored. The ad is taken from nativeAdData,
        // which loading also sets.
        if (super.curADSourceEcpmPrice != null && super.curADSourceEcpmPrice > 0) {
            if (super.nativeAdData instanceof KuaishouNativeAd) {
                KsNativeAd ksNativeAd = ((KuaishouNativeAd) super.nativeAdData).getKsNativeAd();
                if (ksNativeAd != null) {
                    ksNativeAd.setBidEcpm((int) (super.curADSourceEcpmPrice * 100));
                }
            }
        }

        renderNativeView();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public Object getAdvertisersInformation() throws Throwable {
        // 通过反射读取广告信息
        Field ad = ksNativeAd.getClass().getDeclaredField(StringDecoder.decode(""));
        ad.setAccessible(true);
        AdInfo adInfo = (AdInfo) ad.get(ksNativeAd);
        return adInfo;
    }

    @Override
    public void loadAfterInit() {
        KsAdSDK.getLoadManager().loadNativeAd(createKsScene(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.logi(getAdLogTag(KuaishouNativeAdWorker.this), StringDecoder.decode(""));
                loadNextAd(KuaishouNativeAdWorker.this);
                reportLoadFail(KuaishouNativeAdWorker.this, i + StringDecoder.decode("")+s);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // A null list, an empty list and a null first entry are all treated as no fill:
                // the worker moves to the next source first, then records the failure.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    loadNextAdAfterEmpty(KuaishouNativeAdWorker.this);
                    reportEmptyLoadFail(KuaishouNativeAdWorker.this,StringDecoder.decode(""));
                    return;
                }

                ksNativeAd = list.get(0);
                setNativeAdData(KuaishouNativeAdWorker.this, new KuaishouNativeAd(ksNativeAd, getLoadedListener(KuaishouNativeAdWorker.this)));

                // The SDK eCPM is divided by 100 here, the inverse of doShow, so 1234 becomes
                // 12.34. Zero or negative values leave the stored price unchanged.
                int ecpm = ksNativeAd.getECPM();
                if (ecpm > 0) {
                    setEcpmPrice(KuaishouNativeAdWorker.this, ksNativeAd.getECPM() / 100d);
                }

                // Both getters return the same adListener, so the check and the call refer to one
                // object.
                if (getLoadedCallbackListener(KuaishouNativeAdWorker.this) != null) {
                    getAdListener(KuaishouNativeAdWorker.this).onAdLoaded();
                }
            }
        });
    }

    /**
     * Static bridges that let the anonymous listener reach inherited members; the paired names
     * each forward to the same underlying call.
     */
    public static void reportLoadFail(KuaishouNativeAdWorker adWorker,String reason) {
        adWorker.loadFailStat(reason);
    }

    public static void reportEmptyLoadFail(KuaishouNativeAdWorker adWorker,String reason) {
        adWorker.loadFailStat(reason);
    }

    public static void loadNextAd(KuaishouNativeAdWorker adWorker) {adWorker.loadNext();
    }

    public static  void loadNextAdAfterEmpty(KuaishouNativeAdWorker adWorker) {
        adWorker.loadNext();
    }

    public static String getAdLogTag(KuaishouNativeAdWorker adWorker) {
        return adWorker.AD_LOG_TAG;
    }

    public static IAdListener getAdListener(KuaishouNativeAdWorker adWorker) {
        return adWorker.adListener;
    }

    public static IAdListener getLoadedListener(KuaishouNativeAdWorker adWorker) {
        return adWorker.adListener;
    }

    public static IAdListener getLoadedCallbackListener(KuaishouNativeAdWorker adWorker) {
        return adWorker.adListener;
    }

    public static KsNativeAd setKsNativeAd(KuaishouNativeAdWorker adWorker, KsNativeAd result) {
        adWorker.ksNativeAd = result;
        return result;
    }

    public static NativeAd setNativeAdData(KuaishouNativeAdWorker adWorker,NativeAd result) {
        adWorker.nativeAdData = result;
        return result;
    }

    public static void setEcpmPrice(KuaishouNativeAdWorker adWorker,  Double ecpm) {
        adWorker.setCurADSourceEcpmPrice(ecpm);
    }

    public static KsNativeAd getKsNativeAd(KuaishouNativeAdWorker adWorker) {
        return adWorker.ksNativeAd;
    }
}
