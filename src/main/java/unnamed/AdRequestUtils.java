/*
 * Chooses server endpoint strings by the network mode reported by the scene-ad service, and builds
 * JSON request bodies that carry device and app details. Each URL getter except getDebugUrl maps
 * mode 0, 2 and 3 to its own string from StringLookup and sends every other mode to a final
 * default. buildRequest adds the object from buildDeviceInfo to the caller's data and then nests
 * the result under one key through wrapData. Services are fetched from ServiceLocator on every
 * call, so the class keeps no state between calls.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.encode.AESUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestUtils
{

    /**
     * LEGACY_MODE and DEFAULT_MODE are both 0, and the getters compare against DEFAULT_MODE, so
     * either constant selects the same branch.
     */
    public static final int LEGACY_MODE = 0;
    @Deprecated
    public  static final int DEFAULT_MODE = 0;

    /**
     * Prefers the service's mid-info device id and falls back to Machine.getAndroidId when that id
     * is null or empty, since TextUtils.isEmpty treats both alike.
     */
    public static String getDeviceId(Context context) {
        IModuleSceneAdService service = ServiceLocator.get(IModuleSceneAdService.class);

        String result = service.getMidInfoDeviceId();
        if (TextUtils.isEmpty(result)) {
            result = Machine.getAndroidId(context);
        }

        return result;
    }

    /**
     * Mode 0 returns the first string, 2 the second, 3 the third, and any other value, 1 included,
     * falls through to the last return; for example, mode 1 skips all three checks.
     */
    public static String getReportUrl() {
        IModuleSceneAdService service = getSceneAdService();
        // getNetMode is read again for each comparison rather than being stored once.
        if (service.getNetMode() == DEFAULT_MODE) {
            return StringLookup.getString("");
        } else if (service.getNetMode() == 2) {
            return StringLookup.getString("");
        } else if (service.getNetMode() == 3) {
            return StringLookup.getString("");
        }
        return StringLookup.getString("");
    }

    /**
     * Uses the same mode mapping as getReportUrl: 0, 2, 3, then a default for every other value.
     */
    public static String getStatUrl() {
        IModuleSceneAdService service = getSceneAdService();
        if (service.getNetMode() == DEFAULT_MODE) {
            return StringLookup.getString("");
        } else if (service.getNetMode() == 2) {
            return StringLookup.getString("");
        } else if (service.getNetMode() == 3) {
            return StringLookup.getString("");
        }
        return StringLookup.getString("");
    }

    /**
     * Has only two outcomes: mode 0 gets the first string, and every other mode, 2 and 3 included,
     * gets the second.
     */
    public static String getDebugUrl() {
        if (getSceneAdService().getNetMode() == DEFAULT_MODE) {
            return StringLookup.getString("");
        }
        return StringLookup.getString("");
    }

    /**
     * Uses the same 0, 2, 3 and default mapping as the other URL getters.
     */
    public static String getConfigUrl() {
        IModuleSceneAdService service = getSceneAdService();
        if (service.getNetMode() == DEFAULT_MODE) {
            return StringLookup.getString("");
        } else if (service.getNetMode() == 2) {
            return StringLookup.getString("");
        } else if (service.getNetMode() == 3) {
            return StringLookup.getString("");
        }
        return StringLookup.getString("");
    }
    /**
     * Uses the same 0, 2, 3 and default mapping as the other URL getters.
     */
    public static String getAdUrl() {
        IModuleSceneAdService service = getSceneAdService();
        if (service.getNetMode() == DEFAULT_MODE) {
            return StringLookup.getString("");
        } else if (service.getNetMode() == 2) {
            return StringLookup.getString("");
        } else if (service.getNetMode() == 3) {
            return StringLookup.getString("");
        }
        return StringLookup.getString("");
    }

    /**
     * Uses the same 0, 2, 3 and default mapping as the other URL getters.
     */
    public static String getPayUrl() {
        IModuleSceneAdService service = getSceneAdService();
        if (service.getNetMode() == DEFAULT_MODE) {
            return StringLookup.getString("");
        } else if (service.getNetMode() == 2) {
            return StringLookup.getString("");
        } else if (service.getNetMode() == 3) {
            return StringLookup.getString("");
        }
        return StringLookup.getString("");
    }

    /**
     * Uses the same 0, 2, 3 and default mapping as the other URL getters.
     */
    public static String getServiceUrl() {
        IModuleSceneAdService service = getSceneAdService();
        if (service.getNetMode() == DEFAULT_MODE) {
            return StringLookup.getString("");
        } else if (service.getNetMode() == 2) {
            return StringLookup.getString("");
        } else if (service.getNetMode() == 3) {
            return StringLookup.getString("");
        }
        return StringLookup.getString("");
    }

    /**
     * The URL getters call getNetMode on this result without a null check.
     */
    public static IModuleSceneAdService getSceneAdService() {
        IModuleSceneAdService service = ServiceLocator.get(IModuleSceneAdService.class);
        return service;
    }

    /**
     * Returns null for null input; otherwise org.json's optJSONObject gives the nested object
     * under the looked-up key, or null when that key is missing or does not hold an object.
     */
    @Nullable
    public static JSONObject getDataObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.optJSONObject(StringLookup.getString(""));
    }

    /**
     * Modifies the caller's data in place by adding device info, then returns a new wrapper around
     * it. data must be non-null, because only JSONException is caught here. If the put fails, the
     * stack trace is printed and data is wrapped without device info.
     */
    public static JSONObject buildRequest(JSONObject data, Context context ) {
        try {
            JSONObject deviceInfo = buildDeviceInfo(context);
            data.put(StringLookup.getString(""), deviceInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapData(data);
    }

    public static String getBaseUrl() {
        IModuleSceneAdService service = getSceneAdService();
        if (service.getNetMode() == DEFAULT_MODE) {
            return StringLookup.getString("");
        } else if (service.getNetMode() == 2) {
            return StringLookup.getString("");
        } else if (service.getNetMode() == 3) {
            return StringLookup.getString("");
        }
        return StringLookup.getString("");
    }

    /**
     * Plain concatenation with no separator inserted, so suffix is appended to the mode's base
     * string exactly as given.
     */
    public static String buildUrl(String suffix) {
        return getBaseUrl() + suffix;
    }

    /**
     * Joins base, separator and suffix, then appends one of two strings depending on whether a
     * looked-up marker already occurs in the text (indexOf returns -1 when it is absent). A
     * further string and the current epoch milliseconds follow, so calls made in different
     * milliseconds give different results.
     */
    public static String buildSignedParams(String base, String splittpr, String suffix) {
        StringBuilder sb = new StringBuilder();
        sb.append(base);
        sb.append(splittpr);
        sb.append(suffix);
        if (sb.indexOf(StringLookup.getString("")) == -1) {
            sb.append(StringLookup.getString(""));
        } else {
            sb.append(StringLookup.getString(""));
        }
        return sb
                       .append(StringLookup.getString(""))
                       .append(System.currentTimeMillis())
                       .toString();
    }

    // Returns the payload itself if wrapping fails.
    public static JSONObject wrapData(JSONObject payload) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.getString(""), payload);
            // The payload is replaced only after put succeeds, which is why a failed put leaves
            // the bare payload to be returned.
            payload = jsonObject;
        } catch (Exception e) {
        }
        return payload;
    }

    /**
     * Unlike wrapData, this always returns the new object, so a failed put yields an empty wrapper
     * rather than the bare array.
     */
    public static JSONObject wrapArray(JSONArray payload) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.getString(""), payload);
        } catch (Exception e) {
        }
        return jsonObject;
    }

    /**
     * Returns an empty object when context is null. The identifier and IMEI sections each catch
     * their own exceptions, but an exception in any later put ends the method early and the partly
     * filled object is returned. userService is checked for null, while service is used directly.
     */
    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject deviceInfo = new JSONObject();
        IModuleSceneAdService service = ServiceLocator.get(IModuleSceneAdService.class);
        IUserService userService = ServiceLocator.get(IUserService.class);
        if (context != null) {
            try {
                try {
                    String deviceId = "";
                    // When the service disables the Android id, a fixed looked-up string becomes
                    // the device id, and neither the mid-info id nor Machine.getAndroidId is
                    // consulted.
                    if (service.isDisableAndroidId()) {
                        deviceId = StringLookup.getString("");
                    } else {
                        deviceId = service.getMidInfoDeviceId();
                        if (TextUtils.isEmpty(deviceId)) {
                            deviceId = Machine.getAndroidId(context);
                        }
                    }
                    String androidId = "";
                    String aesAndroidId = "";
                    try {
                        // androidId receives the AESUtils result and aesAndroidId the EncodeUtils
                        // result. For an empty device id both fields are stored as empty strings.
                        // An exception here skips only the rest of this block.
                        if (!TextUtils.isEmpty(deviceId)) {
                            androidId = AESUtils.encrypt(deviceId);
                        }
                        deviceInfo.put(StringLookup.getString(""), androidId);
                        if (!TextUtils.isEmpty(deviceId)) {
                            aesAndroidId = EncodeUtils.encodeString(deviceId);
                        }
                        deviceInfo.put(StringLookup.getString(""), aesAndroidId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String imei = "";
                    try {
                        // The IMEI is encrypted only when non-empty, otherwise stored as an empty
                        // string. A failure is logged, and the remaining fields are still added.
                        imei = Machine.getIMEI(context);
                        imei = !TextUtils.isEmpty(imei) ? AESUtils.encrypt(imei) : "";
                        deviceInfo.put(StringLookup.getString(""), imei);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    deviceInfo.put(StringLookup.getString(""), StringLookup.getString(""));
                    deviceInfo.put(StringLookup.getString(""), service.getPrdId());
                    deviceInfo.put(StringLookup.getString(""), service.getActivityChannel());
                    deviceInfo.put(StringLookup.getString(""), service.getCurChannel());
                    deviceInfo.put(StringLookup.getString(""), service.getSDKVersionName());
                    deviceInfo.put(StringLookup.getString(""), service.getSDKVersionCode());
                    // Version name and code are taken for the host app's own package through
                    // AppUtils2.
                    deviceInfo.put(StringLookup.getString(""), AppUtils2.getVersionName(context, context.getPackageName()));
                    deviceInfo.put(StringLookup.getString(""), AppUtils2.getVersionCode(context, context.getPackageName()));
                    deviceInfo.put(StringLookup.getString(""), service.getAppPversionCode());
                    deviceInfo.put(StringLookup.getString(""), service.getOaId());
                    // The start-from value is URL-encoded with a looked-up charset name. An
                    // unsupported name raises UnsupportedEncodingException, which the middle try
                    // catches, so every field after this point is then skipped.
                    String fromParams = service.getStartFrom();
                    if (TextUtils.isEmpty(fromParams)) {
                        fromParams = "";
                    } else {
                        fromParams = URLEncoder.encode(fromParams, StringLookup.getString(""));
                    }
                    deviceInfo.put(StringLookup.getString(""), fromParams);
                    deviceInfo.put(StringLookup.getString(""), Build.BRAND);
                    deviceInfo.put(StringLookup.getString(""), Build.MANUFACTURER);
                    deviceInfo.put(StringLookup.getString(""), Build.MODEL);
                    deviceInfo.put(StringLookup.getString(""), Build.VERSION.RELEASE);
                    String packageName = context.getPackageName();
                    deviceInfo.put(StringLookup.getString(""), packageName);
                    // The cd id key is added only for a non-empty value, so otherwise the key is
                    // absent rather than blank; getCdId is called twice.
                    if (!TextUtils.isEmpty(service.getCdId())) {
                        deviceInfo.put(StringLookup.getString(""), service.getCdId());
                    }
                    // The user id is added only when the user service exists and returns a login
                    // result.
                    if (userService != null) {
                        WxUserLoginResult result = userService.getWxUserInfo();
                        if (result != null) {
                            deviceInfo.put(StringLookup.getString(""), result.getUserId());
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    // UnsupportedEncodingException is handled apart from the outer catches, though
                    // all three only print the stack trace.
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceInfo;
    }
}
