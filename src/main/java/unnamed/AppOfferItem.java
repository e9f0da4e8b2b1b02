/*
 * Holds one app offer's link, image, name and type as public fields with plain getters and
 * setters, and turns the name and type into a JSON object.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.web.appOffer.constant.AppOfferType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppOfferItem {

    /**
     * The default type is a value fetched from StringLookup, so a new item already has a type
     * before setType is called.
     */
    public String type = StringLookup.getString("");

    public String url;
    public String imageUrl;
    public String appName;

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getType() {
        return type;
    }

    /**
     * Only appName and type are written; url and imageUrl are left out. If put throws, the error
     * is logged and the object is returned with whatever was added before the failure.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(StringLookup.getString(""), appName);
            object.put(StringLookup.getString(""), type);
        } catch (JSONException e) {
            LogUtils.loge(StringLookup.getString(""), e);
        }
        return object;
    }


    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * The AppOfferType annotation only marks the expected values; the assignment itself accepts
     * any string, including null.
     */
    public void setType(@AppOfferType String type) {
        this.type = type;
    }
}
