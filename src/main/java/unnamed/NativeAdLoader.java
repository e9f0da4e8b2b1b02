/*
 * Loads one native ad through the TTAdNative API and passes it on as ToutiaoNativeAdData. On
 * failure or an empty result, loadAfterInit moves on with loadNext and records a failure stat. On
 * success it stores the ad, reports its ecpm from the media extra info and notifies the listener.
 * doShow renders the stored data, and destroy frees the native ad before the parent cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 穿山甲(头条聚合)自渲染广告
 *
 **/
public class NativeAdLoader extends SlotAdLoader {

    public TTNativeAd nativeAd;

    public NativeAdLoader(Context context,
                          AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig,
                          IAdListener adListener, AdWorkerParams adWorkParams, String adLogTag) {
        super(context, adSource, positionConfig, adListener, adWorkParams, adLogTag);
    }

    @Override
    public void doShow(Activity activity) {
        renderNativeView();
    }

    @Override
    public void loadAfterInit() {
        // Asks for one ad per request, with deep links allowed and an accepted image size of 600
        // by 257.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(1)
                .setAdCount(1) //请求广告数量为1
                .build();

        //请求广告，加载到广告后，拿到广告素材自定义渲染
        createAdNative2().loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                loadNext();
                loadFailStat(code + StringLookup.getString("") + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    loadFailStat(StringLookup.getString(""));
                    return;
                }
                // Only the first ad is kept, even if more are returned.
                nativeAd = ads.get(0);
                //上报价格
                final Map<String, Object> mediaExtraInfo = nativeAd.getMediaExtraInfo();
                reportEcpm(mediaExtraInfo);

                nativeAdData = new ToutiaoNativeAdData(nativeAd, adListener, NativeAdLoader.this);
                LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a named field declared on the ad's superclass, then calls a named no-argument
        // method on that field's value and returns the result as a JSONObject. nativeAd must
        // already be loaded, and any reflection failure is thrown to the caller.
        Field declaredField = nativeAd.getClass().getSuperclass().getDeclaredField(StringLookup.getString(""));
        declaredField.setAccessible(true);
        Object adInstance = declaredField.get(nativeAd);
        Method dataMethod = adInstance.getClass().getDeclaredMethod(StringLookup.getString(""));
        return (JSONObject) dataMethod.invoke(adInstance);
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }
}
