package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Small helpers for the H5 pages: the script that calls a page function, and reading one query
 * parameter of a page address.
 */
public class JsUtils {

    /**
     * "function(argument)" without the javascript: scheme, which WebPageContract.evaluateJs adds.
     * A string argument is passed as a quoted JavaScript string, JSON objects, arrays, numbers and
     * booleans as they are, null as no argument.
     */
    public static String buildJsCall(String function, Object data) {
        if (TextUtils.isEmpty(function)) {
            return "";
        }
        String argument;
        if (data == null) {
            argument = "";
        } else if (data instanceof JSONObject || data instanceof JSONArray
                || data instanceof Number || data instanceof Boolean) {
            argument = data.toString();
        } else {
            argument = JSONObject.quote(data.toString());
        }
        return function + "(" + argument + ")";
    }

    /** The value of one query parameter, or null when the address or the parameter is missing. */
    public static String getUrlParameter(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(name);
        } catch (Exception e) {
            return null;
        }
    }
}
