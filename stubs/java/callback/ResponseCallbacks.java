// Stand-in for the content SDK's network callback types callback.ResponseCallbacks (Volley-style listeners).
package callback;

import com.android.volley.VolleyError;

public final class ResponseCallbacks {
    private ResponseCallbacks() {
    }

    public interface SuccessListener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
