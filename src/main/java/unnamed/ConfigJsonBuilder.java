/*
 * Builds a JSON object with one entry, a key from StringDecoder set to false, and returns its
 * text.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置json构造
 *
 */
public class ConfigJsonBuilder {

    public static String buildDisabledConfigJson(Context context) {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
