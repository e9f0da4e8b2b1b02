package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.standard.PermissionStatementActivity;

import java.util.List;

/**
 * 权限请求管理器
 */
public class PermissionRequester {

    public static final String TAG = StringDecoder.decode("");

    public static PermissionRequester instance;

    public long lastRequestTime;

    // 一天内不重复请求权限
    public static final int PERMISSION_REQUEST_INTERVAL = 24 * 60 * 60 * 1000;

    public PermissionRequester() {
        lastRequestTime = new PreferenceStore(SceneAdSdk.getApplication(), StringDecoder.decode("")).
                getLong(StringDecoder.decode(""));
    }

    public static PermissionRequester getInstance() {
        if (instance == null) {
            synchronized (PermissionRequester.class) {
                if (instance == null) {
                    instance = new PermissionRequester();
                }
            }
        }

        return instance;
    }

    /**
     * 根据情况发起权限请求
     */
    public void requestPermissionIfNeeded(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LogUtils.loge(TAG, StringDecoder.decode(""));
            DeviceActivateManager2.getInstance().onStatusChanged(1);
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogUtils.loge(TAG, StringDecoder.decode(""));
            DeviceActivateManager2.getInstance().onStatusChanged(2);
            return;
        }

        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            LogUtils.loge(TAG, StringDecoder.decode(""));
            DeviceActivateManager2.getInstance().onStatusChanged(1);
            return;
        }

        if (lastRequestTime == 0 || System.currentTimeMillis() - lastRequestTime >= PERMISSION_REQUEST_INTERVAL) {
            LogUtils.loge(TAG, StringDecoder.decode(""));
            saveRequestTime();
            PermissionUtils.permission(StringDecoder.decode(""))
                    .rationale(request -> request.again(true))
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
                            DeviceActivateManager2.getInstance().onStatusChanged(1);
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
                            DeviceActivateManager2.getInstance().onStatusChanged(2);
                        }
                    })
                    .theme(ScreenUtils::setFullScreen)
                    .request();
            ThreadHelper.postWorkerDelayed(() -> {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, PermissionStatementActivity.class);
                context.startActivity(intent);
            }, 2000);
        } else {
            LogUtils.loge(TAG, StringDecoder.decode(""));
            DeviceActivateManager2.getInstance().onStatusChanged(2);
        }

    }

    private void saveRequestTime() {
        lastRequestTime = System.currentTimeMillis();
        new PreferenceStore(SceneAdSdk.getApplication(), StringDecoder.decode("")).putLong(StringDecoder.decode(""), lastRequestTime);
    }
}
