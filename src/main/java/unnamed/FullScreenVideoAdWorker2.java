/*
 * Loads one full-screen video ad from the Pangle (TTAdNative) SDK for a configured position and
 * shows it on request. loadAfterInit requests the ad; on success the loaded ad is kept in
 * fullScreenVideoAd, its eCPM is reported and an interaction listener relays show, click, skip,
 * complete and close events to adListener. doShow, getAdvertisersInformation and destroy all act
 * on that stored ad. On failure control passes to the next source through loadNext.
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
import java.lang.reflect.Method;

import org.json.JSONObject;

public class FullScreenVideoAdWorker2 extends SlotAdLoader {

    /**
     * Null until onFullScreenVideoAdLoad runs, and null again after destroy; doShow checks it
     * before use.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoAdWorker2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sid) {
        super(context, adSource, positionConfigItem, adListener, params, sid);
    }

    @Override
    public void loadAfterInit() {

        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500) //期望模板广告view的size,单位dp
                .setSupportDeepLink(true)
                .setOrientation(1) //期望视频的播放方向
                .build();

        // The SDK answers asynchronously through exactly one of onError or
        // onFullScreenVideoAdLoad; the cached callbacks may follow a successful load.
        createExpressSlot().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                //请求广告失败
                loadNext();
                // The code and message are joined into a single string for the failure statistic,
                // after the next source has already been asked to load.
                loadFailStat(code + StringDecoder.decode("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                //视频广告加载成功的回调
                fullScreenVideoAd = ad;
                // eCPM is reported as soon as the ad is stored, before any listener is attached.
                reportEcpm(fullScreenVideoAd.getMediaExtraInfo());
                // The download listener gets this worker, so download events can be tied back to
                // this position.
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdWorker2.this));
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        //视频广告close回调
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            // onRewardFinish is sent before onAdClosed on every close, including
                            // after a skip, because nothing here tracks whether the video
                            // completed.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        //视频广告show回调
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // When params is null an empty tip text is passed rather than null.
                        VideoAdFloatController.getIns(application).showTip(params == null ? "" : params.getVideoTips());
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        //视频广告bar点击回调
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        //视频广告跳过回调
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        //视频广告完成回调
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // The floating tip shown in onAdShow is hidden here on completion.
                        VideoAdFloatController.getIns(application).hideTip();
                    }
                });
                // onAdLoaded is sent only after both listeners are attached, so a show triggered
                // from that callback already has event relaying in place.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecoder.decode(""));
                //视频广告素材加载到本地后的回调
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }

        });

    }

    @Override
    public void doShow(Activity activity) {
        // Does nothing before a successful load, after destroy or without an activity. No error is
        // sent to the listener in those cases.
        if (fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    /**
     * Reports this full-screen ad as not a video and classes it as an interaction ad for the rest
     * of the framework.
     */
    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a declared field of the loaded ad's concrete class by reflection. It needs a
        // loaded ad; otherwise fullScreenVideoAd is null and the call throws. Any missing field or
        // method also propagates as a Throwable.
        Field responseField = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        responseField.setAccessible(true);
        Object responseObject = responseField.get(fullScreenVideoAd);
        Method toJsonObject = responseObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
        // Calls the found no-argument method on the field's value and casts the result to
        // JSONObject.
        return (JSONObject) toJsonObject.invoke(responseObject);
    }

    @Override
    public void destroy() {
        // The parent is destroyed first. Clearing the reference afterwards makes later doShow
        // calls no-ops.
        super.destroy();
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
    }
}
