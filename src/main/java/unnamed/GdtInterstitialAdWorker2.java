package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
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

public class GdtInterstitialAdWorker2 extends RewardBiddingLoader {
    public UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAdWorker2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void doShow(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    @Override
    public void finishBidding() {
        if (activity == null) {
            String message = StringDecoder.decode("");
            LogUtils.logi(AD_LOG_TAG, message);
            loadNext();
            loadFailStat(message);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + message, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener gdtListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                int ecpm = interstitialAd.getECPM();
                setEcpmPrice(ecpm, interstitialAd.getECPMLevel());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + adError.getErrorMsg());
                sendLossNotify("", 0, 3);
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (biddingWon && interstitialAd != null) {
                    LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + winEcpm);
                    interstitialAd.sendWinNotification(winEcpm);
                    sendWinNotify(winEcpm);
                }
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                LogUtils.logi(null, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        };
        if (TextUtils.isEmpty(bidId)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, gdtListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, gdtListener, null, bidId);
        }
        interstitialAd.loadAD();
    }

    @Override
    public void onBidResult(String winnerResult, int winEcpm) {
        if (interstitialAd != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + winnerResult + StringDecoder.decode("") + winEcpm);
            interstitialAd.sendLossNotification(winEcpm, 1, winnerResult);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        Class<?> superclass = interstitialAd.getClass().getSuperclass().getSuperclass();
        Field field = superclass.getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        Object object = field.get(interstitialAd);
        field = object.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        object = field.get(object);
        field = object.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        Object object2 = null;
        boolean radioTag = (boolean) field.get(object);
        if (radioTag) {
            field = object.getClass().getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            object = field.get(object);
            field = object.getClass().getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            object2 = field.get(object);
        } else {
            field = object.getClass().getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            object = field.get(object);
            field = object.getClass().getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            object2 = field.get(object);
        }
        if (object2 == null) {
            return null;
        }
        if (object2.getClass().getName().contains(StringDecoder.decode(""))) {
            Method method = object2.getClass().getDeclaredMethod(StringDecoder.decode(""));
            JSONObject json = (JSONObject) method.invoke(object2);
            return json;
        } else {
            Method method = object2.getClass().getSuperclass().getDeclaredMethod(StringDecoder.decode(""));
            JSONObject json = (JSONObject) method.invoke(object2);
            return json;
        }
    }
}
