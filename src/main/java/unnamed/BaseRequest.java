/*
 * Holds the settings of one network call, filled in through the nested Builder and copied into the
 * request by the constructor. execute() builds a signed JSON body from device info and the current
 * time, chooses the array or object parameters, passes both to the subclass's createRequest, and
 * adds the returned Volley request to the queue. Subclasses supply only build() and
 * createRequest().
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is the concrete request type the Builder returns; U is the value type handed to the success
 * listener.
 */
public abstract class BaseRequest<T extends BaseRequest<T, U>, U> {
    public static final String TAG = StringLookup.getString("");

    public JSONObject params;
    public JSONArray arrayParams;
    @NonNull
    public String apiName;
    public ResponseCallbacks.ErrorListener errorListener;
    public ResponseCallbacks.SuccessListener<U> successListener;
    public RetryPolicy retryPolicy;
    public RequestQueue requestQueue;
    public Context context;
    public int method;
    public int timeout;

    /**
     * Copies each Builder field by reference; nothing is checked or defaulted here, so unset
     * fields stay null or 0.
     */
    public BaseRequest(Builder<T, U> builder) {
        this.params = builder.params;
        this.arrayParams = builder.arrayParams;
        this.apiName = builder.apiName;
        this.successListener = builder.successListener;
        this.errorListener = builder.errorListener;
        this.context = builder.context;
        this.retryPolicy = builder.retryPolicy;
        this.requestQueue = builder.requestQueue;
        this.method = builder.method;
        this.timeout = builder.timeout;
    }

    public static abstract class Builder<T extends BaseRequest<T, U>, U> {
        public JSONObject params;
        public JSONArray arrayParams;
        public String apiName;
        public ResponseCallbacks.ErrorListener errorListener;
        public ResponseCallbacks.SuccessListener<U> successListener;
        public RetryPolicy retryPolicy;
        public RequestQueue requestQueue;
        public Context context;
        /**
         * POST unless setMethod is called; the value is a Volley Request.Method constant.
         */
        public int method = Request.Method.POST;
        public int timeout;

        /**
         * Both arguments are needed later: buildRequestBody reads device info from the context,
         * and execute adds to the queue.
         */
        public Builder(Context context, RequestQueue requestQueue) {
            this.context = context;
            this.requestQueue = requestQueue;
        }

        /**
         * Setters return Builder<T, U> rather than the subclass builder, so a chain can only end
         * in calls declared here and build().
         */
        public Builder<T, U> setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        public Builder<T, U> setArrayParams(JSONArray arrayParams) {
            this.arrayParams = arrayParams;
            return this;
        }

        public Builder<T, U> setApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public Builder<T, U> setSuccessListener(ResponseCallbacks.SuccessListener<U> successListener) {
            this.successListener = successListener;
            return this;
        }

        public Builder<T, U> setErrorListener(ResponseCallbacks.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder<T, U> setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public Builder<T, U> setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder<T, U> setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public abstract T build();
    }

    /**
     * Order matters: the timestamp is added before encoding, so the encoded data includes it; the
     * encoded string is then put into the same object; signing runs last, so whatever it reads
     * from body already holds both entries. zipData picks EncodeUtils.a when true, EncodeUtils.b
     * when false.
     */
    public String buildRequestBody(boolean zipData) throws JSONException {
        JSONObject body = AdRequestUtils.buildDeviceInfo(context);
        body.put(StringLookup.getString(""), System.currentTimeMillis());
        String data = zipData ? EncodeUtils.a(body) : EncodeUtils.b(body);
        body.put(StringLookup.getString(""), data);
        RequestSigner.putSignature(body);
        return body.toString();
    }

    /**
     * A non-empty arrayParams wins; an empty array falls back to params, e.g. a length-0 array
     * with params {"a":1} sends wrapData(params). A null params is passed to wrapData unchanged.
     */
    public JSONObject getRequestParams() {
        if (arrayParams != null && arrayParams.length() > 0) {
            return AdRequestUtils.wrapArray(arrayParams);
        } else {
            return AdRequestUtils.wrapData(params);
        }
    }

    /**
     * Always encodes with zipData false. On a JSONException the trace is printed, nothing is
     * queued and neither listener is called.
     */
    public final void execute() {
        try {
            final Request<?> request = createRequest(buildRequestBody(false), getRequestParams());
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the finished body string and the wrapped parameters; the returned request is added
     * to requestQueue unchanged.
     */
    public abstract Request<?> createRequest(String requestBody, JSONObject requestParams);
}
