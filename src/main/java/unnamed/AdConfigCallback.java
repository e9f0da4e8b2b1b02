/*
 * Receives the result of loading an ad position configuration: the PositionConfigBean on success,
 * or an error code and message on failure.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;

public interface AdConfigCallback {

    /**
     * 获取广告配置成功
     */
    void onConfigLoaded(PositionConfigBean configBean);

    void onError(int code, String message);
}
