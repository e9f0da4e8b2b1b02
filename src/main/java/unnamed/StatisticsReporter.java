/*
 * Builds analytics events for each ad lifecycle stage (cache, fetch, display, click, close,
 * reward, request errors, config and position registration) out of a StatisticsAdBean, and sends
 * them through one shared instance. Most static report methods fill a fresh JSONObject through
 * fillAdBasicFields, which first calls fillAdPositionFields. They then add fields for their own
 * stage and call sendEvent on the singleton. sendEvent starts from a copy of the device and app
 * parameters built once in the constructor, adds per-call network, city and timestamp values, and
 * merges in the event properties before handing the result to the tracking manager. The holder
 * class builds those parameters when it is first initialized, so SceneAdSdk.getApplication() must
 * already return a usable application at that point.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.JsonUtils;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.sensorsdata.StatisticsDataAUtils;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点-上报工具类
 */

public class StatisticsReporter {

    /**
     * Mutable public tag; only sendEvent reads it, and only for the debug log line.
     */
    public String logTag = StringDecoder.decode("");
    /**
     * Built once by the constructor and wrapped as unmodifiable. sendEvent copies it into a new
     * JSONObject for every event, so per-event values never leak into this shared map.
     */
    public final Map<String, Object> baseParams;

    /**
     * 获取渠道号
     */
    public static String getChannelCode() {
        // Plain delegation to ChannelUtil; nothing else in this class calls it.
        return ChannelUtil.getChannelCode();
    }

    /**
     * Private, so every instance comes from the holder. The device and app parameters are
     * therefore computed exactly once per process.
     */
    private StatisticsReporter() {
        baseParams = buildCommonParams();
    }

    /**
     * Initialization-on-demand holder. The JVM runs the class initializer of this nested class
     * once, and thread-safely, on first use, which creates INSTANCE and runs buildCommonParams.
     * Both this getter and the outer getInstance return that same object.
     */
    public static class SingletonHolder {

        public static final StatisticsReporter INSTANCE = new StatisticsReporter();

        public static StatisticsReporter getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取 StatisticsReporter 单例
     */
    public static StatisticsReporter getInstance() {
        // Every static report method reaches sendEvent through here, so the first report in a
        // process pays the cost of building the common parameters.
        return StatisticsReporter.SingletonHolder.getInstance();
    }

