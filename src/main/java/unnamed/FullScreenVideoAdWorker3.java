/*
 * Loads one full-screen video ad through TTAdNative, then shows it later in a given Activity,
 * passing SDK callbacks on to the IAdListener that SlotAdLoader holds. loadAfterInit must succeed
 * before doShow does anything. Its success callback stores the ad in fullScreenVideoAd and builds
 * interactionListener, and doShow returns early while the ad is null. A load error hands control
 * to loadNext and records the failure instead. getAdvertisersInformation reads data out of the
 * loaded ad object by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 全屏视频广告加载器
 */
public class FullScreenVideoAdWorker3 extends SlotAdLoader {


    /**
     * Set only in the load-success callback, and null until then. While null, doShow does nothing
     * and getAdvertisersInformation throws NullPointerException.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoAdWorker3(Context context, AdSource adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneId) {
        super(context, adConfig, positionConfigItem, adListener, params, sceneId);
    }


    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    @Override
    public void doShow(Activity activity) {
        // Skips showing without a word when nothing has loaded yet or no Activity was given; no
        // listener hears about it.
        if (fullScreenVideoAd == null || activity == null) {
            return;
        }
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
        fullScreenVideoAd.showFullScreenVideoAd(activity);

    }

    @Override
    public void loadAfterInit() {
        final TTAdNative adNative = createAdNative2();
        final AdSlot adSlot = createAdSlot();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.loge(AD_LOG_TAG, this.toString() + po0.a("") + sceneAdId + po0.a("") + positionId + po0.a("") + i + po0.a("") + s);
                // Moves on to the next source first, then records the failure as the code and
                // message joined into one string.
                loadNext();
                loadFailStat(i + po0.a("") + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.logi(AD_LOG_TAG, this.toString() + po0.a("") + sceneAdId + po0.a("") + positionId);
                fullScreenVideoAd = ttFullScreenVideoAd;
                // Passes the SDK's media extra info to reportEcpm as soon as the ad arrives,
                // before any listener is told it loaded.
                reportEcpm(fullScreenVideoAd.getMediaExtraInfo());

                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdWorker3.this));
                //设置全屏互动广告的交互监听回调
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, po0.a("") + sceneAdId + po0.a("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Shows the floating tip with the video tips from params, or an empty
                        // string when params is null; onVideoComplete hides it again.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, po0.a(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, po0.a(""));
                        if (adListener != null) {
                            // On close the same listener gets onRewardFinish and then onAdClosed,
                            // in that order.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, po0.a(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, po0.a(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                // Listeners hear onAdLoaded only after the ad, the download listener and the
                // interaction listener are all set, so a show started from that callback finds
                // them ready.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(AD_LOG_TAG, this.toString() + po0.a(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    /**
     * Needs a successful load first. Any reflection failure, such as a missing field or method or
     * refused access, and any result that is not a JSONObject reach the caller through throws
     * Throwable.
     */
    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // 通过反射读取广告对象内部字段并调用其方法获取广告主信息
        Field innerField = fullScreenVideoAd.getClass().getDeclaredField(po0.a(""));
        // getDeclaredField looks only at the ad's own runtime class, not its superclasses;
        // setAccessible lets a private field be read.
        innerField.setAccessible(true);
        Object value = innerField.get(fullScreenVideoAd);
        // Looked up on the runtime class of the field's value; no parameter types are passed, so
        // the method must take no arguments.
        Method infoMethod = value.getClass().getDeclaredMethod(po0.a(""));
        return (JSONObject) infoMethod.invoke(value);
    }
}
