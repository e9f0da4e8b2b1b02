/*
 * Loads one Pangle native express ad sized to the banner container's width, renders it, and
 * forwards its events to the ad listener. Loading succeeds only when rendering succeeds; an error,
 * an empty result or a failed render each moves on to the next source through loadNext. doShow
 * wraps the rendered view in a centred FrameLayout inside the banner container and wires the
 * dislike dialog so that choosing an option removes the ad. destroy releases the ad and clears its
 * reference.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 头条 信息流
 */
public class ToutiaoNativeExpressAdLoader extends SlotAdLoader {

    /**
     * Set from the first element of the load result, then used by doShow,
     * getAdvertisersInformation and destroy.
     */
    public TTNativeExpressAd expressAd;

    /**
     * The view and its pixel size are captured in onRenderSuccess and read by doShow to size the
     * ad inside its wrapper.
     */
    public View expressView;
    public int expressWidth, expressHeight;

    public ToutiaoNativeExpressAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, adSource, positionConfigItem, adListener, params, positionId);
    }

    @Override
    public void loadAfterInit() {

        // Fallback width in dp. Example: a container that has not been laid out yet has width 0,
        // so 0 minus padding is not positive and 320 is kept.
        int acceptedWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            // Only the width inside the padding is used, so the ad fits within the container's
            // content area.
            int bannerContainerWidth = params.getBannerContainer().getWidth()
                    - params.getBannerContainer().getPaddingLeft()
                    - params.getBannerContainer().getPaddingRight();
            if (bannerContainerWidth > 0) {
                acceptedWidth = PxUtils.px2dip(bannerContainerWidth);
            }
        }

        // Only one ad is asked for, which matches the code later using just the first list
        // element.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(acceptedWidth, 0)
                .setImageAcceptedSize(640, 320)
                .build();
        TTAdNative adNative = createAdNative2();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // The error code and message are joined into the failure statistic before the next
                // source is tried.
                loadFailStat(i + StringDecoder.decode("") + s);
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                ToutiaoNativeExpressAdLoader.this.loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty or null result tries the next source without recording a failure
                // statistic.
                if (list == null || list.isEmpty()) {
                    ToutiaoNativeExpressAdLoader.this.loadNext();
                    return;
                }
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                expressAd = list.get(0);
                // The eCPM is reported as soon as the ad arrives, before rendering has finished.
                reportEcpm(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AdDownloadListener(ToutiaoNativeExpressAdLoader.this));
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + s);
                        //上报渲染失败的加载请求
                        loadFailStat(i + StringDecoder.decode("") + s);

                        ToutiaoNativeExpressAdLoader.this.loadNext();
                    }

                    // The render size arrives in dp and is stored in pixels for doShow. Only at
                    // this point is the ad reported as loaded.
                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        expressView = view;
                        expressWidth = PxUtils.dip2px(v);
                        expressHeight = PxUtils.dip2px(v1);

                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                });

                // Starts rendering. The outcome arrives in onRenderSuccess or onRenderFail.
                expressAd.render();
            }
        });
    }

    /**
     * Reads a private field of the ad and calls a method on the object it holds, both looked up by
     * name through reflection. A missing field or method, or a call before any ad has loaded, is
     * thrown to the caller.
     */
    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {

        // 通过反射读取广告内部对象，再调用其方法得到广告主信息
        Field innerField = expressAd.getClass().getDeclaredField(StringDecoder.decode(""));
        innerField.setAccessible(true);
        Object innerObject = innerField.get(expressAd);

        Method infoMethod = innerObject.getClass().getDeclaredMethod(StringDecoder.decode(""));
        Object invoke = infoMethod.invoke(innerObject);
        return (JSONObject) invoke;
    }

    @Override
    public void doShow(final Activity activity) {
        // Without an activity the dislike dialog cannot be bound, so nothing is shown.
        if (activity == null) {
            LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));
            return;
        }

        // Choosing a dislike option detaches the ad view and reports the ad as closed. Showing or
        // cancelling the dialog has no effect.
        expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int i, String s, boolean enforce) {
                if (expressAd != null) {
                    ViewUtils.removeParent(expressAd.getExpressAdView());
                }
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onCancel() {
            }
        });

        //将广告view添加到容器中
        if (expressView != null && expressView.getParent() == null) {
            // Reached only when a rendered view exists and has no parent, so repeated doShow calls
            // do not add it twice.
            if (params != null && params.getBannerContainer() != null) {
                ViewGroup bannerContainer = params.getBannerContainer();

                // The wrapper spans the container's width, takes the height of its content, and is
                // centred.
                ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                FrameLayout frameLayout = new FrameLayout(activity);
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
                bannerContainer.addView(frameLayout, layoutParams);
                //将广告view添加到frameLayout中
                if (expressWidth > 0 && expressHeight > 0) {
                    // Uses the exact pixel size from the render callback when both values are
                    // positive. Otherwise the view is added with default parameters.
                    FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(expressWidth, expressHeight);
                    layoutParams2.gravity = Gravity.CENTER;
                    frameLayout.addView(expressView, layoutParams2);
                } else {
                    frameLayout.addView(expressView);
                }
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // The reference is cleared so the null check in the dislike callback skips the removal
        // after destroy.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }
}
