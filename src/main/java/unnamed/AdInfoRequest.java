/*
 * Builds a single-impression bid request from screen, network, device and app data, turns it into
 * JSON with fastjson and POSTs it through JsonApiRequest. The JSON reply is bound back to a
 * BidResponse and handed to the caller's callback. The instance is a process-wide singleton
 * created through InstanceHolder and tied to the SDK application context. Each call to
 * requestAdInfo builds a fresh BidRequest, and no request state is kept between calls.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.Machine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组装竞价请求并发送的广告信息请求
 */
public final class AdInfoRequest extends BaseHttpRequest {

    /**
     * Returns the single instance held by InstanceHolder. The JVM creates it when that holder
     * class is first initialised, so SceneAdSdk.getApplication() must already be available at that
     * moment.
     */
    public static AdInfoRequest getInstance() {
        return InstanceHolder.get();
    }

    private AdInfoRequest() {
        super(SceneAdSdk.getApplication());
    }

    /**
     * 请求广告信息
     *
     * @param appScene 应用 id
     * @param posId    广告位 id
     * @param ak       买方 id
     * @param callback 广告信息回调
     */
    public final void requestAdInfo(@NonNull String appScene, @NonNull String posId, @NonNull String ak,
                              final ResultCallback4<BidResponse> callback) {
        // -------------------------------------------开始组装体-------------------------------------------------
        BidRequest request = new BidRequest();
        //曝光包装
        BidRequest.Impression impression = new BidRequest.Impression();

        impression.bidFloorCurrency = StringLookup.getString("");
        // 视频广告设置
        BidRequest.Impression.VideoSpec video = new BidRequest.Impression.VideoSpec();
        // The video slot is sized to the app's usable screen area. The device block below reports
        // the full screen height but the app screen width.
        video.height = ScreenUtils.getAppScreenHeight();
        video.width = ScreenUtils.getAppScreenWidth();
        impression.video = video;
        // 广告位Id
        impression.tagId = posId;

        // The request always carries exactly one impression, for the given position id.
        List<BidRequest.Impression> impressionList = new ArrayList<BidRequest.Impression>();
        impressionList.add(impression);

        request.impressions = impressionList;

        BidRequest.AppInfo app = new BidRequest.AppInfo();
        // 应用appid
        app.id = appScene;

        // 应用bundleId
        app.bundle = AppUtils.getAppPackageName();

        // 应用名
        app.name = AppUtils.getAppName();
        request.app = app;

        BidRequest.Device device = new BidRequest.Device();

        device.ua = Machine.getUserAgentWeb();
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();

        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        // Maps the network type onto numeric connection codes: ethernet 1, Wi-Fi 2, 2G 4, 3G 5 and
        // 4G 6. Every other type, including no network, falls through to 0; for example, a phone
        // on 4G sends connectionType 6.
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectionType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            device.connectionType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectionType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            device.connectionType = 6;
        } else {
            device.connectionType = 0;
        }

        // ifa is filled with the IMEI that Machine reports for the application context. The OAID
        // and Android id go separately into the ext block below.
        device.ifa = Machine.getIMEI(SceneAdSdk.getApplication());

        BidRequest.Device.Geo geo = new BidRequest.Device.Geo();
        geo.country = StringLookup.getString("");
        device.geo = geo;

        device.make = android.os.Build.MANUFACTURER;
        device.model = android.os.Build.MODEL;
        device.os = StringLookup.getString("");
        device.osVersion = android.os.Build.VERSION.RELEASE;
        device.deviceType = StringLookup.getString("");
        device.language = StringLookup.getString("");

        BidRequest.Device.DeviceIds deviceIds = new BidRequest.Device.DeviceIds();

        //获取oaid
        deviceIds.oaid = SceneAdSdk.getMdidInfo().getOaid();
        deviceIds.androidId = AdRequestUtils.getDeviceId(SceneAdSdk.getApplication());
        device.ext = deviceIds;

        request.device = device;

        // The caller's buyer id (ak) travels only in the extension, not in the impression or app
        // blocks.
        BidRequest.Extension extension = new BidRequest.Extension();
        extension.buyerId = ak;
        request.extension = extension;

        // The endpoint is the stat URL with signed parameters added by AdRequestUtils, which takes
        // two looked-up strings as inputs.
        String finalUrl = AdRequestUtils.buildSignedParams(AdRequestUtils.getStatUrl(), StringLookup.getString(""),
                StringLookup.getString(""));

        // -------------------------------------------开始请求-------------------------------------------------
        try {
            // The bean is serialised by fastjson and then reparsed into an org.json JSONObject,
            // because the request builder takes that type. If this throws JSONException, the empty
            // catch below means no request is sent and the callback is never called.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(request));
            ((JsonApiRequest) JsonApiRequest.newBuilder(mContext)
                    .setApiName(finalUrl)
                    .setParams(jsonObject)
                    .setMethod(Request.Method.POST)
                    .setSuccessListener((ResponseCallbacks.SuccessListener<JSONObject>) response -> {
                        // The response JSONObject is turned back into text and bound to
                        // BidResponse by fastjson. On error, only the Volley error message reaches
                        // onFail.
                        callback.onSuccess(JSON.parseObject(response.toString(), BidResponse.class));
                    })
                    .setErrorListener(error -> callback.onFail(error.getMessage()))
                    .build()).execute();
        } catch (JSONException e) {
        }
    }

    @Override
    public String getFunName() {
        return null;
    }

    /**
     * Holder idiom: INSTANCE is built on first access to this class, which gives lazy creation
     * that is thread-safe through class initialisation, without explicit locking.
     */
    public static class InstanceHolder {
        public static final AdInfoRequest INSTANCE = new AdInfoRequest();

        public static AdInfoRequest get() {
            return INSTANCE;
        }
    }
}
