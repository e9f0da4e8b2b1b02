/*
 * Sends one request to a fixed endpoint that getUrl builds from a decoded path. The body is an
 * empty JSON object, and the response goes to the caller's success or error listener.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public class NetRequest extends BaseHttpRequest {

	public static final String TAG = StringDecoder.decode("");

	public NetRequest(Context context) {
		super(context);
	}

	public void requestData(final ResponseCallbacks.SuccessListener<JSONObject> responseListener, ResponseCallbacks.ErrorListener errorListener) {
		String url = getUrl(StringDecoder.decode(""));
		try {
			JSONObject body = new JSONObject();
			requestBuilder().url(url).json(body)
					.success(responseListener).fail(errorListener).method(0)
					.build().request();
		} catch (Exception e) {
			// Errors thrown while building or sending the request are logged under TAG and not
			// passed on.
			LogUtils.loge(TAG, e);
		}
	}

	@Override
	public String getFunName() {
		return StringDecoder.decode("");
	}
}
