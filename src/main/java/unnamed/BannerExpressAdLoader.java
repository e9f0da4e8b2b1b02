/*
 * Loads a single express banner ad from the ad SDK's native-ad API and shows it inside the banner
 * container taken from the worker params. loadAfterInit sizes the slot to the container and
 * requests one ad. Its listener keeps the first ad in expressAd, attaches download and interaction
 * listeners, and calls render. A successful render reports onAdLoaded, while a load or render
 * failure moves on through loadNext. doShow only has an effect once expressAd is held. onDestroy
 * releases the ad, and getAdvertisersInformation reads creative metadata from the held ad by
 * reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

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

public class BannerExpressAdLoader extends SlotAdLoader {

    /**
     * Set only by a successful load callback and cleared by onDestroy. doShow, the dislike
     * callback and getAdvertisersInformation all read this one shared field.
     */
    public TTNativeExpressAd expressAd;
    /**
     * Passed unchanged as the accepted express height. This class never assigns it, so any other
     * value must be set before loadAfterInit runs.
     */
    public int expressHeight = 0;


    public BannerExpressAdLoader(Context context, AdSource adSource,
                                 PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                                 AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void doShow(Activity activity) {
        if (expressAd != null) {
            // A view that already has a parent has been shown. Adding it again would make
            // ViewGroup.addView throw IllegalStateException, so the call returns early.
            if(expressAd.getExpressAdView().getParent() != null){
                return;
            }
            // Without a container, nothing is attached and no dislike callback is registered.
            if(params != null && params.getBannerContainer() != null) {
                expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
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

                params.getBannerContainer().addView(expressAd.getExpressAdView());
            }
        }
    }

    @Override
    public void loadAfterInit() {
        // Fallback width in dp. It applies when there is no container, or when the container has
        // not been laid out yet and its width is still 0.
        int parentWidth = 320;

        if(params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            // Usable width excludes horizontal padding. For example, a 1080px container with 30px
            // padding on each side gives 1020px, which is then converted to dp.
            int bannerContainerWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (bannerContainerWidth > 0) {
                // 将容器宽度转换为dp
                parentWidth = PxUtils.px2dip(bannerContainerWidth);
            }
        }

        // One ad is requested, and the load callback only reads the first element of the returned
        // list.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(parentWidth, expressHeight)
                .setImageAcceptedSize(640, 320)
                .build();
        createAdNative2().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The failure is recorded as the code joined to the message, and the next source
                // is tried.
                loadFailStat(code + StringLookup.getString("") + msg);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty or null result returns silently. Neither loadNext nor a failure stat is
                // triggered, so the chain only moves on through onError or onRenderFail.
                if (list == null || list.size() == 0) {
                    return;
                }

                expressAd = list.get(0);

                reportEcpm(expressAd.getMediaExtraInfo());

                expressAd.setDownloadListener(new AdDownloadListener(BannerExpressAdLoader.this));
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }

                        LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // Clears the inherited per-show click and show-notified flags each time
                        // the SDK reports a show.
                        mIsClick = false;
                        mIsNotifyShowEvent = false;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        loadNext();
                        LogUtils.loge(AD_LOG_TAG, StringLookup.getString(""));
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                    }
                });

                // Rendering is asynchronous. onAdLoaded is only reported from onRenderSuccess, so
                // listeners hear about a ready ad only once its view has been rendered.
                expressAd.render();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Requires expressAd to be non-null, or this throws NullPointerException. getDeclaredField
        // and getDeclaredMethod search only the ad's exact runtime class, not its superclasses. A
        // missing field or method, or a non-JSONObject result, throws to the caller.
        Class<?> nativeExpressView = expressAd.getClass();
        Field nativeExpress = nativeExpressView.getDeclaredField(StringLookup.getString(""));
        nativeExpress.setAccessible(true);
        Object nativeCreativeData = nativeExpress.get(expressAd);
        Class<?> nativeCreativeDataClass = nativeCreativeData.getClass();
        Method materialMeta = nativeCreativeDataClass.getDeclaredMethod(StringLookup.getString(""));
        JSONObject advertisersInformation = (JSONObject) materialMeta.invoke(nativeCreativeData);
        return advertisersInformation;
    }
}
