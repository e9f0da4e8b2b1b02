/*
 * Loads and shows a full-screen video ad through the Ks SDK as one ad source. loadAfterInit
 * requests an ad for the scene from createScene, keeps the first ad returned, connects its
 * playback callbacks to adListener and records its ecpm. doShow later plays that stored ad in
 * portrait and passes the recorded price back as the bid ecpm. A load error or an empty result
 * hands control to the next source through loadNext and records the failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手普通全屏视频
 *
 */

public class FullScreenVideoAd extends AbstractSplashWorker {


    /**
     * Null until a load succeeds, and doShow and getAdvertisersInformation both depend on it.
     */
    public KsFullScreenVideoAd fullScreenAd;

    public FullScreenVideoAd(Context context, AdSource homeSourceInfo, PositionConfigBean.PositionConfigItem homeADBean, IAdListener spreadAdLoadCallback, AdWorkerParams model, String positionId) {
        super(context, homeSourceInfo, homeADBean, spreadAdLoadCallback, model, positionId);
    }

    @Override
    public void loadAfterInit() {
        KsScene scene = createScene();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, StringLookup.getString("") + code + StringLookup.getString("") + msg);
                // An SDK error fails this source: loadNext tries the next one and loadFailStat
                // records the code and message.
                loadNext();
                loadFailStat(code + StringLookup.getString("")+msg);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                LogUtils.loge(AD_LOG_TAG, StringLookup.getString(""));
                // A null or empty list, or a null first entry, counts as a failed load. Any ads
                // after the first are ignored.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    fullScreenAd = adList.get(0);
                    fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                            if (adListener != null) {
                                adListener.onRewardFinish();
                                adListener.onAdClosed();
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                            if (adListener != null) {
                                adListener.onSkippedVideo();
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                            if (adListener != null) {
                                adListener.onVideoFinish();
                            }
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            LogUtils.logi(AD_LOG_TAG, StringLookup.getString("") + code + StringLookup.getString("")+extra);
                        }

                        @Override
                        public void onVideoPlayStart() {
                            LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }
                    });
                    // The SDK ecpm is divided by 100 for the stored price, so 1500 becomes 15.0. A
                    // zero or negative ecpm leaves curADSourceEcpmPrice as it was.
                    if (fullScreenAd.getECPM() > 0) {
                        setCurADSourceEcpmPrice(fullScreenAd.getECPM() / 100.0);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }

                } else {
                    loadNext();
                    loadFailStat(StringLookup.getString(""));
                }
            }
        });
    }

    @Override
    public void doShow(Activity activity) {
        // Nothing is shown, and no callback fires, if no ad is loaded, the SDK reports the ad no
        // longer usable, or activity is null.
        if (fullScreenAd != null && fullScreenAd.isAdEnable()) {
            if (activity != null) {
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                        .showLandscape(false)
                        .build();
                // The stored price is multiplied by 100 and truncated, so 15.234 gives 1523. It is
                // set as the bid ecpm only when it is positive.
                if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
                    fullScreenAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
                }
                fullScreenAd.showFullScreenVideoAd(activity, config);
            }
        }

    }


    @Override
    public Object getAdvertisersInformation() throws Throwable {
        Field adInfoField = fullScreenAd.getClass().getDeclaredField(StringLookup.getString(""));
        adInfoField.setAccessible(true);
        return (AdInfo) adInfoField.get(fullScreenAd);
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
