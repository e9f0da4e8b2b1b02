/*
 * Wraps a banner ad from the UnifiedBannerView SDK as a loader that can take part in bidding.
 * finishBidding builds the view with a listener that passes load, exposure, click and close events
 * on to adListener and reports bid wins and losses. doShow then puts the loaded view into the
 * container from params and ties its destruction to the view leaving the window. Every method
 * shares bannerView, which stays null until finishBidding runs with a non-null activity, so
 * onBidResult, doShow and destroy skip it while it is unset.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class BannerAd extends RewardBiddingLoader {

    /**
     * Created in finishBidding just before loadAD. onADReceive and getAdvertisersInformation use
     * it without a null check.
     */
    public UnifiedBannerView bannerView;
    /**
     * Set after the first onNoAD, so repeated no-ad callbacks report the failure and move to the
     * next source only once. Nothing in this class clears it again.
     */
    public boolean loadFailed = false;

    public BannerAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem adPosition, IAdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, adPosition, listener, adWorkerParams, sceneAdId);
    }

    @Override
    public void onBidResult(String winnerAdnId, int winEcpm) {
        if (bannerView != null){
            LogUtils.logd(AD_LOG_TAG, StringLookup.getString("")+ getSource().getSourceType() + StringLookup.getString("")+positionId + StringLookup.getString("")+winnerAdnId + StringLookup.getString("")+winEcpm);
            bannerView.sendLossNotification(winEcpm, 1, winnerAdnId);
        }
    }


    @Override
    public void finishBidding() {
        // The SDK view needs an activity, so without one the load fails at once. The next source
        // is tried, the failure is recorded, and in debug builds a toast shows the scene id with
        // the message.
        if (activity == null){
            String msg = StringLookup.getString("");
            LogUtils.logi(AD_LOG_TAG, msg);
            loadNext();
            loadFailStat(msg);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, StringLookup.getString("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedBannerADListener bannerAdListener = new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                // bannerView is assigned before loadAD, so it is already set when this callback
                // arrives. The ecpm and its level are recorded before listeners hear of the load.
                updateEcpm(bannerView.getECPM(), bannerView.getECPMLevel());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
            @Override
            public void onADExposure() {
                // Win notifications are sent on exposure, not on load, and only if this source won
                // bidding. Both the SDK and the mediation layer get the winning ecpm.
                if (biddingWon && bannerView != null) {
                    LogUtils.logd(AD_LOG_TAG, StringLookup.getString("")+ getSource().getSourceType() + StringLookup.getString("")+positionId + StringLookup.getString("")+ winEcpm );
                    bannerView.sendWinNotification(winEcpm);
                    sendWinNotify(winEcpm);
                }
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }
            @Override
            public void onADClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onNoAD(AdError i) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.getString("") + i.getErrorCode());
                if (!loadFailed) {
                    // Reports a loss with an empty winner id, price 0 and reason code 3, then
                    // hands over to the next source and records the SDK error code and message.
                    sendLossNotify("", 0, 3);
                    loadNext();
                    loadFailStat(i.getErrorCode() + StringLookup.getString("") + i.getErrorMsg());
                    loadFailed =true;
                }
            }

            @Override
            public void onADOpenOverlay() {
            }
            @Override
            public void onADCloseOverlay() {
            }
        };
        // An empty bidId means a plain load. Otherwise the bid token goes to the five-argument
        // constructor, with null as its fourth argument.
        if (TextUtils.isEmpty(bidId)){
            bannerView = new UnifiedBannerView(activity, positionId, bannerAdListener);
        }else {
            bannerView = new UnifiedBannerView(activity, positionId, bannerAdListener, null, bidId);
        }
        // A refresh interval of 0 keeps the SDK from rotating the banner automatically.
        bannerView.setRefresh(0);
        bannerView.loadAD();
    }

    @Override
    public void doShow(Activity activity) {
        if (bannerView != null && params != null && params.getBannerContainer() != null) {
            // The view is added only when it has no parent. This stops repeated doShow calls from
            // re-adding it, which Android rejects with IllegalStateException, and from registering
            // more detach listeners.
            if (bannerView.getParent() == null){
                params.getBannerContainer().addView(bannerView);
                bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // Removing the listener before destroy makes the teardown run once, on the
                        // first detach from the window.
                        bannerView.removeOnAttachStateChangeListener(this);
                        destroy();
                    }
                });
            }

        }
    }

    @Override
    public void destroy() {
        // The parent's teardown runs first, then the SDK view is released if it was ever created.
        super.destroy();
        LogUtils.logi(null, StringLookup.getString(""));
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // walks the SDK's internal objects by reflection down to the ad data
        Field bannerDelegateField = bannerView.getClass().getDeclaredField(StringLookup.getString(""));
        bannerDelegateField.setAccessible(true);
        Object bannerDelegate = bannerDelegateField.get(bannerView);
        Field baseDataField = bannerDelegate
                .getClass().getSuperclass().getSuperclass()
                .getDeclaredField(StringLookup.getString(""));
        baseDataField.setAccessible(true);
        Object baseData = baseDataField.get(bannerDelegate);
        Field innerDataField = baseData.getClass().getDeclaredField(StringLookup.getString(""));
        innerDataField.setAccessible(true);
        Object innerData = innerDataField.get(baseData);
        Field holderField = innerData.getClass().getDeclaredField(StringLookup.getString(""));
        holderField.setAccessible(true);
        Object holder = holderField.get(innerData);
        if (holder == null) {
            return null;
        }
        Field callbackField = holder.getClass().getDeclaredField(StringLookup.getString(""));
        callbackField.setAccessible(true);
        Object callback = callbackField.get(holder);
        Field sourceField = callback.getClass().getSuperclass().getSuperclass().getDeclaredField(StringLookup.getString(""));
        sourceField.setAccessible(true);
        Object sourceData = sourceField.get(callback);
        Field reportDataField = sourceData.getClass().getDeclaredField(StringLookup.getString(""));
        reportDataField.setAccessible(true);
        Object reportData = reportDataField.get(sourceData);
        // The final method takes no arguments and its result is cast to JSONObject, so any other
        // type fails with ClassCastException.
        Method infoMethod = reportData.getClass().getDeclaredMethod(StringLookup.getString(""));
        JSONObject jsonObject = (JSONObject) infoMethod.invoke(reportData);
        return jsonObject;
    }
}
