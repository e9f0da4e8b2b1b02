/*
 * Loads a single Kuaishou feed ad through KsAdSDK and later shows its view inside the banner
 * container from the worker params. loadAfterInit requests ads for buildScene(). A failure or an
 * empty result hands over with loadNext and records loadFailStat. A success keeps the first ad in
 * feedAd, wires its click and show events to adListener, stores its ECPM and calls onAdLoaded.
 * doShow must come after that callback, since it does nothing while feedAd is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手广告位
 * 信息流广告
 */
public class FeedAdWorker2 extends AbstractSplashWorker {

    /**
     * Written only by the load callback and still null after failed loads;
     * getAdvertisersInformation needs it set.
     */
    public KsFeedAd feedAd;

    public FeedAdWorker2(Context context, AdSource adp, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneId) {
        super(context, adp, positionConfigItem, adListener, params, sceneId);
    }

    @Override
    public void doShow(Activity activity) {
        // The getParent() check keeps the same view from being added twice, since Android's
        // addView rejects a view that already has a parent.
        if (feedAd != null && activity != null && feedAd.getFeedView(activity).getParent() == null && params != null && params.getBannerContainer() != null) {
            if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
                // Converts the stored price back to the SDK's integer unit, the reverse of the
                // division on load: 12.34 becomes 1234, and the cast truncates, so 12.349 also
                // gives 1234.
                feedAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
            }
            params.getBannerContainer().addView(feedAd.getFeedView(activity));
        }
    }

    @Override
    public Object getAdvertisersInformation() throws Throwable {
        // Reads a non-public field of the SDK ad by reflection, using the name returned by
        // StringLookup, and casts the value to AdInfo. A missing field or a value of another type
        // surfaces as the thrown exception.
        Field declaredField = feedAd.getClass().getDeclaredField(StringLookup.getString(""));
        declaredField.setAccessible(true);
        Object object = declaredField.get(feedAd);
        return (AdInfo)object;
    }

    @Override
    public void loadAfterInit() {
        KsAdSDK.getLoadManager().loadFeedAd(buildScene(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, StringLookup.getString("") + code + StringLookup.getString("") + msg);
                // The next source is tried first, then the error code and message are recorded as
                // one failure string.
                loadNext();
                loadFailStat(code + StringLookup.getString("") + msg);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                LogUtils.loge(AD_LOG_TAG, StringLookup.getString(""));
                // Only the first ad is used; a null or empty list, or a null first entry, goes
                // down the failure branch below.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    feedAd = list.get(0);
                    feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                            if(adListener != null){
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onDislikeClicked() {

                        }

                        @Override
                        public void onAdShow() {
                            LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                            if(adListener != null){
                                adListener.onAdShowed();
                            }
                        }
                    });
                    // The stored price is getECPM divided by 100, so 1234 is stored as 12.34; zero
                    // or negative leaves the previous price unchanged.
                    if (feedAd.getECPM() > 0) {
                        setCurADSourceEcpmPrice((double)feedAd.getECPM() / 100);
                    }
                    if(adListener != null){
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringLookup.getString(""));
                }
            }
        });
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
