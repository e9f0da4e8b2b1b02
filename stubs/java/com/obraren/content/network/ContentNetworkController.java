package com.obraren.content.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.obraren.content.ContentSdk;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.model.ContentConfigPlatform;
import com.obraren.content.model.ContentConfigType;

import callback.ResponseCallbacks;

/**
 * Stand-in for the maker's content SDK config request. The content server is not in the tree: a
 * content id is answered (on the main looper) as a Baidu news feed under that id as position;
 * an empty id, or {@code ContentSdk.sLoadFails}, answers with an error.
 */
public class ContentNetworkController {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private String sessionId;
    private ResponseCallbacks.SuccessListener<ContentConfig> success;
    private ResponseCallbacks.ErrorListener fail;

    public ContentNetworkController(Context context) {
        this.context = context;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public ContentNetworkController success(ResponseCallbacks.SuccessListener<ContentConfig> listener) {
        this.success = listener;
        return this;
    }

    public ContentNetworkController fail(ResponseCallbacks.ErrorListener listener) {
        this.fail = listener;
        return this;
    }

    public void getContentConfig(String contentId) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(contentId) || ContentSdk.sLoadFails) {
                if (fail != null) {
                    fail.onErrorResponse(new VolleyError("no content config for " + contentId));
                }
                return;
            }
            ContentConfig config = new ContentConfig();
            config.type = ContentConfigType.INFO.getType();
            config.platform = ContentConfigPlatform.BAIDU.getPlatform();
            config.contentPosId = contentId;
            config.sessionId = sessionId;
            if (success != null) {
                success.onResponse(config);
            }
        });
    }
}
