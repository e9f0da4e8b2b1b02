/*
 * Loads a splash ad through KsAdSDK's load manager and shows it as a fragment inside the params'
 * banner container. loadAfterInit stores both the ad and its fragment, whose interaction listener
 * forwards click, show and close events to adListener. On end or skip the listener removes the
 * fragment again. doShow records the activity in a weak reference that removeFragment later reads,
 * so the load, show and removal steps share splashAd, splashFragment and activityRef. The eCPM is
 * kept divided by 100 and multiplied back by 100 when it is handed to the ad before display.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.kuaishoucore.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * 快手开屏广告
 */
public class KsSplashAdWorker extends AbstractSplashWorker {

    /**
     * Assigned only after the fragment has been obtained, so it stays null on a failed or empty
     * load.
     */
    public KsSplashScreenAd splashAd;
    public Fragment splashFragment;

    /**
     * Held weakly so that the worker does not keep the activity alive, and checked again before
     * the fragment is removed.
     */
    public WeakReference<Activity> activityRef;

    public KsSplashAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams workerParams, String appId) {
        super(context, adSource, positionConfigItem, adListener, workerParams, appId);
    }

    @Override
    public void loadAfterInit() {
        KsAdSDK.getLoadManager().loadSplashScreenAd(createKsScene(), new KsLoadManager.SplashScreenAdListener() {

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onError(int code, String msg) {
                // A load error moves on to the next source first and records the failure
                // afterwards.
                LogUtils.loge(AD_LOG_TAG, StringLookup.getString("") + code + StringLookup.getString("") + msg);
                loadNext();
                loadFailStat(code + StringLookup.getString("") + msg);
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                LogUtils.logi(AD_LOG_TAG, StringLookup.getString("") + ksSplashScreenAd);
                // A successful callback carrying no ad is treated like a load error.
                if (ksSplashScreenAd == null) {
                    loadNext();
                    loadFailStat(StringLookup.getString(""));
                    return;
                }

                // The fragment is built at load time, which is why doShow returns early unless
                // this load has succeeded.
                splashFragment = ksSplashScreenAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {

                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShowError(int code, String extra) {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.getString("") + code + StringLookup.getString("") + extra);
                    }

                    @Override
                    public void onAdShowStart() {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onAdShowEnd() {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                        // Removing the fragment after closing frees the container for the host; it
                        // is a no-op if doShow never ran.
                        removeFragment();
                    }

                    @Override
                    public void onSkippedAd() {
                        LogUtils.logi(AD_LOG_TAG, StringLookup.getString(""));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                        removeFragment();
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                    @Override
                    public void onDownloadTipsDialogCancel() {

                    }
                });
                splashAd = ksSplashScreenAd;
                // Only a positive eCPM is recorded, divided by 100: 1500 becomes 15.0.
                if (splashAd.getECPM() > 0) {
                    setCurADSourceEcpmPrice(splashAd.getECPM() / 100d);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public void doShow(Activity activity) {
        // Returns silently, with no next-source fallback, when there is nothing to show or the
        // activity is destroyed.
        if (splashFragment == null || activity == null || activity.isDestroyed()) {
            return;
        }
        activityRef = new WeakReference<>(activity);

        // Only AppCompatActivity hosts are handled, because the fragment needs their support
        // fragment manager; any other activity shows nothing.
        if (activity instanceof AppCompatActivity) {
            if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0 && splashAd != null) {
                // Converts the stored price back by multiplying by 100 and truncating: 15.237
                // becomes 1523.
                splashAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
            }
            int containerId = params.getBannerContainer().getId();
            // A container without an id (-1, View.NO_ID) is given a fixed resource id, since the
            // fragment transaction places the fragment by container id.
            if (containerId == -1) {
                params.getBannerContainer().setId(R.id.sceneadsdk_kuaishou_splash_id);
                containerId = params.getBannerContainer().getId();
            }

            ((AppCompatActivity) activity).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(containerId, splashFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public Object getAdvertisersInformation() throws Throwable {
        // Reads a private AdTemplate field by reflection and returns its first ad info, or null
        // when there is no template or the list is empty.
        Field templateField = splashAd.getClass().getDeclaredField(StringLookup.getString(""));
        templateField.setAccessible(true);
        AdTemplate template = (AdTemplate) templateField.get(splashAd);
        return template != null && template.adInfoList.size() > 0 ? template.adInfoList.get(0) : null;
    }


    private void removeFragment() {
        if (splashFragment == null || activityRef == null || activityRef.get() == null) {
            return;
        }
        Activity activity = activityRef.get();

        // A destroyed activity must not run a fragment transaction, so removal is skipped in that
        // case.
        if (activity instanceof AppCompatActivity && !activity.isDestroyed()) {
            ((AppCompatActivity) activity)
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .remove(splashFragment)
                    .commitAllowingStateLoss();
        }

    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the fragment makes any later doShow return early.
        splashFragment = null;
    }
}