    /**
     * 上报广告缓存事件
     */
    public static void reportAdCache(StatisticsAdBean bean, long cacheTake) {
        // There is no null check on bean here. A null bean throws a NullPointerException out of
        // fillAdPositionFields, which only catches JSONException, so callers must pass a bean.
        JSONObject properties = new JSONObject();
        try {
            fillAdPositionFields(bean, properties);
            // 填充缓存
            properties.put(StringDecoder.decode(""), bean.getStgId());
            properties.put(StringDecoder.decode(""), bean.getStgName());
            properties.put(StringDecoder.decode(""), bean.getCrowdId());
            properties.put(StringDecoder.decode(""), bean.getAdModule());
            properties.put(StringDecoder.decode(""), bean.getAdModuleName());
            properties.put(StringDecoder.decode(""), bean.getStgType());
            properties.put(StringDecoder.decode(""), bean.getAdEcpm());
            properties.put(StringDecoder.decode(""), bean.getAdEcpmReveal());
            properties.put(StringDecoder.decode(""), bean.getFillCount());
            properties.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            properties.put(StringDecoder.decode(""), bean.getUnitRequestType());
            properties.put(StringDecoder.decode(""), bean.getPriority());
            properties.put(StringDecoder.decode(""), bean.getWeight());
            properties.put(StringDecoder.decode(""), bean.getStratifyBestWaiting());
            properties.put(StringDecoder.decode(""), bean.getStartRequestTime());
            properties.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            // The caller's cacheTake argument is always written. The bean's own cache time is
            // added separately further down, and only when it is positive.
            properties.put(StringDecoder.decode(""), cacheTake);
            properties.put(StringDecoder.decode(""), bean.getSessionId());
            properties.put(StringDecoder.decode(""), bean.getCachePlacementId());
            properties.put(StringDecoder.decode(""), bean.getCacheSourceId());
            // 缓存PlacementEcpm 有的可能没填充，这里排除 -1值
            if (bean.getCachePlacementEcpm() != -1) {
                properties.put(StringDecoder.decode(""), bean.getCachePlacementEcpm());
            }
            properties.put(StringDecoder.decode(""), bean.getCachePlacementPriority());
            properties.put(StringDecoder.decode(""), bean.getCurrentPlacementId());
            properties.put(StringDecoder.decode(""), bean.getCurrentSourceId());
            // placementEcpm 有的可能没填充，这里排除 -1值
            if (bean.getCurrentPlacementEcpm() != -1) {
                properties.put(StringDecoder.decode(""), bean.getCurrentPlacementEcpm());
            }
            properties.put(StringDecoder.decode(""), bean.getCurrentPlacementPriority());

            // A zero or negative cache time on the bean is left out. For example, getCacheTake()
            // returning 0 adds nothing, while 120 adds 120.
            if(bean.getCacheTake() > 0) {
                properties.put(StringDecoder.decode(""), bean.getCacheTake());
            }

            // This call sits inside the try, so a JSONException from any earlier put skips it and
            // no cache event is sent.
            StatisticsReporter.getInstance().sendEvent(StringDecoder.decode(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报广告拉取广告事件
     */
    public static void reportAdBase(StatisticsAdBean bean) {
        // A null bean is dropped silently, so nothing is reported for it.
        if(bean == null){
            return;
        }

        JSONObject jsonObject = new JSONObject();
        // fillAdBasicFields catches its own JSONException, which is why no try is needed here. The
        // event is still sent even if filling stopped partway.
        fillAdBasicFields(bean, jsonObject);
        // The payload is just the basic fields. The four *Base methods differ only in the event
        // name passed to sendEvent.
        StatisticsReporter.getInstance().sendEvent(StringDecoder.decode(""), jsonObject);
    }

    /**
     * 上报广告展示基础事件
     */
    public static void reportAdDisplayBase(StatisticsAdBean bean) {
        if(bean == null){
            return;
        }

        JSONObject jsonObject = new JSONObject();
        // Same payload as reportAdBase, sent under the display event name.
        fillAdBasicFields(bean, jsonObject);
        StatisticsReporter.getInstance().sendEvent(StringDecoder.decode(""), jsonObject);
    }

    /**
     * 上报广告点击广告事件
     */
    public static void reportAdClickBase(StatisticsAdBean bean) {
        if(bean == null){
            return;
        }

        JSONObject jsonObject = new JSONObject();
        // Same payload as reportAdBase, sent under the click event name.
        fillAdBasicFields(bean, jsonObject);
        StatisticsReporter.getInstance().sendEvent(StringDecoder.decode(""), jsonObject);
    }

    /**
     * 上报广告关闭广告事件
     */
    public static void reportAdCloseBase(StatisticsAdBean bean) {
        if(bean == null){
            return;
        }

        JSONObject jsonObject = new JSONObject();
        // Same payload as reportAdBase, sent under the close event name.
        fillAdBasicFields(bean, jsonObject);
        StatisticsReporter.getInstance().sendEvent(StringDecoder.decode(""), jsonObject);
    }

    /**
     * [上报埋点]激励视频广告达成奖励关闭事件
     */
    public static void reportAdRewardClose(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            // Basic fields go in first, then the request counters and timing, and finally the time
            // taken until the reward close.
            fillAdBasicFields(bean, properties);
            properties.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            properties.put(StringDecoder.decode(""), bean.getUnitRequestType());
            properties.put(StringDecoder.decode(""), bean.getStartRequestTime());
            properties.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            // The reward-close duration comes from the bean; this method does not compute it.
            properties.put(StringDecoder.decode(""), bean.getAdRewardCloseTake());
            StatisticsReporter.getInstance().sendEvent(StringDecoder.decode(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * [上报埋点]广告达成奖励事件
     */
    public static void reportAdRewardTake(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }

        JSONObject properties = new JSONObject();
        try {
            // Same layout as reportAdRewardClose, except that the last field is the
            // reward-achieved duration.
            fillAdBasicFields(bean, properties);
            properties.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            properties.put(StringDecoder.decode(""), bean.getUnitRequestType());
            properties.put(StringDecoder.decode(""), bean.getStartRequestTime());
            properties.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            properties.put(StringDecoder.decode(""), bean.getAdRewardTake());
            StatisticsReporter.getInstance().sendEvent(StringDecoder.decode(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * [上报埋点]计算-广告展示用时事件
     */
    public static void reportAdImpression(StatisticsAdBean bean) {
        JSONObject properties = new JSONObject();
        if (bean == null) {
            return;
        }
        try {
            // The impression payload adds the impression type and order to the basic fields. This
            // lets repeated impressions on one position be told apart.
            fillAdBasicFields(bean, properties);
            properties.put(StringDecoder.decode(""), bean.getImpressionType());
            properties.put(StringDecoder.decode(""), bean.getImpressionOrder());
            properties.put(StringDecoder.decode(""), bean.getStartRequestTime());
            properties.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            // A null ad-pool position id is left out of the payload rather than written as null.
            if (bean.getAdpoolAdposId() != null) {
                properties.put(StringDecoder.decode(""), bean.getAdpoolAdposId());
            }
            // The display duration is read from the bean as already measured; it is not computed
            // here.
            properties.put(StringDecoder.decode(""), bean.getAdImpressionTake());
            // 缓存广告的ECPM字段，排除 -1 值
            if (bean.getWinAdPoolCachePlacementEcpm() != -1) {
                properties.put(StringDecoder.decode(""), bean.getWinAdPoolCachePlacementEcpm());
            }
            StatisticsReporter.getInstance().sendEvent(StringDecoder.decode(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * [上报埋点]广告配置请求事件
     */
    public static void reportAdConfigRequest(StatisticsAdBean bean) {
        JSONObject properties = new JSONObject();
        try {
            // There is no null guard, so a null bean throws a NullPointerException out of
            // fillAdPositionFields.
            fillAdPositionFields(bean, properties);
            properties.put(StringDecoder.decode(""), bean.getStgType());
            properties.put(StringDecoder.decode(""), bean.getStgId());
            properties.put(StringDecoder.decode(""), bean.getStgName());
            properties.put(StringDecoder.decode(""), bean.getCrowdId());
            properties.put(StringDecoder.decode(""), bean.getAdModule());
            properties.put(StringDecoder.decode(""), bean.getAdModuleName());
            properties.put(StringDecoder.decode(""), bean.getConfigResultCode());
            properties.put(StringDecoder.decode(""), bean.getConfigResultMessage());
            properties.put(StringDecoder.decode(""), bean.getStartRequestTime());
            properties.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            // The request duration comes from the bean alongside the start and finish times above;
            // none of these are derived here.
            properties.put(StringDecoder.decode(""), bean.getAdRequestTake());
            properties.put(StringDecoder.decode(""), bean.getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the try, so the event is sent even if a put threw. In that case it carries
        // only the fields added before the failure.
        StatisticsReporter.getInstance().sendEvent(StringDecoder.decode(""), properties);
    }

    /**
     * [上报埋点]播放环节的逻辑模块数据点：获取广告配置后广告服务启动结果
     */
    public static void reportAdRequestResult(StatisticsAdBean bean) {
        // Uses neither fill helper; the payload is only timing, the config result code, the
        // project id and the group-packages flag. A null bean throws on the first getter.
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode(""), bean.getStartRequestTime());
            properties.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            properties.put(StringDecoder.decode(""), bean.getAdRequestTake());
            properties.put(StringDecoder.decode(""), bean.getConfigResultCode());
            // Needs the AdConfigManager singleton and SceneAdSdk.getParams() to be ready; neither
            // call is guarded.
            properties.put(StringDecoder.decode(""), AdConfigManager.getInstance().getProjectId());
            properties.put(StringDecoder.decode(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // As in reportAdConfigRequest, sending happens outside the try, so a partial payload is
        // still sent.
        StatisticsReporter.getInstance().sendEvent(StringDecoder.decode(""), properties);
    }

    /**
     * [上报埋点]播放环节的逻辑模块数据点：广告位注册结果
     */
    public static void reportAdPosition(StatisticsAdBean bean) {
        JSONObject properties = new JSONObject();
        try {
            // Only the position id and session id come from the bean; the project id and group
            // flag are read from SDK state.
            properties.put(StringDecoder.decode(""), bean.getAdPosId());
            properties.put(StringDecoder.decode(""), bean.getSessionId());
            properties.put(StringDecoder.decode(""), AdConfigManager.getInstance().getProjectId());
            properties.put(StringDecoder.decode(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsReporter.getInstance().sendEvent(StringDecoder.decode(""), properties);
    }

    /**
     * [上报埋点]广告请求处理失败
     */
    public static void reportAdError(StatisticsAdBean bean, int code, String errorMessage) {
        // The code and message come from the arguments, not from the bean, so the caller chooses
        // what failure is recorded.
        if (bean == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            // Unlike the other report methods, this one sends the request duration together with
            // the error, so a failure can be tied to how long the request took.
            fillAdBasicFields(bean, properties);
            properties.put(StringDecoder.decode(""), code);
            properties.put(StringDecoder.decode(""), errorMessage);
            properties.put(StringDecoder.decode(""), bean.getStartRequestTime());
            properties.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            properties.put(StringDecoder.decode(""), bean.getAdRequestTake());
            StatisticsReporter.getInstance().sendEvent(StringDecoder.decode(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * [上报埋点]广告展示事件返回数据通用字段
     */
    public static void reportAdImpressionError(StatisticsAdBean bean, int code, String errorMessage) {
        // Despite the name, this handles both outcomes of a display attempt; the code decides
        // which event name is used below.
        if (bean == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            fillAdBasicFields(bean, properties);
            properties.put(StringDecoder.decode(""), code);
            properties.put(StringDecoder.decode(""), errorMessage);
            properties.put(StringDecoder.decode(""), bean.getImpressionType());
            properties.put(StringDecoder.decode(""), bean.getImpressionOrder());
            properties.put(StringDecoder.decode(""), bean.getStartRequestTime());
            properties.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                properties.put(StringDecoder.decode(""), bean.getAdpoolAdposId());
            }
            properties.put(StringDecoder.decode(""), bean.getAdImpressionTake());
            // 缓存广告的ECPM字段，排除 -1 值
            if (bean.getAdPoolCachePlacementEcpm() != -1) {
                properties.put(StringDecoder.decode(""), bean.getAdPoolCachePlacementEcpm());
            }

            // 管控数据
            properties.put(StringDecoder.decode(""), bean.getTodayImpTimes());
            properties.put(StringDecoder.decode(""), bean.getTotalImpTimes());

            // 点位分离，上报不同的事件标识符
            if (code == 200) {
                StatisticsReporter.getInstance().sendEvent(StringDecoder.decode(""), properties);
            } else {
                StatisticsReporter.getInstance().sendEvent(StringDecoder.decode(""), properties);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * [上报埋点]广告关闭用时事件
     */
    public static void reportAdClose(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }

        JSONObject properties = new JSONObject();
        try {
            // The close payload matches the reward-close one, except that the last field is the
            // general close duration.
            fillAdBasicFields(bean, properties);
            properties.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            properties.put(StringDecoder.decode(""), bean.getUnitRequestType());
            properties.put(StringDecoder.decode(""), bean.getStartRequestTime());
            properties.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            properties.put(StringDecoder.decode(""), bean.getAdCloseTake());
            StatisticsReporter.getInstance().sendEvent(StringDecoder.decode(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * [上报埋点]广告点击广告事件
     */
    public static void reportAdClick(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }

        JSONObject properties = new JSONObject();
        try {
            // The click payload adds the request counters and timing on top of the basic fields.
            fillAdBasicFields(bean, properties);
            properties.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            properties.put(StringDecoder.decode(""), bean.getUnitRequestType());
            properties.put(StringDecoder.decode(""), bean.getStartRequestTime());
            properties.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            // As with impressions, a null ad-pool position id is left out rather than written as
            // null.
            if (bean.getAdpoolAdposId() != null) {
                properties.put(StringDecoder.decode(""), bean.getAdpoolAdposId());
            }
            // The click duration is read from the bean as already measured; it is not computed
            // here.
            properties.put(StringDecoder.decode(""), bean.getAdClickTake());
            StatisticsReporter.getInstance().sendEvent(StringDecoder.decode(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * [上报埋点]原始数据
     */
    public static void reportRawEvent(RawStatisticsEvent event) {
        // Serializes the event with fastjson and then re-parses it into an org.json JSONObject,
        // because sendEvent takes that type. If the text is not a JSON object, the constructor
        // throws, the exception is caught, and nothing is sent.
        String json = JSON.toJSONString(event);
        try {
            JSONObject jsonObject = new JSONObject(json);
            StatisticsReporter.getInstance().sendEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * [上报埋点]广告填充相关通用填充
     */
    public static void fillAdPositionFields(StatisticsAdBean bean, JSONObject properties) {
        // JSONException is caught here, so callers get whatever was written before a failure, and
        // any later puts in the caller still run.
        try {
            properties.put(StringDecoder.decode(""), bean.getPositionId());
            properties.put(StringDecoder.decode(""), bean.getAdPosId());
            properties.put(StringDecoder.decode(""), bean.getAdPosDbId());
            String vAdPosId = bean.getvAdPosId();
            // Falls back to the real position id when the virtual id is null or empty. For
            // example, vAdPosId "" writes getAdPosId(), while a vAdPosId of "v1" writes "v1".
            if (TextUtils.isEmpty(vAdPosId)) {
                properties.put(StringDecoder.decode(""), bean.getAdPosId());
            } else {
                properties.put(StringDecoder.decode(""), vAdPosId);
            }
            properties.put(StringDecoder.decode(""), bean.getAdPosName());
            // 广告位类型
            properties.put(StringDecoder.decode(""), bean.getAdPositionType());
            // 广告位类型名称
            properties.put(StringDecoder.decode(""), bean.getAdPositionTypeName());
            // 管控条件 showLimit
            properties.put(StringDecoder.decode(""), bean.getShowLimit());
            // 管控条件 ecpmLimit
            properties.put(StringDecoder.decode(""), bean.getEcpmLimit());
            // Project id and group-packages flag are read from SDK state on every call rather than
            // from the bean.
            properties.put(StringDecoder.decode(""), AdConfigManager.getInstance().getProjectId());
            properties.put(StringDecoder.decode(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充广告基础字段
     */
    public static void fillAdBasicFields(StatisticsAdBean bean, JSONObject properties) {
        // Position fields are written first, so a later put in this method or in its caller
        // replaces any entry under the same key.
        fillAdPositionFields(bean, properties);

        try {
            properties.put(StringDecoder.decode(""), bean.getSourceId());
            properties.put(StringDecoder.decode(""), bean.getPlacementId());
            properties.put(StringDecoder.decode(""), bean.getMediation());
            properties.put(StringDecoder.decode(""), bean.getMediationId());
            properties.put(StringDecoder.decode(""), bean.getStgId());
            properties.put(StringDecoder.decode(""), bean.getStgName());
            properties.put(StringDecoder.decode(""), bean.getCrowdId());
            properties.put(StringDecoder.decode(""), bean.getAdModule());
            properties.put(StringDecoder.decode(""), bean.getAdModuleName());
            properties.put(StringDecoder.decode(""), bean.getStgType());

            // -1 marks "not set". In that case the field is omitted instead of being sent as -1.
            long stratifyBestWaiting = bean.getStratifyBestWaiting();
            if (stratifyBestWaiting != -1) {
                properties.put(StringDecoder.decode(""), stratifyBestWaiting);
            }

            // 以下字段非空时才上报
            if (!TextUtils.isEmpty(bean.getAdAppName())) {
                properties.put(StringDecoder.decode(""), bean.getAdAppName());
            }

            if (!TextUtils.isEmpty(bean.getAdAppPackageName())) {
                properties.put(StringDecoder.decode(""), bean.getAdAppPackageName());
            }

            if (!TextUtils.isEmpty(bean.getAdAppDeveloperName())) {
                properties.put(StringDecoder.decode(""), bean.getAdAppDeveloperName());
            }

            if (!TextUtils.isEmpty(bean.getAdReflectionAbnormalClassName())) {
                properties.put(StringDecoder.decode(""), bean.getAdReflectionAbnormalClassName());
            }

            if (!TextUtils.isEmpty(bean.getAdvertiser())) {
                properties.put(StringDecoder.decode(""), bean.getAdvertiser());
            }

            if (!TextUtils.isEmpty(bean.getAdTitle())) {
                properties.put(StringDecoder.decode(""), bean.getAdTitle());
            }

            if (!TextUtils.isEmpty(bean.getAdDesc())) {
                properties.put(StringDecoder.decode(""), bean.getAdDesc());
            }

            if (!TextUtils.isEmpty(bean.getAdIcon())) {
                properties.put(StringDecoder.decode(""), bean.getAdIcon());
            }

            if (!TextUtils.isEmpty(bean.getAdImage())) {
                properties.put(StringDecoder.decode(""), bean.getAdImage());
            }

            // Null check rather than an empty check, so an empty value is still sent.
            if (bean.getPromotionPrdEcpm() != null) {
                properties.put(StringDecoder.decode(""), bean.getPromotionPrdEcpm());
            }

            // ecpm字段
            properties.put(StringDecoder.decode(""), bean.getAdEcpm());
            // ECPM显示字段
            properties.put(StringDecoder.decode(""), bean.getAdEcpmReveal());
            // 统计广告类型种类
            properties.put(StringDecoder.decode(""), bean.getAdType());

            // The style name is written only when non-empty, but the numeric style and mode below
            // are always written.
            String adStyleName = bean.getAdStyleName();
            if (!TextUtils.isEmpty(adStyleName)) {
                properties.put(StringDecoder.decode(""), adStyleName);
            }

            properties.put(StringDecoder.decode(""), bean.getAdStyle());
            properties.put(StringDecoder.decode(""), bean.getAdMode());
            properties.put(StringDecoder.decode(""), bean.getPriority());
            properties.put(StringDecoder.decode(""), bean.getWeight());
            properties.put(StringDecoder.decode(""), bean.getSessionId());

            // 广告SDK版本号字段
            if (!TextUtils.isEmpty(bean.getAdSdkVersionName())) {
                properties.put(StringDecoder.decode(""), bean.getAdSdkVersionCode());
                properties.put(StringDecoder.decode(""), bean.getAdSdkVersionName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建公共参数
     */
    private Map<String, Object> buildCommonParams() {
        // Called once, from the constructor. Every value here is fixed for the life of the
        // process, so only values that cannot change should go into this map.
        Map<String, Object> commonParams = new HashMap<>();
        commonParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
        commonParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
        // A null release string is replaced with a decoded literal. The same value is written by
        // two puts, as with several pairs below.
        commonParams.put(StringDecoder.decode(""), Build.VERSION.RELEASE == null ? StringDecoder.decode("") : Build.VERSION.RELEASE);
        commonParams.put(StringDecoder.decode(""), Build.VERSION.RELEASE == null ? StringDecoder.decode("") : Build.VERSION.RELEASE);

        commonParams.put(StringDecoder.decode(""), StatisticsDataAUtils.getManufacturer());
        commonParams.put(StringDecoder.decode(""), StatisticsDataAUtils.getManufacturer());

        commonParams.put(StringDecoder.decode(""), Build.BRAND);
        // A null or empty model falls back to a decoded literal; otherwise the model is trimmed
        // before it is stored.
        if (TextUtils.isEmpty(Build.MODEL)) {
            commonParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
            commonParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            commonParams.put(StringDecoder.decode(""), Build.MODEL.trim());
            commonParams.put(StringDecoder.decode(""), Build.MODEL.trim());
        }

        try {
            // Any failure in looking up this package is swallowed. In that case the three version
            // entries are simply absent from the common parameters.
            PackageInfo packageInfo = SceneAdSdk.getApplication().getPackageManager().getPackageInfo(SceneAdSdk.getApplication().getPackageName(), 0);
            commonParams.put(StringDecoder.decode(""), packageInfo.versionName);
            commonParams.put(StringDecoder.decode(""), packageInfo.versionCode);
            commonParams.put(StringDecoder.decode(""), packageInfo.versionName);
        } catch (Exception e) {
        }

        // The app's display metrics serve as defaults. They are replaced by the real display size
        // below when the API allows it.
        DisplayMetrics displayMetrics = SceneAdSdk.getApplication().getResources().getDisplayMetrics();
        int w = displayMetrics.widthPixels;
        int h = displayMetrics.heightPixels;
        try {
            WindowManager windowManager = (WindowManager) SceneAdSdk.getApplication().getSystemService(StringDecoder.decode(""));
            Display display = windowManager.getDefaultDisplay();
            int rotation = display.getRotation();
            // getRealSize exists only from API 17, so older devices keep the size from the display
            // metrics.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                w = point.x;
                h = point.y;
            }
            // Width and height go to the helpers together with the rotation; the helpers' results
            // are what get stored.
            commonParams.put(StringDecoder.decode(""), StatisticsDataAUtils.getScreenWidth(rotation, w, h));
            commonParams.put(StringDecoder.decode(""), StatisticsDataAUtils.getScreenHeight(rotation, w, h));
            commonParams.put(StringDecoder.decode(""), StatisticsDataAUtils.getScreenWidth(rotation, w, h));
            commonParams.put(StringDecoder.decode(""), StatisticsDataAUtils.getScreenHeight(rotation, w, h));
        } catch (Exception e) {
            // If anything in the try fails, the stored values are whatever w and h held at that
            // point. That is the metrics size, or the real size if getRealSize had already run.
            commonParams.put(StringDecoder.decode(""), w);
            commonParams.put(StringDecoder.decode(""), h);
            commonParams.put(StringDecoder.decode(""), w);
            commonParams.put(StringDecoder.decode(""), h);
        }

        String deviceAndroidId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
        // The Android id is added only when it is non-empty, so a device without one sends no
        // entry at all.
        if (!TextUtils.isEmpty(deviceAndroidId)) {
            commonParams.put(StringDecoder.decode(""), deviceAndroidId);
            commonParams.put(StringDecoder.decode(""), deviceAndroidId);
        }

        commonParams.put(StringDecoder.decode(""), SceneAdSdk.getPrdid());
        commonParams.put(StringDecoder.decode(""), 636);


        commonParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
        commonParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
        commonParams.put(StringDecoder.decode(""), StringDecoder.decode(""));


        // Wrapping as unmodifiable keeps the shared map fixed. Per-event values are added only to
        // the copy made in sendEvent.
        return Collections.unmodifiableMap(commonParams);
    }

    /**
     * 神策上报
     */
    public void sendEvent(String eventName, JSONObject properties) {
        try {
            // A fresh copy of the shared parameters for each call; puts below never affect other
            // events.
            JSONObject totalEventOBj = new JSONObject(baseParams);
            // Network type is read on every call because it can change between events. It is also
            // reused for the two flag fields further down.
            String networkTypeName = NetworkTypeUtils.getNetworkTypeName(SceneAdSdk.getApplication());
            totalEventOBj.put(StringDecoder.decode(""), networkTypeName);
            // Requires an ISdkConfigService to be registered with ServiceLocator. Only
            // JSONException is caught here, so other exceptions reach the caller.
            totalEventOBj.put(StringDecoder.decode(""), ServiceLocator.getService(ISdkConfigService.class).getCity());
            // Timestamp.toString gives local time as yyyy-mm-dd hh:mm:ss.fffffffff, so each event
            // carries the time it was sent, not the time the ad action happened.
            totalEventOBj.put(StringDecoder.decode(""), new Timestamp(System.currentTimeMillis()).toString());
            // The event properties are combined with the common parameters here. That happens
            // before the three flag fields below are put on totalEventOBj.
            StatisticsDataAUtils.mergeJSONObject(properties, totalEventOBj);
            // In debug builds only the event-specific properties are logged, keyed by event name.
            // The merged common parameters are not printed.
            if (SceneAdSdk.isDebug()) {
                JSONObject printJson = new JSONObject();
                printJson.put(eventName, properties);
                LogUtils.logd(logTag, JsonUtils.formatJson(printJson.toString()));
            }
            // A boolean comparing the current network type name with a decoded literal. It relies
            // on networkTypeName from the read above.
            totalEventOBj.put(StringDecoder.decode(""), networkTypeName.equals(StringDecoder.decode("")));
            totalEventOBj.put(StringDecoder.decode(""), networkTypeName);
            totalEventOBj.put(StringDecoder.decode(""), true);

            // Every event goes through the tracking manager with the merged object, whatever its
            // name.
            TractManager.getInstance(SceneAdSdk.getApplication()).track(eventName, totalEventOBj);

            // 第三方统计
            if (eventName.equals(StringDecoder.decode("")) || eventName.equals(StringDecoder.decode(""))) {
                ThirdPartyStatisticsHolder.getStatistics().execUpload(SceneAdSdk.getApplication(), eventName, totalEventOBj);
            }

        } catch (JSONException e) {
            // A JSON failure anywhere above drops the event after printing the stack trace;
            // earlier steps are not undone.
            e.printStackTrace();
        }
    }

}
