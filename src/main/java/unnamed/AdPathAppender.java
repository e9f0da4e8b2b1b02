/*
 * Adds the two values returned by SceneAdPath's a() and b() to a request, in one of two ways.
 * addPathToJson puts them in a nested object inside a JSON string, and addPathToUrl appends them
 * as two query parameters on a URL. Both methods are static and share no state.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  类描述：广告位来源追加
 */
public class AdPathAppender {

    /**
     * 向json字符串中添加广告路径字段
     *
     * @param extra      原始的字符串
     * @param adSourceId 广告路径
     */
    public static String addPathToJson(String extra, SceneAdPath adSourceId) {
        try {
            // The same decoded key is used to read the nested object here and to write it back at
            // the end, so any existing nested object is extended in place.
            String adPathKey = StringFog.decrypt("");
            JSONObject jsonObject = new JSONObject(extra);
            // optJSONObject gives null when the key is absent or its value is not an object; a new
            // object is then used, and the old value is replaced when it is written back.
            JSONObject adPathJsonObject = jsonObject.optJSONObject(adPathKey);
            if (adPathJsonObject == null) {
                adPathJsonObject = new JSONObject();
            }
            adPathJsonObject.put(StringFog.decrypt(""), adSourceId.a());
            adPathJsonObject.put(StringFog.decrypt(""), adSourceId.b());
            jsonObject.put(adPathKey, adPathJsonObject);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return extra;
        }
    }


    /**
     * 向url中追加广告路径参数
     */
    public static String addPathToUrl(String url, SceneAdPath path) {
        // A null or empty URL is returned as it is, without being parsed.
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        Uri.Builder builder = Uri.parse(url).buildUpon();
        // appendQueryParameter adds the parameter again if it is already there, so calling this
        // twice on the same URL repeats both parameters.
        builder.appendQueryParameter(StringFog.decrypt(""), path.a());
        builder.appendQueryParameter(StringFog.decrypt(""), path.b());
        return builder.toString();
    }
}
