package unnamed;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Toasts of the app: short, long, and at a gravity; shown on the main thread.
 */
public class ToastUtils2 {

    public static void show(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT, 0);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showShort(CharSequence text) {
        show(text);
    }

    public static void showTip(CharSequence text) {
        show(text);
    }

    public static void showLong(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG, 0);
    }

    public static void showLongToast(CharSequence text) {
        showLong(text);
    }

    /** {@code duration} is a Toast length (0 short, 1 long); {@code gravity} 0 keeps the default place. */
    public static void showToast(CharSequence text, int duration, int gravity) {
        if (text == null || text.length() == 0) {
            return;
        }
        MainThreadHelper.runOnUiThread(() -> {
            Toast toast = Toast.makeText(Utils.getApp(), text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            if (gravity != 0) {
                toast.setGravity(gravity, 0, gravity == Gravity.BOTTOM ? DisplayUtils.dp2px(Utils.getApp(), 100) : 0);
            }
            toast.show();
        });
    }

    public static void showToastAt(CharSequence text, int duration, int gravity) {
        showToast(text, duration, gravity);
    }

    public static void showToastAtGravity(CharSequence text, int duration, int gravity) {
        showToast(text, duration, gravity);
    }

    public static void showRewardToast(CharSequence text, int duration, int gravity) {
        showToast(text, duration, gravity);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }
}
