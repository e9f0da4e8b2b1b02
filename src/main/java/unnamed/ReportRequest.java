/*
 * Sends report data through the inherited requestBuilder: one method takes a JSON body built by
 * the caller, the other assembles the body from five fields. Both resolve an action URL via
 * getUrl, set method 1 and hand results to the supplied listeners.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportRequest extends BaseHttpRequest {

    /**
     * Log tag used when building the field-based body fails.
     */
    public final String tag = StringLookup.getString("");

    public ReportRequest(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return StringLookup.getString("");
    }

    /**
     * body must be non-null; no JSON is built here, so nothing is caught and the body is sent as
     * given.
     */
    public void requestWithBody(@NonNull JSONObject body,
                          Callbacks.SuccessListener<JSONObject> listener,
                          Callbacks.ErrorListener errorlLister) {
        String action = getUrl(StringLookup.getString(""), StringLookup.getString(""));

        requestBuilder()
                .setAction(action)
                .setBody(body)
                .setSuccessListener(listener)
                .setErrorListener(errorlLister)
                .setMethod(1)
                .build()
                .request();
    }

    public void requestWithFields(
            int supplierId,
            String appid,
            String slotId,
            String price,
            String type,
            Callbacks.SuccessListener<JSONObject> listener,
            Callbacks.ErrorListener errorlLister) {
        String action = getUrl(StringLookup.getString(""), StringLookup.getString(""));
        // A JSONException while building the body is logged and printed, and the request is then
        // never sent, so neither listener is called.
        try {
            JSONObject body = new JSONObject();
            body.put(StringLookup.getString(""), supplierId);
            body.put(StringLookup.getString(""), appid);
            body.put(StringLookup.getString(""), slotId);
            body.put(StringLookup.getString(""), price);
            body.put(StringLookup.getString(""), type);

            requestBuilder()
                    .setAction(action)
                    .setBody(body)
                    .setSuccessListener(listener)
                    .setErrorListener(errorlLister)
                    .setMethod(1)
                    .build()
                    .request();
        } catch (JSONException e) {
            LogUtils.loge(tag, e);
            e.printStackTrace();
        }
    }
}
