/*
 * Builds, without showing it, an AlertDialog holding only a centred spinner; the caller shows and
 * dismisses it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The ad SDK screens' loading dialog: a spinner on a see-through, non-cancelable dialog.
 */
public class DialogUtils {

    public static AlertDialog createLoadingDialog(Activity activity) {
        FrameLayout content = new FrameLayout(activity);
        ProgressBar progressBar = new ProgressBar(activity);
        content.addView(progressBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(content)
                .setCancelable(false)
                .create();
        // Together with setCancelable(false) this blocks both the back key and taps outside, so
        // only code can close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // The see-through window background leaves just the spinner visible over the page.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
