package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * oaid 获取
 */
public class OaidFetcher {

    public static final long TIMEOUT_MS = 10000L;

    public OaidListener listener;

    public Handler timeoutHandler;
    public Runnable timeoutRunnable;

    /**
     * 初始化
     *
     * @param listener oaid监听
     */
    public OaidFetcher(OaidListener listener) {
        this.listener = listener;
    }

    /**
     * @param context 上下文
     */
    public void fetchOaid(Context context) {

        timeoutHandler = new Handler(Looper.getMainLooper());
        timeoutRunnable = () -> {

            if (listener == null) {
                return;
            }

            listener.onError(1008612);
            LogUtils.loge(null, StringLookup.getString(""));
            listener = null;
        };
        timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT_MS);

        int errorCode = 1008615;
        try {
            errorCode = initSdk(context);
        } catch (Exception ignored) {
            // 初始化异常时沿用默认错误码
        }

        switch (errorCode) {
            case 1008611:
            case 1008612:
            case 1008613:
            case 1008615:
                if (listener != null) {

                    if (timeoutHandler != null) {
                        timeoutHandler.removeCallbacks(timeoutRunnable);
                        timeoutRunnable = null;
                        timeoutHandler = null;
                    }

                    LogUtils.loge(null, StringLookup.getString(""));
                    listener.onError(errorCode);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化移动安全联盟SDK
     *
     * @param context 上下文
     * @return errorCode
     */
    private int initSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean supported, IdSupplier idSupplier) {
                if (idSupplier != null && idSupplier.isSupported()) {
                    final String oaid = idSupplier.getOAID();
                    if (listener != null) {
                        if (timeoutHandler != null) {
                            timeoutHandler.removeCallbacks(timeoutRunnable);
                            timeoutRunnable = null;
                            timeoutHandler = null;
                        }

                        if (listener != null) {
                            listener.onSuccess(oaid);
                        }

                        LogUtils.loge(null, StringLookup.getString("") + oaid);
                    }
                } else {
                    if (listener != null) {
                        listener.onError(1008612);
                    }
                }
            }
        });
    }

    /**
     * oaid获取监听
     */
    public interface OaidListener {

        /**
         * 获取oaid成功
         *
         * @param oaid oaid
         */
        void onSuccess(@NonNull String oaid);

        /**
         * 发生错误
         *
         * @param errorCode 错误码
         */
        void onError(int errorCode);
    }
}
