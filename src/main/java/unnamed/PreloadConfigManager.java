/*
 * Fetches the preload configuration with a GET request and hands the parsed PreloadConfig, or the
 * error message, to a callback through CallbackHelper. One lazily created instance is shared
 * through getInstance. Its request URL is built once from the AdRequestUtils base URL plus two
 * strings fetched from StringLookup.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.obraren.sceneadsdk.adcore.predownload.PreloadConfig;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 预下载相关
 */
public class PreloadConfigManager {


    public static final String preloadTag = StringLookup.getString("");

    public static volatile PreloadConfigManager instance;

    /**
     * Double-checked locking: the second null check inside the lock stops two threads from both
     * creating an instance. The volatile field makes the finished object visible to other threads.
     */
    public static PreloadConfigManager getInstance() {
        if (instance == null) {
            synchronized (PreloadConfigManager.class) {
                if (instance == null) {
                    instance = new PreloadConfigManager();
                }
            }
        }
        return instance;
    }

    public static String getTag() {
        return StringLookup.getString("");
    }


    /**
     * Built when the instance is constructed, so a base URL change made after the first
     * getInstance call is not picked up.
     */
    public String requestUrl = AdRequestUtils.getBaseUrl() + StringLookup.getString("") + StringLookup.getString("");

    public void loadPreloadConfig(Context context, final ResultCallback4<PreloadConfig> callback) {

        RequestBuilder2.create(context)
                .setUrl(requestUrl)
                .setMethod(Request.Method.GET)
                .setSuccessListener(reponseObject -> {
                    LogUtils.logi(null, StringLookup.getString("") + reponseObject.toString());

                    // The raw response is logged before parsing and the parsed result after it,
                    // then the result alone goes to the callback.
                    PreloadConfig preloadConfig = PreloadConfig.parseJson(reponseObject);

                    LogUtils.logi(null, StringLookup.getString("") + preloadConfig);

                    CallbackHelper.deliverResult(callback, preloadConfig);
                })
                .setErrorListener(error -> CallbackHelper.deliverError(callback, error.getMessage()))
                .build()
                .request();
    }
}
