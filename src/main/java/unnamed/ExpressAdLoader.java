/*
 * Loads one draw-feed express ad from the bytedance open ad SDK, sized to the banner container,
 * renders it and forwards click, show and render events to the ad listener, moving on through
 * loadNext when anything fails. loadAfterInit requests the ad, the load callback stores it and
 * starts rendering, doShow attaches its view to the container and destroy releases it.
 * getAdvertisersInformation reads a private field of the loaded ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲Draw信息流模板广告
 */
public class ExpressAdLoader extends SlotAdLoader {

    public ExpressAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, adSource, item, adListener, params, positionId);
    }

    /**
     * Set only in the load callback and cleared by destroy; doShow and getAdvertisersInformation
     * use it.
     */
    public TTNativeExpressAd expressAd;

    @Override
    public void destroy() {
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public void doShow(Activity activity) {
        if (expressAd != null) {
            // Adds the view only when it has no parent, so a repeated doShow neither attaches it
            // twice nor hits Android's exception for a child that already has a parent.
            if (expressAd.getExpressAdView().getParent() == null) {
                if (params != null && params.getBannerContainer() != null) {
                    params.getBannerContainer().addView(expressAd.getExpressAdView());
                }
            }
        }
    }

    @Override
    public void loadAfterInit() {
        // Defaults to the app screen size and switches to the container's size only when both
        // dimensions are positive, since a container not yet laid out reports zero.
        int expectWidth = ScreenUtils.getAppScreenWidth();
        int expectHeight = ScreenUtils.getAppScreenHeight();
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            int w = bannerContainer.getWidth();
            int h = bannerContainer.getHeight();
            if (w > 0 && h > 0) {
                expectWidth = w;
                expectHeight = h;
            }
        }

        // The express size is given in dp and the image size in pixels, both from the same
        // measured size; only one ad is requested.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(PxUtils.px2dip(expectWidth), PxUtils.px2dip(expectHeight))
                .setImageAcceptedSize(expectWidth, expectHeight)
                .setOrientation(1)
                .build();

        getAdNative().loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int i, String s) {
                LogUtils.loge(AD_LOG_TAG, StringLookup.getString("") + i + StringLookup.getString("") + s);
                loadFailStat(i + StringLookup.getString("") + s);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty result passes straight to the next source, without the failure
                // stat that onError records.
                if (list == null || list.size() == 0) {
                    loadNext();
                    return;
                }

                expressAd = list.get(0);

                reportEcpm(expressAd.getMediaExtraInfo());

                expressAd.setCanInterruptVideoPlay(true);
                expressAd.setDownloadListener(new AdDownloadListener(ExpressAdLoader.this));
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
                        // A render failure tries the next source and then records the failure
                        // stat.
                        LogUtils.loge(AD_LOG_TAG, StringLookup.getString("") + s);
                        loadNext();
                        loadFailStat(i + StringLookup.getString("") + s);
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        // onAdLoaded fires only after rendering succeeds, not when the ad data
                        // arrives.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                });
                // Listeners are attached before render so its outcome reaches onRenderSuccess or
                // onRenderFail.
                expressAd.render();
            }
        });
    }

    // 通过反射读取广告主信息

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Looks up a field declared two superclasses above the ad's runtime class, reads it with
        // access checks disabled, then invokes a no-argument declared method on that object to get
        // the JSON; any missing member or null value propagates to the caller as a Throwable.
        Field field = expressAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringLookup.getString(""));
        field.setAccessible(true);

        Object object = field.get(expressAd);

        Method method = object.getClass().getDeclaredMethod(StringLookup.getString(""));
        JSONObject jsonObject = (JSONObject) method.invoke(object);
        return jsonObject;
    }
}
