/*
 * Static helpers that fill a ContentStatistics request with key-value fields. They cover device
 * and app details shared by every request, the fields of a reading config or a scene config, and a
 * per-request id. Callers put the common params and then whichever config fields apply, all on the
 * same request. A field that cannot be read is either replaced by a fallback or left out.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.obraren.content.ContentLog;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.model.SceneConfig;
import com.obraren.content.network.stat.ContentStatistics;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.sensorsdata.StatisticsDataAUtils;

import java.util.UUID;

/**
 * @see ContentStatistics 的参数填充辅助
 **/
public final class ContentStatisticsHelper {

    private static final Integer SDK_VERSION_CODE = 212;
    private static final String SDK_VERSION_NAME = "2.1.2.3";

    /**
     * Construction always throws, and every member is static.
     */
    public ContentStatisticsHelper() {
        throw new RuntimeException(ContentStatisticsHelper.class.getSimpleName() + " should not be instantiated");
    }

    /**
     * Request 公共入参定义
     * 一般把系统信息比如品牌、型号等参数放进去
     * 不需要频繁修改声明周期还很长的数据放进去
     * {@link ContentConfig} 的属性避免放进去
     *
     * @param request the request to fill in
     */
    public static void putCommonParams(ContentStatistics.ContentStatisticsRequest request) {
        // The application comes from SceneAdSdk and is dereferenced below, so the SDK must have it
        // set before this runs.
        Context context = SceneAdSdk.getApplication();
        // prdId 应该作为请求入参
        request.put("prd_id", SceneAdSdk.getPrdid());
        // 用户城市
        request.put("user_location", ServiceLocator.getService(ISdkConfigService.class).getCity());
        //sdk版本号
        request.put("sdk_version", SDK_VERSION_CODE);
        request.put("sdk_version_name", SDK_VERSION_NAME);
        //手机系统
        request.put("xm_os", "Android");
        //手机系统版本号
        String systemVersion = Build.VERSION.RELEASE;
        // Null or empty release and model strings become UNKNOWN; other values are trimmed before
        // they are put.
        if (TextUtils.isEmpty(systemVersion)) {
            systemVersion = "UNKNOWN";
        } else {
            systemVersion = systemVersion.trim();
        }
        request.put("xm_os_version", systemVersion);
        //手机型号
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            model = "UNKNOWN";
        } else {
            model = model.trim();
        }
        request.put("xm_model", model);
        //网络类型
        request.put("xm_network_type", NetworkTypeUtils.getNetworkTypeName(context));
        //手机系统类型
        request.put("xm_lib", "Android");
        //sdk版本号
        request.put("xm_lib_version", SDK_VERSION_CODE);
        request.put("xm_lib_version_name", SDK_VERSION_NAME);
        request.put("$is_first_day", true);
        request.put("xm_manufacturer", StatisticsDataAUtils.a());
        try {
            // If the package info cannot be read, the error is logged and app_version and
            // app_version_name are left out of the request.
            PackageInfo app = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            request.put("app_version", app.versionCode);
            request.put("app_version_name", app.versionName);
        } catch (Exception e) {
            ContentLog.developE(e);
        }
        // 屏幕尺寸
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Display metrics give the fallback size. On API 17 and above, getRealSize replaces it
        // with the full display size.
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        try {
            final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final Display defaultDisplay = windowManager.getDefaultDisplay();
            final int rotation = defaultDisplay.getRotation();
            if (Build.VERSION.SDK_INT >= 17) {
                Point point = new Point();
                defaultDisplay.getRealSize(point);
                screenWidth = point.x;
                screenHeight = point.y;
            }
            request.put("xm_screen_width", StatisticsDataAUtils.b(rotation, screenWidth, screenHeight));
            request.put("xm_screen_height", StatisticsDataAUtils.a(rotation, screenWidth, screenHeight));
        } catch (Exception e) {
            // If anything in the try throws, the current width and height are put unchanged. When
            // getRealSize has already run, these are the real size, not the metrics.
            request.put("xm_screen_width", screenWidth);
            request.put("xm_screen_height", screenHeight);
        }

        // 设备唯一标识
        String deviceAndroidId = Machine.getDeviceAndroidId(context);
        // device_id is put only when the Android ID is non-empty.
        if (!TextUtils.isEmpty(deviceAndroidId)) {
            request.put("device_id", deviceAndroidId);
        }
    }

    /**
     * 统计阅读类型的必要字段
     *
     * @param request request
     * @param config  配置
     */
    public static void putContentParams(ContentStatistics.ContentStatisticsRequest request, ContentConfig config) {
        // Each put returns the request, which lets the calls chain. Note that source_id takes
        // config.platform, place_id takes config.sourceId, and channel_id is stored as a String.
        request.put("info_position_id", config.contentPosId) // 信息兑换位置的id
                .put("info_position_name", config.contentPosName) // 信息兑换位置的名称
                .put("info_type", config.type) // 信息类型
                .put("stg_id", config.stgId) // 阅读策略模板id
                .put("source_id", config.platform) // 阅读源
                .put("place_id", config.sourceId) // 广告位/信息阅读的页面位置
                // 阅读渠道的id
                .put("channel_id", String.valueOf(config.getChannelId()))
                .put("adpos_id", config.adPosId) // 广告位置
                .put("session_id", config.getSessionId()); //SessionId(用于区分阅读的同一个页面用)
    }

    /**
     * 统计场景任务的必要字段
     *
     * @param request request
     * @param config 场景配置（用于获取广告信息）
     */
    public static void putSceneParams(ContentStatistics.ContentStatisticsRequest request, SceneConfig config) {
        // scene_id comes from getId, while scene_db_id comes from getSceneId.
        request.put("scene_id", config.getId())
                .put("scene_db_id", config.getSceneId())
                .put("source_id", config.getPlaceId())
                .put("adpos_id", config.getAdId())
                .put("adpos_insert_id", config.getAdInsertId());
    }

    /**
     * 唯一标识，唯一标识一次请求，请求内容无关
     *
     * @return 用于统计的请求唯一标识
     */
    public static String generateRequestId() {
        // Joins the Android ID, a random UUID, wall-clock millis and elapsed-realtime nanos, then
        // passes the string to EcpmTypeMapper.hash, so repeated calls on one device still get
        // different inputs.
        return EcpmTypeMapper.hash(Machine.getDeviceAndroidId(SceneAdSdk.getApplication()) + UUID.randomUUID() +
                System.currentTimeMillis() + SystemClock.elapsedRealtimeNanos());
    }
}
