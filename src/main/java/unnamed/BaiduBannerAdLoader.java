/*
 * Loads a Baidu banner AdView into the banner container carried by the worker params and forwards
 * the view's events to the ad listener. loadAfterInit builds the view, registers its listener and
 * attaches it with the container hidden, and doShow later makes the container visible. A failed
 * load removes the view, reports the failure and moves on to the next source through loadNext.
 * destroy releases the base loader first and then the view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

@Deprecated
public class BaiduBannerAdLoader extends AdLoader {

    /**
     * Created in loadAfterInit and held so that destroy can release it. It stays null if loading
     * stopped early because there was no container.
     */
    public AdView adView;

    /**
     * Never reset, so only the first onAdFailed of this loader removes the view and calls
     * loadNext. Any later failure is only logged.
     */
    public final AtomicBoolean loadHandled = new AtomicBoolean(false);

    public BaiduBannerAdLoader(Context context, AdSource adSource,
                               PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener adListener, AdWorkerParams params,
                               String positionId) {
        super(context, adSource, positionConfigItem, adListener, params, positionId);
    }

    @Override
    public void doShow(Activity activity) {
        // Shows the container that attachBannerView hid while the ad loaded, which makes the
        // already attached banner appear.
        this.params.getBannerContainer().setVisibility(View.VISIBLE);
    }

    @Override
    public void loadAfterInit() {
        // With no container there is nowhere to attach the view, so loading stops here. No failure
        // is reported and loadNext is not called.
        if (this.params.getBannerContainer() == null) {
            String msg = StringDecoder.decode("");
            LogUtils.loge(AD_LOG_TAG, msg);
            debugToast(msg);
            return;
        }

        adView = new AdView(this.context, positionId);
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdSwitch() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onAdShow(JSONObject jsonObject) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdReady(AdView adView) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailed(String msg) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + msg);

                // 只处理第一次加载失败
                if (loadHandled.getAndSet(true)) {
                    return;
                }

                // Detaches the failed view so that the next source can use the same container.
                params.getBannerContainer().removeView(adView);

                loadFailStat(msg);

                loadNext();
            }

            @Override
            public void onAdClose(JSONObject jsonObject) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdClick(JSONObject jsonObject) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
        });

        // Runs after the listener is set, so the view is already inside the container when any of
        // its callbacks fire.
        attachBannerView();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean isSupportCache() {
        // A banner lives inside its container view, so this loader opts out of caching.
        return false;
    }

    /**
     * 将广告view添加到容器中
     */
    private void attachBannerView() {
        // Hidden until doShow, so a banner that loads early stays invisible until it is explicitly
        // shown. The view fills the container in both dimensions.
        this.params.getBannerContainer().setVisibility(View.GONE);
        this.params.getBannerContainer().addView(adView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
