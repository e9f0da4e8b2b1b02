/*
 * Fetches a guide configuration over HTTP and turns the JSON response into a PageState. request2
 * stores the caller's listener and sends a request with an empty JSON body. On success,
 * parseConfig parses the response and the result goes to the stored listener. Failures are only
 * logged and null responses are dropped, so the listener is not called for either.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import c.x.s.InsideGuideService;

import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class InsideGuideConfigRequest extends BaseHttpRequest {
    public static final String logTag = InsideGuideService.TAG + StringLookup.getString("");
    public ResponseCallbacks.SuccessListener<PageState> callback;

    public InsideGuideConfigRequest(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return StringLookup.getString("");
    }

    /**
     * Never returns null. Absent keys fall back to 30 for width, 3600 for margin, 5 for height and
     * false for each flag.
     */
    @NonNull
    public PageState parseConfig(@NonNull final JSONObject json) {
        LogUtils.logd(logTag, json.toString());
        final PageState page = new PageState();
        page.enabled = json.optBoolean(StringLookup.getString(""), false);
        page.width = json.optInt(StringLookup.getString(""), 30);
        page.margin = json.optInt(StringLookup.getString(""), 3600);
        page.height = json.optInt(StringLookup.getString(""), 5);
        page.checked = json.optBoolean(StringLookup.getString(""), false);
        page.pressed = json.optBoolean(StringLookup.getString(""), false);
        page.focused = json.optBoolean(StringLookup.getString(""), false);
        page.selected = json.optBoolean(StringLookup.getString(""), false);
        page.activated = json.optBoolean(StringLookup.getString(""), false);
        // isNull is true for a missing key or a JSON null. In both cases, as with an empty array,
        // items is left as PageState created it.
        if (json.isNull(StringLookup.getString(""))) {
            return page;
        }
        final JSONArray optJSONArray = json.optJSONArray(StringLookup.getString(""));
        if (optJSONArray != null && optJSONArray.length() != 0) {
            final ArrayList<Item> items = new ArrayList<Item>(optJSONArray.length());
            int n = 0;
            // Loops until n reaches the array length, then stores the list and returns. Each
            // element is read as an object and its four string fields are copied, with missing
            // ones becoming empty strings through optString.
            while (true) {
                final PageState pageState = page;
                if (n >= optJSONArray.length()) {
                    pageState.items = items;
                    return page;
                }
                final Item item = new Item();
                final JSONObject optJSONObject = optJSONArray.optJSONObject(n);
                item.setIcon(optJSONObject.optString(StringLookup.getString("")));
                item.setInfo(optJSONObject.optString(StringLookup.getString("")));
                item.setPackageName(optJSONObject.optString(StringLookup.getString("")));
                item.setName(optJSONObject.optString(StringLookup.getString("")));
                items.add(item);
                ++n;
            }
        }
        return page;
    }

    public void request2(final ResponseCallbacks.SuccessListener<PageState> callback) {
        final String url = this.getUrl(StringLookup.getString(""));
        final JSONObject jsonObject = new JSONObject();
        // The listener is kept in a field that is read when the response arrives. If a second call
        // comes before the first answer, both responses go to the newer listener.
        this.callback = callback;
        LogUtils.logd(InsideGuideConfigRequest.logTag, url);
        this.requestBuilder().url(url).json(jsonObject).success(new ResponseCallbacks.SuccessListener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                if (response == null) {
                    return;
                }
                final PageState config = InsideGuideConfigRequest.this.parseConfig(response);
                if (InsideGuideConfigRequest.this.callback != null) {
                    InsideGuideConfigRequest.this.callback.onResponse(config);
                }
            }
        }).fail(new ResponseCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                LogUtils.loge(InsideGuideConfigRequest.logTag, volleyError.getMessage());
            }
        }).method(0).build().request();
    }
}
