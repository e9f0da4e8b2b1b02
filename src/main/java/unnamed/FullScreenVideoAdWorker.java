/*
 * Loads and shows a full-screen video ad through the openadsdk TTAdNative client. loadAfterInit
 * builds an AdSlot for positionId and requests the ad; an error hands over with loadNext and
 * loadFailStat. A load stores the ad, reports its price, and attaches download and interaction
 * listeners before calling onAdLoaded. The interaction listener relays show, click, close,
 * completion and skip to adListener and shows or hides the VideoAdFloatController tip. doShow
 * plays the stored ad and does nothing before a load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * 穿山甲全屏视频广告
 */
public class FullScreenVideoAdWorker extends SlotAdLoader {

    /**
     * Set in onFullScreenVideoAdLoad and not cleared in this class; doShow and
     * getAdvertisersInformation read it.
     */
    public TTFullScreenVideoAd fullScreenAd;

    public FullScreenVideoAdWorker(Context context, AdSource adp, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneId) {
        super(context, adp, positionConfigItem, adListener, params, sceneId);
    }

    @Override
    public void doShow(Activity activity) {
        if (fullScreenAd != null && activity != null) {
            // Shows the ad under the GAME_GIFT_BONUS scene with null as the third argument; a null
            // ad or activity is skipped without any callback.
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public void loadAfterInit() {
        // 创建TTAdNative对象
        TTAdNative mTTAdNative = createAdNative2();
        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder().setCodeId(positionId)
                //模板广告需要设置期望个性化模板广告的大小
                .setExpressViewAcceptedSize(500, 500).setSupportDeepLink(true).setOrientation(TTAdConstant.VERTICAL).build();
        //加载广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, toString() + StringLookup.getString("") + sceneAdId + StringLookup.getString("") + positionId + StringLookup.getString("")
                        + code + StringLookup.getString("") + message);
                // The next source is tried first, then the error code and message are recorded as
                // one failure string.
                loadNext();
                loadFailStat(code + StringLookup.getString("") + message);
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(AD_LOG_TAG, toString() + StringLookup.getString(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd p0) {
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, toString() + StringLookup.getString("") + sceneAdId + StringLookup.getString("") + positionId);
                fullScreenAd = ad;
                // The price comes from the ad's media extra info and is reported before onAdLoaded
                // at the end of this method, so the price is already recorded when listeners hear
                // of the load.
                reportEcpm(fullScreenAd.getMediaExtraInfo());
                //设置下载监听器
                fullScreenAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdWorker.this));
                //设置全屏视频交互监听器
                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.getString("") + sceneAdId + StringLookup.getString("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The float tip shows the params' video tips text, or an empty string when
                        // params is null.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                        if (adListener != null) {
                            // Closing reports onRewardFinish before onAdClosed, so a full-screen
                            // close also reaches the listener as a finished reward.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Hides the tip that onAdShow displayed once playback completes.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                        if(adListener != null){
                            adListener.onSkippedVideo();
                        }
                    }
                });

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a non-public field of the SDK ad by reflection, then calls a no-argument method on
        // that field's value; StringLookup supplies both names. The result must be a JSONObject or
        // the cast throws.
        Field declaredField = fullScreenAd.getClass().getDeclaredField(StringLookup.getString(""));
        declaredField.setAccessible(true);
        Object object = declaredField.get(fullScreenAd);
        Object obj = object.getClass().getDeclaredMethod(StringLookup.getString(""), new Class[0]).invoke(object, new Object[0]);
        return (JSONObject) obj;
    }

    @Override
    public boolean isVideo() {
        return true;
    }
}
