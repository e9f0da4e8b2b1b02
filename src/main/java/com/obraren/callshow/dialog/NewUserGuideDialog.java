/*
 * Shows a full-screen new-user guide with a close icon and a tappable image. Tapping the image
 * opens a page through the agreement navigator with the code 4 and reports the click. Both taps
 * dismiss the dialog, and every dismissal clears the application's new-user-dialog flag and sends
 * a stats event keyed by a string's hash code.
 */
package com.obraren.callshow.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseDialog;

import unnamed.AdReporter;
import unnamed.AgreementNavigator;
import unnamed.StatsReporter;

/**
 * 新人引导
 */
public class NewUserGuideDialog extends BaseDialog {

    public ImageView guideImage;

    public NewUserGuideDialog() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_new_user_guide;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        CallShowApplication.getCallShowApplication().setIsNewUserDialogShowing(false);

        // String.hashCode is fixed by the Java specification, so the reported number is the same
        // on every run and every device.
        StatsReporter.report("key_TopicListGuidelines".hashCode());
    }

    public NewUserGuideDialog(FragmentActivity context) {
        super(context);
    }

    @Override
    public void initViews(View root) {
        guideImage = root.findViewById(R.id.iv_image);
        bindClickListener(R.id.iv_close);
        bindClickListener(R.id.iv_image);
    }

    @Override
    public void onViewClick(@IdRes int viewId) {
        if (viewId == R.id.iv_close) {
            // Both taps report under the same page label and number 5 and are told apart only by
            // the button label.
            AdReporter.reportClick("新人弹窗", 5, "关闭");
            dismiss();
        } else if (viewId == R.id.iv_image) {
            // The context comes from the image view, which has been set since initViews.
            AgreementNavigator.navigate(4, guideImage.getContext());
            AdReporter.reportClick("新人弹窗", 5, "领红包");
            dismiss();
            CallShowApplication.getCallShowApplication().setIsNewUserDialogShowing(false);
        }
    }
}
