/*
 * Loads and shows a Baidu splash ad as one source in the loader chain. loadAfterInit builds
 * screen-sized request parameters, creates the SplashAd with a listener and starts loading; the
 * callbacks forward load, show, click and close to the IAdListener, and a failure records stats
 * and moves to the next loader. doShow later places the loaded ad into the banner container from
 * params. Bidding results go back to the SDK: success with the ad's own eCPM level when it is
 * shown, failure with getEcpmType() when biddingECPMLoss is called.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 百度开屏广告加载器
 *
 */
public class SplashAdLoader extends EcpmAdLoader {

    /**
     * Null until loadAfterInit runs; biddingECPMLoss and destroy check for null, but doShow does
     * not, so it needs loadAfterInit to have run first.
     */
    public SplashAd splashAd;

    public SplashAdLoader(Context context, AdSource adSource,
                          PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    public void biddingECPMLoss(AdLoader nextAdLoader) {
        super.biddingECPMLoss(nextAdLoader);
        if (splashAd != null) {
            String newWinnerEcpm = getEcpmType();
            // The parent handles its own loss first; the SDK is then told the bid failed, with the
            // value from getEcpmType().
            splashAd.biddingFail(newWinnerEcpm);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    public void doShow(Activity activity) {

        // With no container the ad cannot be placed: the error is logged and toasted, and the
        // listener gets no callback.
        if (params.getBannerContainer() == null) {
            String error = StringDecoder.decode("");
            LogUtils.loge(AD_LOG_TAG, error);
            debugToast(error);
            return;
        }

        splashAd.show(params.getBannerContainer());
    }

    @Override
    public void loadAfterInit() {
        // 创建特定于splash的广告请求参数RequestParameters，以及广告事件监听器SplashInteractionListener
        RequestParameters.Builder builder = new RequestParameters.Builder()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        // The width and height given to the builder are the screen size in dp from the
        // configuration, not pixels.
        RequestParameters requestParameters = builder.build();

        splashAd = new SplashAd(context.getApplicationContext(), positionId, requestParameters,
                new SplashInteractionListener() {

            @Override
            public void onAdDismissed() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null){
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                // A failure is not passed to adListener directly: it is recorded with loadFailStat
                // and loadNext hands control to the next source.
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + reason);
                loadFailStat(reason);
                loadNext();
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null){
                    adListener.onAdClicked();
                }
            }

            /** 开屏广告成功展示 */
            @Override
            public void onAdPresent() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // The win is reported when the ad is presented, using the ad's own eCPM level as
                // the price.
                if (splashAd != null) {
                    LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + splashAd.getECPMLevel());
                    splashAd.biddingSuccess(splashAd.getECPMLevel());
                }
            }

            @Override
            public void onADLoaded() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // Only when isHaidSource is true is the SDK's eCPM level turned into a price by
                // formatEcpmPrice and stored for this source before the load is reported.
                if (isHaidSource()) {
                    double ecpmPrice = formatEcpmPrice(splashAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmPrice);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }
        });
        // Loading is asynchronous; every outcome arrives through the listener callbacks above.
        splashAd.load();
    }
}
