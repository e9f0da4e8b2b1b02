/*
 * Reuses RewardVideoWorker for loading and showing, passing every constructor argument straight
 * through; the only change is that getAdSourceType reports REWARD_VIDEO.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

public class RewardVideoAdWorker3 extends RewardVideoWorker {

    public RewardVideoAdWorker3(Context context, AdSource adp, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneId) {
        super(context, adp, positionConfigItem, adListener, params, sceneId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

}
