package unnamed;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.obraren.sceneadsdk.ad.data.result.KsContentPageProxy;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.KuaiShouShortVideoListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListenerProxy;

import java.util.Map;

public class KuaiShouContentWorker extends AbstractSplashWorker {

    public KsContentPageProxy contentPageProxy;

    public KuaiShouContentWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String unionPositionId) {
        super(context, source, positionConfig, adListener, adWorkerParams, unionPositionId);
    }

    private KuaiShouShortVideoListener getKuaiShouListener() {
        IAdListener adListener = this.adListener;
        if (null == adListener) {
            return null;
        }

        if (adListener instanceof IAdListenerProxy) {
            IAdListener sourceListener = ((IAdListenerProxy) adListener).getSourceListener();
            if (null == sourceListener) {
                return null;
            }

            return sourceListener instanceof KuaiShouShortVideoListener ? (KuaiShouShortVideoListener) sourceListener : null;
        }

        return null;
    }

    @Override
    public void loadAfterInit() {

        KsContentPage contentPage = KsAdSDK.getLoadManager().loadContentPage(createScene());

        contentPageProxy = new KsContentPageProxy(contentPage);

        contentPageProxy.addPageListener(new ContentPageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                reportStatistics(contentItem);
            }
        });

        contentPageProxy.addVideoListener(new ContentVideoListener() {
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                handleVideoPlayStart(contentItem);
            }
        });

        KuaiShouShortVideoListener kuaiShouListener = getKuaiShouListener();
        if (null != kuaiShouListener) {
            kuaiShouListener.onContentLoaded(contentPageProxy);
        }

    }

    private void handleVideoPlayStart(KsContentPage.ContentItem contentItem) {

    }

    private void reportStatistics(KsContentPage.ContentItem contentItem) {
        if (contentItem.materialType == 2
            || contentItem.materialType == 3) {
            doAdLoadStatistics();
            doAdShowStatistics(mSceneAdRequest);
            doAdClickStatistics(mSceneAdRequest);
        }
    }

    @Override
    public Map<String, Object> getExtraStatistics() {
        return super.getExtraStatistics();
    }

    @Override
    public void doShow(Activity activity) {
    }

    @Override
    public void destroy() {
        super.destroy();
        if (contentPageProxy != null) {
            contentPageProxy.clearListeners();
            contentPageProxy = null;
        }
    }
}
