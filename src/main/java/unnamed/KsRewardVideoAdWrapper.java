/*
 * Loads and shows one KsAdSDK reward video ad for the worker framework it extends. loadAfterInit
 * requests ads, keeps the first one returned, and records its eCPM. After that doShow plays the ad
 * and maps each SDK playback callback onto the shared IAdListener. When a load fails, the worker
 * moves on to the next source with loadNext and records the failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsRewardVideoAdWrapper extends AbstractSplashWorker {

    /**
     * Set only by a successful load; doShow and getAdvertisersInformation both read it, so they
     * depend on a load having finished first.
     */
    public KsRewardVideoAd rewardVideoAd; // 激励视频信息

    public KsRewardVideoAdWrapper(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sdkAdSourceAppId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sdkAdSourceAppId);
    }

    @Override
    public void loadAfterInit() {
        // The result arrives through the listener callbacks; onError and an empty result both end
        // in loadNext, so the ad chain goes on either way.
        KsAdSDK.getLoadManager().loadRewardVideoAd(buildKsScene(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, StringLookup.getString("") + code + StringLookup.getString("") + msg);
                loadNext();
                loadFailStat(code + StringLookup.getString("") + msg);
            }

            @Override
            public void onRequestResult(int adNum) {
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                LogUtils.loge(AD_LOG_TAG, StringLookup.getString(""));
                // Only the first ad is used; a null or empty list, or a null first entry, counts
                // as a failed load.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    rewardVideoAd = list.get(0);
                    if (rewardVideoAd.getECPM() > 0) {
                        // The SDK eCPM is divided by 100 before it is stored; for example 1500
                        // becomes 15.0. doShow multiplies it back.
                        setCurADSourceEcpmPrice(rewardVideoAd.getECPM() / 100d);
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
    public Object getAdvertisersInformation() throws Throwable {
        // getDeclaredField looks only at the runtime class itself, not its superclasses. It throws
        // if no load has set rewardVideoAd, if the field is absent, or if the value is not an
        // AdInfo.
        Class<?> mAdInfo = rewardVideoAd.getClass();
        Field field = mAdInfo.getDeclaredField(StringLookup.getString(""));
        field.setAccessible(true);
        return (AdInfo) field.get(rewardVideoAd);
    }


    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public void doShow(Activity activity) {
        // Shows nothing, with no callback, when there is no ad, the SDK reports it as no longer
        // enabled, or there is no activity.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && null != activity) {
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();

            // The listener is registered before showRewardVideoAd, so the start callback of this
            // playback is not missed.
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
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
                        // On dismissal the reward-finish event is sent before the close event, so
                        // listeners see the reward end before the ad goes.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onRewardVerify() {
                    LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                    if (adListener != null) {
                        adListener.onStimulateSuccess();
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
                    LogUtils.logi(AD_LOG_TAG, StringLookup.getString("") + code + StringLookup.getString("") + extra);
                    showFailStat(code + StringLookup.getString("") + extra);
                    if (adListener != null) {
                        adListener.onAdShowFailed();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                }
            });

            // The field is read once into a local, so the null check and the multiply use the same
            // value.
            Double curADSourceEcpmPrice = this.curADSourceEcpmPrice;
            if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
                // Turns the stored price back into SDK units and truncates it with the int cast;
                // for example 15.555 gives 1555.
                rewardVideoAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
            }
            rewardVideoAd.showRewardVideoAd(activity, config);
        }
    }
}
