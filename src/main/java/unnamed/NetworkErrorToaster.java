/*
 * Shows a short toast for a request failure and reports whether that failure was a Volley error.
 * The two-argument overloads funnel into the three-argument form, and the Object overload passes
 * null for anything that is not an Exception. Volley errors map to SDK string resources, except
 * the SDK's own server error, which supplies its own message. Other failures use the caller's
 * default message, and a blank result falls back to the generic network-error text.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.R;
import com.obraren.sceneadsdk.base.net.StarbabaServerError;

public class NetworkErrorToaster {

    public static boolean showNetworkError(Context context, Object error) {
        Exception exception = null;
        if (error != null && error instanceof Exception) {
            exception = (Exception) error;
        }
        return showNetworkError(context, exception, null);
    }

    public static boolean showNetworkError(Context context, Exception error) {
        return showNetworkError(context, error, null);
    }

    /**
     * @param defaultMessage 非 Volley 异常时显示的提示语，为空时使用默认网络错误提示
     * @return 是否为 Volley 异常
     */
    public static boolean showNetworkError(final Context context, Exception error, String defaultMessage) {
        // Without a context nothing is shown and the result is false.
        if (context == null) {
            return false;
        }

        boolean isShow = false;
        String message = defaultMessage;
        if (error != null && error instanceof VolleyError) {
            if (error instanceof StarbabaServerError) {
                message = ((StarbabaServerError) error).getMessage();
            } else if (error instanceof TimeoutError) {
                message = context.getString(R.string.sceneAdSdk_network_error_timeout_tips);
            } else if (error instanceof ServerError) {
                message = context.getString(R.string.sceneAdSdk_network_error_server_error_tips);
            } else if (error instanceof ParseError) {
                // 数据解析失败
                message = context.getString(R.string.sceneAdSdk_network_error_parse_error_tips);
            } else if (error instanceof NetworkError) {
                message = context.getString(R.string.sceneAdSdk_net_work_error);
            } else if (error instanceof AuthFailureError) {
                message = context.getString(R.string.sceneAdSdk_net_work_error);
            } else {
                message = context.getString(R.string.sceneAdSdk_net_work_error);
            }

            // Set for every VolleyError, including the catch-all branch; any other failure returns
            // false even though a toast is still shown.
            isShow = true;
        }

        // Catches a null or whitespace-only message, e.g. a server error whose message is only
        // spaces shows the generic text.
        if (message == null || TextUtils.isEmpty(message.trim())) {
            message = context.getString(R.string.sceneAdSdk_net_work_error);
        }

        // On the main thread the toast is shown at once; elsewhere the text is copied into a final
        // local and shown through ThreadHelper.postToMain.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils2.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            final String text = message;
            ThreadHelper.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (context != null) {
                        ToastUtils2.makeText(context, text, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        return isShow;
    }

}
