/*
 * Loader that runs one rewarded video ad. loadAfterInit creates the ad with a listener and starts
 * loading. The callbacks log each event and forward it to adListener; load and video-download
 * failures record the reason and call loadNext. Bidding results go back to the ad object: a loss
 * through biddingECPMLoss, a win when the ad is shown. doShow needs the ad that loadAfterInit
 * created.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 *
 * @description 百度激励视频广告类
 */
public class RewardVideoAdWorker extends EcpmAdLoader {

    /**
     * Null until loadAfterInit runs; doShow dereferences it without a check.
     */
    public RewardVideoAd rewardVideoAd;

    public RewardVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    public void biddingECPMLoss(AdLoader winLoader) {
        super.biddingECPMLoss(winLoader);
        // Loss is reported only if an ad was created, using the value from getEcpmType.
        if (rewardVideoAd != null) {
            String login = getEcpmType();
            rewardVideoAd.biddingFail(login);
        }
    }

    /**
     * 激励视频广告，只有true值
     */
    @Override
    public boolean isVideo() {
        return true;
    }

    /**
     * 激励视频广告真正展示
     */
    @Override
    public void doShow(Activity activity) {
        rewardVideoAd.show();
    }

    /**
     * 初始化 激励视频广告
     */
    @Override
    public void loadAfterInit() {
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                //激励视频被展示时回调
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (rewardVideoAd != null) {
                    LogUtils.logd(AD_LOG_TAG, StringLookup.getString("")+getSource().getSourceType()+StringLookup.getString("")+positionId
                            +StringLookup.getString("")+ rewardVideoAd.getECPMLevel());
                    // On show, the win is reported with the ad's own eCPM level as the price.
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                //视频下载成功回调
                LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(AD_LOG_TAG, StringLookup.getString(""));
                // A failed video download counts as a failed load, so the next source is tried.
                loadFailStat(StringLookup.getString(""));
                loadNext();
            }

            @Override
            public void playCompletion() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String arg0) {
                LogUtils.loge(AD_LOG_TAG, StringLookup.getString("")+arg0);
                loadFailStat(arg0);
                loadNext();
            }

            @Override
            public void onAdLoaded() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                // Only for sources where isHaidSource is true, the ad's eCPM level is parsed into
                // a number and stored as this source's price before listeners hear of the load.
                if (isHaidSource()) {
                    double ecpm = parseEcpm(rewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));

                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.getString("")+ rewardVerify);
                if (adListener != null) {
                    // onRewardFinish fires on every verify callback; onStimulateSuccess fires only
                    // when verification passed.
                    adListener.onRewardFinish();
                    if (rewardVerify) {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                        adListener.onStimulateSuccess();
                    }
                }
            }

        }, true);
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // Results come back through the listener above, not as a return value.
        rewardVideoAd.load();
    }
}
