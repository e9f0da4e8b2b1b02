package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.obraren.sceneadsdk.base.net.BaseModel;

import org.json.JSONObject;

/**
 * Http的基本请求
 */
public abstract class BaseHttpRequest {

    public abstract String getFunName();

    public Context mContext;
    public RequestQueue mRequestQueue;

    public BaseHttpRequest(Context context) {
        mContext = context.getApplicationContext();
        mRequestQueue = RequestFactory.getRequestQueue(mContext);
    }

    public String getUrl(String action) {
        return getUrl(getFunName(), action);
    }

    public String getUrl(String op, String action) {
        return AdRequestUtils.buildSignedParams(getHost(), op, action);
    }

    public String getHost() {
        return AdRequestUtils.getBaseUrl();
    }

    public String getHostXmsensors(String action) {
        return AdRequestUtils.buildSignedParams(AdRequestUtils.getConfigUrl(), getFunName(), action);
    }

    public String getNewUrl(String action) {
        return AdRequestUtils.buildSignedParams(AdRequestUtils.getReportUrl(), getFunName(), action);
    }

    public RequestBuilder2.Builder requestBuilder() {
        return RequestBuilder2.Builder.create(mContext, mRequestQueue);
    }

    public String getTag() {
        return this.getClass().getSimpleName();
    }

    public <T extends BaseModel> void get(Object reqCode,
                                          String url,
                                          Class<T> clazz,
                                          @Nullable Consumer<JSONObject> beforeProcess,
                                          @NonNull Consumer<Optional<T>> afterProcess) {

        // 0: GET
        RequestExecutor.execute(this, reqCode, 0, url, clazz, beforeProcess, afterProcess);
    }

    public <T extends BaseModel> void post(Object reqCode,
                                           String url,
                                           Class<T> clazz,
                                           @Nullable Consumer<JSONObject> beforeProcess,
                                           @NonNull Consumer<Optional<T>> afterProcess) {

        // 1: POST
        RequestExecutor.execute(this, reqCode, 1, url, clazz, beforeProcess, afterProcess);
    }

    public void destroy() {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            mRequestQueue = null;
        }
        mContext = null;
    }

}
