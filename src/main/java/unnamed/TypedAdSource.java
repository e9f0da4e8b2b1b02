/*
 * Wraps AdSource with a source type fixed at construction and returned by getSourceType, reports
 * every ad type as neither cacheable nor video, and does nothing in init.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/**
 * 带广告类型的广告二次封装
 */
public class TypedAdSource extends AdSource {

    public String sourceType;

    /**
     * The type string is stored as given, including null.
     */
    public TypedAdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public boolean canCache(int adType) {
        return false;
    }

    @Override
    public boolean isVideoAd(int adType) {
        return false;
    }

    @Override
    public void init(Context context, SceneAdParams adParams) {

    }
}
