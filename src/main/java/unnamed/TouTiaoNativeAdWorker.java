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

import org.json.JSONObject;

public class TouTiaoNativeAdWorker extends SlotAdLoader {

    public TTNativeAd ttNativeAd;

    public TouTiaoNativeAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void destroy() {
        if (ttNativeAd != null) {
            ttNativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public void doShow(Activity activity) {
        renderNativeInteraction(activity);
    }

    @Override
    public void loadAfterInit() {
        AdSlot adSlot = buildAdSlot();
        getAdNative().loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            //请求广告失败
            @Override
            public void onError(int code, String message) {
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
            }

            //请求广告成功
            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }
                ttNativeAd = ads.get(0);
                reportEcpm(ttNativeAd.getMediaExtraInfo());
                nativeAdData = new TtNativeAdWrapper(ttNativeAd, adListener, TouTiaoNativeAdWorker.this);
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    private AdSlot buildAdSlot() {
        return new AdSlot.Builder()
                .setCodeId(positionId)
                //支持DeepLink
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                //原生广告类型
                .setNativeAdType(2)
                .setAdCount(1)
                .build();
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        Class<?> superclass = ttNativeAd.getClass().getSuperclass();
        Field field = superclass.getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        Object object = field.get(ttNativeAd);
        Method method = object.getClass().getDeclaredMethod(StringDecoder.decode(""));
        JSONObject json = (JSONObject) method.invoke(object);
        return json;
    }
}
