/*
 * Fluent wrapper that forwards request settings to a wrapped RequestBuilder2 builder, collects
 * extra headers itself and then hands itself to a new ContentRequest in build. Each setter returns
 * this, so calls chain; headers live in a public map kept apart from the wrapped builder.
 */
package unnamed;

import android.content.Context;

import com.obraren.content.network.ContentRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ContentRequestBuilder {

    /**
     * Wrapped builder created per instance from the context; every setter except putHeader
     * delegates to it.
     */
    public final RequestBuilder2.Builder request;

    /**
     * Stays null until the first putHeader, so a request with no extra headers carries a null map;
     * a repeated key overwrites the earlier value.
     */
    public Map<String, String> headers;

    public ContentRequestBuilder(Context context) {
        this.request = RequestBuilder2.newBuilder(context);
    }

    public static ContentRequestBuilder create(Context context) {
        return new ContentRequestBuilder(context);
    }

    public ContentRequestBuilder setRequestCode(int requestCode) {
        request.setRequestCode(requestCode);
        return this;
    }

    public ContentRequestBuilder setAction(String action) {
        request.setAction(action);
        return this;
    }

    public ContentRequestBuilder setBody(JSONObject body) {
        request.setBody(body);
        return this;
    }

    public ContentRequestBuilder setArrayBody(JSONArray arrayBody) {
        request.setArrayBody(arrayBody);
        return this;
    }

    public ContentRequestBuilder setSuccessListener(Callbacks.SuccessListener<JSONObject> successListener) {
        request.setSuccessListener(successListener);
        return this;
    }

    public ContentRequestBuilder setErrorListener(Callbacks.ErrorListener errorListener) {
        request.setErrorListener(errorListener);
        return this;
    }

    public ContentRequestBuilder setCallback(RetryPolicy callback) {
        request.setCallback(callback);
        return this;
    }

    public ContentRequestBuilder setMethod(int method) {
        request.setMethod(method);
        return this;
    }

    public ContentRequestBuilder putHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
        return this;
    }

    /**
     * The generic type is fixed by the caller's assignment; the new ContentRequest receives this
     * whole builder, headers included.
     */
    public <T> ContentRequest<T> build() {
        return new ContentRequest<>(this);
    }
}
