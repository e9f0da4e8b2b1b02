/*
 * Turns result callbacks into JSON strings sent back through a JsCallback. Success sends an object
 * with one entry set to 1; failure sends an entry set to 0 plus the reason. onResult routes a
 * plain boolean to one of the two.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.web.SceneSdkBaseWebInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class WebCallbackAdapter implements ResultCallback {

    public final SceneSdkBaseWebInterface webInterface;
    public final JsCallback responder;

    public WebCallbackAdapter(SceneSdkBaseWebInterface baseWebInterface, JsCallback responder) {
        this.webInterface = baseWebInterface;
        this.responder = responder;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            onSuccess();
        } else {
            // A plain false carries no code or reason. org.json's put drops a key whose value is
            // null, so the failure object then holds only the 0 entry.
            onFailure(0, null);
        }
    }

    @Override
    public void onSuccess() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(StringLookup.getString(""), 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        responder.callback(jsonObj.toString());
    }

    @Override
    public void onFailure(int failureCode, String failureReason) {
        JSONObject failureJsonObj = new JSONObject();
        try {
            failureJsonObj.put(StringLookup.getString(""), 0);
            failureJsonObj.put(StringLookup.getString(""), failureReason);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        responder.callback(failureJsonObj.toString());
    }


}
