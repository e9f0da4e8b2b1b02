/*
 * Wraps a single SplashAD splash ad for the bidding flow inherited from RewardBiddingLoader.
 * finishBidding builds the event listener, creates the ad (with bidId when one is set) and only
 * fetches it. onADLoaded records the ad's eCPM and sets loaded, and a later doShow shows the ad
 * into the params' banner container or falls through to loadNext. The loaded flag also decides
 * whether onNoAD counts as a load failure or a show failure. Bid outcomes go back to the ad
 * through the win notification in onADPresent and the loss notification in onBidResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 广点通广告 awork
 *
 */
public class GdtSplashAdWorker extends RewardBiddingLoader {

    /**
     * Created only in finishBidding, so doShow and getAdvertisersInformation must run after it or
     * they throw NullPointerException.
     */
    public SplashAD splashAd;
    /**
     * Set in onADLoaded; once true, a later onNoAD is reported as a show failure instead of a load
     * failure.
     */
    public boolean loaded;
    /**
     * Guards onVideoFinish so that it fires at most once per ad, although onADTick keeps ticking.
     */
    public boolean videoFinished;

    public GdtSplashAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams workerParams, String appId) {
        super(context, adSource, positionConfigItem, adListener, workerParams, appId);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public void doShow(Activity activity) {
        showWhenReady(activity);
    }

    /**
     * Shows only when a container exists, the container is attached to a window and the activity
     * is not finishing; otherwise it marks the load failed and moves on to the next source.
     */
    private void showWhenReady(Activity activity) {
        boolean containerExists = params != null && params.getBannerContainer() != null;
        boolean validActivity = activity != null && !activity.isFinishing();
        boolean success = containerExists && params.getBannerContainer().isAttachedToWindow() && validActivity;
        LogUtils.logi(AD_LOG_TAG, StringLookup.getString("") + success);
        if (success) {
            splashAd.showAd(params.getBannerContainer());
        } else {
            LogUtils.loge(null, StringLookup.getString(""));
            loadSucceed = false;
            loadNext();
        }
    }

    /**
     * Reads private state of the ad by reflection, going two superclasses up for the first field
     * and then down through two nested private fields to an object whose superclass method returns
     * the JSON. A changed class layout makes this throw a reflection exception, which the throws
     * clause passes to the caller.
     */
    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        //获取私有变量
        Field wrappedField = splashAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringLookup.getString(""));
        wrappedField.setAccessible(true);
        Object wrapped = wrappedField.get(splashAd);
        Field dataField = wrapped.getClass().getDeclaredField(StringLookup.getString(""));
        dataField.setAccessible(true);
        Object data = dataField.get(wrapped);
        Field infoField = data.getClass().getDeclaredField(StringLookup.getString(""));
        infoField.setAccessible(true);
        Object info = infoField.get(data);
        Method jsonGetter = info.getClass().getSuperclass().getDeclaredMethod(StringLookup.getString(""));
        return (JSONObject) jsonGetter.invoke(info);
    }

    @Override
    public void finishBidding() {
        SplashADListener splashADListener = new SplashADListener() {

            @Override
            public void onADClicked() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADDismissed() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADExposure() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // The eCPM is captured at load time, before display, so that bidding can compare
                // this ad with others.
                setEcpmPrice(splashAd.getECPM(), splashAd.getECPMLevel());
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADPresent() {
                LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                // Win notifications go both to the ad and to sendWinNotify, only when this worker
                // won the bid.
                if (biddingWon && splashAd != null) {
                    LogUtils.logd(AD_LOG_TAG, StringLookup.getString("") + getSource().getSourceType() + StringLookup.getString("") + positionId + StringLookup.getString("") + winEcpm);
                    splashAd.sendWinNotification(winEcpm);
                    sendWinNotify(winEcpm);
                }

                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Ticks above 900 ms are ignored: with ticks of 1200 then 800, only the 800 tick
                // reports onVideoFinish.
                if (millisUntilFinished > 900) {
                    return;
                }
                if (adListener != null && !videoFinished) {
                    LogUtils.logi(AD_LOG_TAG, StringLookup.getString("") + millisUntilFinished);
                    adListener.onVideoFinish();
                    videoFinished = true;
                }
            }

            @Override
            public void onNoAD(AdError error) {
                // A null error still yields a message, with code 500 and an empty text.
                int errorCode = 500;
                String errorMessage = "";
                if (error != null) {
                    errorCode = error.getErrorCode();
                    errorMessage = error.getErrorMsg();
                }
                LogUtils.loge(AD_LOG_TAG, StringLookup.getString("") + errorCode + StringLookup.getString("") + errorMessage);
                loadSucceed = false;
                // Before onADLoaded, a failure sends a loss notice, records a load failure and
                // tries the next source; after it, the ad counts as failing to show.
                if (!loaded) {
                    sendLossNotify("", 0, 3);
                    loadFailStat(errorCode + StringLookup.getString("") + errorMessage);
                    loadNext();
                } else {
                    if (adListener != null) {
                        adListener.onAdShowFailed();
                    }
                    showFailStat(errorCode + StringLookup.getString("") + errorMessage);
                }
            }

        };
        // An empty bidId uses the plain constructor; otherwise the bid id is passed through the
        // longer constructor.
        if (TextUtils.isEmpty(bidId)) {
            splashAd = new SplashAD(context, getPositionId(), splashADListener, 5000);
        } else {
            splashAd = new SplashAD(context, getPositionId(), splashADListener, 5000, null, null, bidId);
        }
        // Fetches without displaying; display waits for doShow.
        splashAd.fetchAdOnly();
    }

    @Override
    public void onBidResult(String lossReason, int winPrice) {
        if (splashAd != null) {
            LogUtils.logd(AD_LOG_TAG, StringLookup.getString("") + getSource().getSourceType() + StringLookup.getString("") + positionId + StringLookup.getString("") + lossReason + StringLookup.getString("") + winPrice);
            splashAd.sendLossNotification(winPrice, 1, lossReason);
        }
    }

}
