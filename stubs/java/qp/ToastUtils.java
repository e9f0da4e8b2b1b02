// Stand-in for the content SDK's toast helper qp.ToastUtils: a short toast.
package qp;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
