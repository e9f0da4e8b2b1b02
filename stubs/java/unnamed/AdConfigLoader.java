package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;

import java.util.List;

/**
 * Stand-in for the maker's ad SDK config requests (global config, ad positions). The SDK's config
 * server is not in the tree, so every request answers onFail on the main looper; callers then use
 * their cached or built-in config.
 */
public class AdConfigLoader {

    private static AdConfigLoader instance;

    private final Handler main = new Handler(Looper.getMainLooper());

    private AdConfigLoader() {
    }

    public static synchronized AdConfigLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AdConfigLoader();
        }
        return instance;
    }

    public void loadGlobalConfig(ResultCallback4<GlobalConfigBean> callback) {
        fail(callback);
    }

    public void loadAdPositions(ResultCallback4<List<AdProdID2PosAdIDBean>> callback) {
        fail(callback);
    }

    private void fail(ResultCallback4<?> callback) {
        if (callback != null) {
            main.post(() -> callback.onFail("no SDK config server"));
        }
    }
}
