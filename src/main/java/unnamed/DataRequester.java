/*
 * Sends one JSON request carrying an integer type to an endpoint built by the base class. The
 * outcome is reported through the success and error listeners given by the caller.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public class DataRequester extends BaseHttpRequest {
	public final String TAG = DataRequester.class.getSimpleName();

	public DataRequester(Context pContext) {
		super(pContext);
	}

	public void requestData(int type, ResponseCallbacks.SuccessListener<JSONObject> successListener,
							ResponseCallbacks.ErrorListener errorListener) {
		String url = getUrl(StringLookup.getString(""));
		try {
			JSONObject json = new JSONObject();
			json.put(StringLookup.getString(""), type);

			// Builds the request with the type payload and both listeners, then starts it. The
			// listeners receive the response later.
			requestBuilder().url(url).data(json).success(successListener).error(errorListener).method(1).build()
					.request();
		} catch (Exception e) {
			// Failures while building the JSON or starting the request are only logged, so neither
			// listener is called for them.
			LogUtils.loge(StringLookup.getString(""), StringLookup.getString("") + e.getLocalizedMessage());
		}
	}

	@Override
	public String getFunName() {
		return StringLookup.getString("");
	}

	public Context getContext() {
		return mContext;
	}

}
