/*
 * Wraps a named server function with two uses: a request to a caller-supplied URL whose success is
 * only logged, and event recording through StatsFlushManager, either on the caller's thread or on
 * ThreadPoolManager.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public class WebBridgeFunction extends BaseHttpRequest {
    public WebBridgeFunction(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * 向服务端发起请求
     *
     * @param statisticEvents
     */
    public void requestData(String statisticEvents) {

        // The argument is used directly as the request URL, with a null JSON body; a successful
        // response is only logged and its content is ignored.
        requestBuilder().url(statisticEvents).method(0).json((JSONObject) null)
                .success((ResponseCallbacks.SuccessListener<JSONObject>) response -> {

                    //处理成功返回

                    LogUtils.logi(null, StringDecoder.decode(""));
                }).build().request();
    }


    /**
     * 记录事件
     *
     * @param eventKey
     * @param params
     */

    public void reportEvent(String eventKey, JSONObject params) {
        StatsFlushManager.getInstance(mContext).recordEvent(eventKey, params);
    }

    /**
     * 异步记录事件
     *
     * @param eventKey
     * @param params
     */
    public void reportEventAsync(final String eventKey, final JSONObject params) {
        // Runs reportEvent on a pool thread, so the caller returns before the event is recorded.
        ThreadPoolManager.executeTask(() -> reportEvent(eventKey, params));
    }
}
