/*
 * Sends a string payload to a server endpoint by wrapping it as one field of a JSON object and
 * POSTing it with the base class's request builder. Success and failure go straight to the
 * listeners the caller passes in.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;

import org.json.JSONObject;

/**
 * 以 POST 方式把一段字符串数据包装进 JSON 请求体发送到服务器。
 */
public class JsonPostRequest extends BaseHttpRequest {

    public JsonPostRequest(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return StringLookup.getString("");
    }

    /**
     * POST 一段数据到服务器。
     *
     * @param body        原始载荷，作为请求体中的一个字段内容
     * @param listener    成功回调（服务器返回的 JSONObject）
     * @param errorListener 失败回调
     */
    public void postJson(StringBuilder body,
                         ResponseCallbacks.SuccessListener<JSONObject> listener,
                         ResponseCallbacks.ErrorListener errorListener) {
        // getUrl resolves the endpoint from a looked-up name. The whole StringBuilder content is
        // stored as text under a single looked-up key, so the server receives one field.
        String url = getUrl(StringLookup.getString(""));
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringLookup.getString(""), body.toString());
            requestBuilder()
                    .setApiName(url)
                    .setParams(obj)
                    .setSuccessListener(listener)
                    .setErrorListener(errorListener)
                    .setMethod(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            // Any failure while building the request, including a null body, is only printed. In
            // that case nothing is sent and neither listener is called.
            e.printStackTrace();
        }
    }
}
