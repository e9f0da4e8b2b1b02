/*
 * Banner express ad loader that keeps all of its parent's loading behaviour and only changes the
 * express height.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class FallbackAdWorker extends BannerExpressAdLoader {

    /**
     * @param context       上下文
     * @param adSource      广告源
     * @param positionCfg   广告配置
     * @param adListener    广告监听
     * @param workerParams  广告事件需要参数
     */
    public FallbackAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionCfg, IAdListener adListener, AdWorkerParams workerParams, String sceneAdId) {
        super(context, adSource, positionCfg, adListener, workerParams, sceneAdId);
        // Assigned after the superclass constructor has run, so it replaces whatever height the
        // parent set there.
        expressHeight = 45;
    }
}
