/*
 * Loads and shows one Tencent native express ad as part of a bidding flow. finishBidding creates a
 * full-width, auto-height loader for positionId and asks for one ad. On load, the listener keeps
 * the first view in adView, records its ECPM, sets loadSucceed and calls onAdLoaded. doShow
 * renders that view into the banner container and destroys it when the container detaches. A win
 * is reported to the SDK at exposure if biddingWon is set, and a loss is reported through
 * onBidResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 腾讯广点通原生模板广告
 */
public class TencentNativeExpressAd extends RewardBiddingLoader {
    /**
     * This is null until onADLoaded receives a non-empty list. Each later callback reads this
     * field.
     */
    public NativeExpressADView adView;

    public TencentNativeExpressAd(Context context, AdSource adResource, PositionConfigBean.PositionConfigItem requestItem,
                                  IAdListener adWorkerListener, AdWorkerParams params, String biddingID) {
        super(context, adResource, requestItem, adWorkerListener, params, biddingID);
    }

    @Override
    public void doShow(Activity activity) {
        // The parent check stops a second doShow call from adding the same view again.
        if (adView != null && adView.getParent() == null && params != null) {
            final ViewGroup container = params.getBannerContainer();
            if (container != null) {
                // The view is rendered before it is added to the container, and this happens only
                // when a container is present.
                adView.render();
                container.addView(adView);
                // When the container detaches, the ad view is destroyed. adView is checked for
                // null when the action runs, not when it is registered.
                ViewDetachHelper.addOnDetachAction(params.getBannerContainer(), () -> {
                    if (adView != null) {
                        adView.destroy();
                    }
                });
            }
        }
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // 通过反射读取广告SDK内部保存的广告主信息
        Field f = adView.getClass().getDeclaredField(StringFog.decrypt(""));
        f.setAccessible(true);
        Object fieldValue = f.get(adView);
        // Reflection walks a fixed chain. It reads a field of adView, then a field declared two
        // superclasses up on that value's class, then a field of the result, and finally calls a
        // no-argument method whose return value is cast to JSONObject. If the grandparent class is
        // null, the method returns null. Any other missing member throws to the caller.
        Class superclass = fieldValue.getClass().getSuperclass().getSuperclass();
        if (superclass == null) {
            return null;
        }
        f = superclass.getDeclaredField(StringFog.decrypt(""));
        f.setAccessible(true);
        Object superFieldValue = f.get(fieldValue);

        f = superFieldValue.getClass().getDeclaredField(StringFog.decrypt(""));
        f.setAccessible(true);
        Object nestedValue = f.get(superFieldValue);
        Method method = nestedValue.getClass().getDeclaredMethod(StringFog.decrypt(""));
        return (JSONObject) method.invoke(nestedValue);
    }

    @Override
    public void onBidResult(String winAdResource, int winEcpm) {
        // The loss notice passes the winning ECPM, the fixed code 1 and the winning source to the
        // SDK. Nothing is sent when no ad was loaded.
        if (adView != null) {
            LogUtils.logd(AD_LOG_TAG, StringFog.decrypt("")
                    + getSource().getSourceType() + StringFog.decrypt("") + positionId
                    + StringFog.decrypt("") + winAdResource
                    + StringFog.decrypt("") + winEcpm);
            adView.sendLossNotification(winEcpm, 1, winAdResource);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public void finishBidding() {
        NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                LogUtils.logi(AD_LOG_TAG, StringFog.decrypt(""));
                //主动告知广告填充失败
                sendLossNotify("", 0, 3);
                // On no fill, sendLossNotify is called first with an empty source, 0 and 3.
                // loadNext then tries the next source, and the error code and message are
                // recorded.
                loadNext();
                loadFailStat(error.getErrorCode() + StringFog.decrypt("") + error.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                LogUtils.logi(AD_LOG_TAG, StringFog.decrypt(""));
                // An empty or null list only calls loadNext. Unlike onNoAD, it records no failure
                // statistic.
                if (list != null && !list.isEmpty()) {
                    adView = list.get(0);
                    AdData data = adView.getBoundData();
                    if (data != null) {
                        // If there is no bound data, the price stays unset, but the ad still
                        // counts as loaded.
                        setEcpmPrice(data.getECPM(), data.getECPMLevel());
                    }
                    // loadSucceed is set before onAdLoaded is called, so the listener sees the
                    // loader as already succeeded.
                    loadSucceed = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                LogUtils.logi(AD_LOG_TAG, StringFog.decrypt(""));
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                LogUtils.logi(AD_LOG_TAG, StringFog.decrypt(""));
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                LogUtils.logi(AD_LOG_TAG, StringFog.decrypt(""));
                // This callback's parameter is named view, so adView here means the stored field.
                // The win price goes both to the SDK and to sendWinNotify, and only when
                // biddingWon is set.
                if (biddingWon && adView != null) {
                    LogUtils.logd(AD_LOG_TAG, StringFog.decrypt("") + getSource().getSourceType()
                            + StringFog.decrypt("") + positionId + StringFog.decrypt("")
                            + winEcpm);
                    adView.sendWinNotification(winEcpm);
                    sendWinNotify(winEcpm);
                }
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                LogUtils.logi(AD_LOG_TAG, StringFog.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                LogUtils.logi(AD_LOG_TAG, StringFog.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
                LogUtils.logi(AD_LOG_TAG, StringFog.decrypt(""));
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {
                LogUtils.logi(AD_LOG_TAG, StringFog.decrypt(""));
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {
                LogUtils.logi(AD_LOG_TAG, StringFog.decrypt(""));
            }
        };

        // The activity is used when there is one, and the application context is the fallback.
        Context context = activity;
        if (context == null) {
            context = this.application;
        }
        NativeExpressAD nativeExpressAD;
        // With no bidding id, the plain constructor is used. Otherwise the id is passed so that
        // the SDK loads the ad for that bid.
        if (TextUtils.isEmpty(biddingId)) {
            nativeExpressAD = new NativeExpressAD(context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                    positionId, listener);
        } else {
            nativeExpressAD = new NativeExpressAD(context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                    positionId, listener, biddingId);
        }
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(0) // 设置视频自动播放策略
                .setAutoPlayMuted(true) // 设置视频静音播放
                .build(); // 构建 VideoOption 实例
        nativeExpressAD.setVideoOption(videoOption);
        // Asks for a single ad, which matches how onADLoaded uses only the first view.
        nativeExpressAD.loadAD(1);
    }
}
