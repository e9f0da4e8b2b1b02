/*
 * Loads one Kuaishou draw ad through the SDK load manager and shows it in the banner container.
 * loadAfterInit requests the ad and keeps the first result in drawAd. It also sends click and show
 * events to adListener, and stores the ECPM when the ad reports one. doShow only does something
 * after a load has succeeded, and it passes the stored price back as the bid before adding the
 * draw view. getAdvertisersInformation reads an internal template from the loaded ad by
 * reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手Draw广告(信息流广告)
 */
public class KuaishouDrawAd extends AbstractSplashWorker {

    public KuaishouDrawAd(Context context, AdSource adResource, PositionConfigBean.PositionConfigItem requestItem,
                          IAdListener adWorkerListener, AdWorkerParams params, String biddingID) {
        super(context, adResource, requestItem, adWorkerListener, params, biddingID);
    }

    /**
     * This is null until onDrawAdLoad receives a list whose first entry is not null.
     */
    public KsDrawAd drawAd;

    @Override
    public void loadAfterInit() {
        // Both callbacks end in one of two ways. A failure calls loadNext and loadFailStat, and a
        // success calls adListener.onAdLoaded.
        KsAdSDK.getLoadManager().loadDrawAd(createScene(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                LogUtils.loge(AD_LOG_TAG, StringFog.decrypt(""));
                // A null list, an empty list or a null first entry all count as a failure.
                // loadNext runs before the failure is recorded, so the next source starts to load
                // without waiting for the statistics.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    loadNext();
                    loadFailStat(StringFog.decrypt(""));
                } else {
                    // Only the first ad is used, and any others in the list are ignored.
                    drawAd = list.get(0);
                    // The interaction listener is set before onAdLoaded fires, so shows and clicks
                    // after loading reach adListener. The video callbacks here only log.
                    drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            LogUtils.logi(AD_LOG_TAG, StringFog.decrypt(""));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            LogUtils.logi(AD_LOG_TAG, StringFog.decrypt(""));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void onVideoPlayError() {
                            LogUtils.logi(AD_LOG_TAG, StringFog.decrypt(""));
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            LogUtils.logi(AD_LOG_TAG, StringFog.decrypt(""));
                        }

                        @Override
                        public void onVideoPlayStart() {
                            LogUtils.logi(AD_LOG_TAG, StringFog.decrypt(""));
                        }

                        @Override
                        public void onVideoPlayPause() {
                            LogUtils.logi(AD_LOG_TAG, StringFog.decrypt(""));
                        }

                        @Override
                        public void onVideoPlayResume() {
                            LogUtils.logi(AD_LOG_TAG, StringFog.decrypt(""));
                        }
                    });
                    // The SDK value is divided by 100 and stored, so 1500 becomes 15.0. A value of
                    // zero or less leaves curADSourceEcpmPrice as it was.
                    if (drawAd.getECPM() > 0) {
                        setCurADSourceEcpmPrice(drawAd.getECPM() / 100.00D);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                // The error code and message are joined with a decoded separator, both for the log
                // and for the failure statistic.
                LogUtils.loge(AD_LOG_TAG, StringFog.decrypt("") + i + StringFog.decrypt("") + s);
                loadNext();
                loadFailStat(i + StringFog.decrypt("") + s);
            }
        });
    }

    @Override
    public void doShow(Activity activity) {
        // The getParent check skips a view that is already attached. Adding a view that has a
        // parent would make addView throw an exception.
        if (drawAd != null && activity != null && drawAd.getDrawView(activity).getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {
                // This reverses the division done at load time, so 15.0 becomes a bid of 1500. The
                // cast drops any fraction, and no bid is set unless the stored price is positive.
                if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
                    drawAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
                }
                params.getBannerContainer().addView(drawAd.getDrawView(activity));
            }
        }
    }

    @Override
    public Object getAdvertisersInformation() throws Throwable {
        // This reads a private field, found by a decoded name, from drawAd's runtime class. If the
        // field is missing, or drawAd is null, the exception is thrown to the caller. The method
        // returns the first advertiser entry, or null when there is none.
        Field f = drawAd.getClass().getDeclaredField(StringFog.decrypt(""));
        f.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) f.get(drawAd);
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            return adTemplate.adInfoList.get(0);
        }
        return null;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
