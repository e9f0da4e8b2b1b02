/*
 * Asks the user to confirm turning off the call show in a full-screen, non-cancelable dialog. show
 * stores the listener in a static field shared by every instance, then shows the dialog. The
 * cancel and confirm buttons call onCancel or onConfirm on that listener before dismissing.
 */
package com.obraren.callshow.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseDialog;

public class CheckCloseCallShowDialog extends BaseDialog {
    public interface CloseListener {
        void onConfirm();
        void onCancel();
    }

    public CheckCloseCallShowDialog(FragmentActivity activity) {
        super(activity);
    }

    public CheckCloseCallShowDialog() {
    }

    /**
     * Because it is static, a later show call replaces the listener for any dialog already open,
     * and dismissing does not clear it.
     */
    public static CloseListener listener;
    public static void show(FragmentActivity activity, CloseListener clearListener) {
        listener = clearListener;
        CheckCloseCallShowDialog dialog = new CheckCloseCallShowDialog(activity);
        dialog.setCancelable(false);
        dialog.showDialog("check_close_callshow");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.FullScreenDialog);
    }

    @Override
    public void initViews(View parent) {
        bindClickListener(R.id.btn_cancel);
        bindClickListener(R.id.btn_sure);
    }

    @Override
    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.btn_cancel:
                // 取消回调
                if (listener != null) listener.onCancel();
                dismiss();
                break;
            case R.id.btn_sure:
                if (listener != null) listener.onConfirm();
                dismiss();
                break;
            default:
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_check_close_callshow;
    }
}
