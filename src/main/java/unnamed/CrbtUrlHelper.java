package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Address of the colour-ring-back-tone (彩铃) page for one ring. The page is the KuYin ring site
 * that WebViewActivity and WebFragment host (its "KuYinExt" bridge, and the site WebViewActivity
 * pauses playback on).
 */
public class CrbtUrlHelper {

    private static final String CRBT_PAGE = "https://iring.diyring.cc/";

    public static String buildUrl(String ringId) {
        Uri.Builder builder = Uri.parse(CRBT_PAGE).buildUpon();
        if (!TextUtils.isEmpty(ringId)) {
            builder.appendQueryParameter("ringId", ringId);
        }
        return builder.build().toString();
    }
}
