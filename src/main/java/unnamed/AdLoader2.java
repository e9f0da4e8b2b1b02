/*
 * Chainable request configuration: reset, both listener setters and setEnabled return the loader
 * so calls can be chained, while setTag, load and cancel return nothing.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 请求的链式配置接口</p>
 */

public interface AdLoader2 {

    AdLoader2 reset();

    /**
     * @param listener 请求失败时的监听对象
     */
    AdLoader2 setListener(ResponseCallbacks.ErrorListener listener);

    /**
     * @param listener 请求成功时的监听对象
     */
    AdLoader2 setJsonListener(ResponseCallbacks.SuccessListener<JSONObject> listener);


    AdLoader2 setEnabled(boolean enabled);

    void setTag(String tag);

    void load();

    void cancel();
}
