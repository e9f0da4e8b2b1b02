/*
 * Asks whether to clear the current call show, on a transparent, non-cancelable dialog. It reports
 * its impression and each button under the video detail page with source 40. Yes and no call
 * onPositive or onNegative before dismissing, close only dismisses, and every dismissal then calls
 * onDismiss. The Callback overload wraps a Callback in a ClearListener.
 */
package com.obraren.callshow.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseDialog;

import unnamed.AdReporter;

/**
 * 清除来电秀的确认弹窗
 */
public class ClearCallShowDialog extends BaseDialog {
    /**
     * onDismiss fires on every dismissal, in addition to the button callbacks.
     */
    public interface ClearListener {
        void onNegative();
        void onPositive();
        void onDismiss();
    }

    public ClearCallShowDialog(FragmentActivity activity) {
        super(activity);
    }

    public ClearCallShowDialog() {
    }

    public ClearListener listener;

    public static void show(FragmentActivity activity, ClearListener clearListener) {
        ClearCallShowDialog dialog = new ClearCallShowDialog(activity);
        dialog.setCancelable(false);
        dialog.setListener(clearListener);
        dialog.showDialog("clear_callshow");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews(View parent) {
        setBackgroundColor(Color.TRANSPARENT);
        bindClickListener(R.id.btn_positive);
        bindClickListener(R.id.btn_negative);
        bindClickListener(R.id.btn_close);
        AdReporter.reportShow("视频详情页", 40);
    }

    @Override
    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.btn_negative:
                // 否按钮回调
                if (listener != null) listener.onNegative();
                AdReporter.reportClick("视频详情页", 40, "否");
                dismiss();
                break;
            case R.id.btn_positive:
                if (listener != null) listener.onPositive();
                AdReporter.reportClick("视频详情页", 40, "是");
                dismiss();
                break;
            // Close calls no choice callback, so the listener only gets onDismiss.
            case R.id.btn_close:
                AdReporter.reportClick("视频详情页", 40, "关闭");
                dismiss();
                break;
            default:
                break;
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs after the base handling for every dismissal, whichever button caused it.
        super.onDismiss(dialog);
        if (listener != null)
            listener.onDismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_clear_callshow;
    }

    public void setListener(ClearListener listener) {
        this.listener = listener;
    }

    /**
     * The same choices under the names the detail screen uses: onConfirm for "是", onCancel for
     * "否", onDismiss after any close.
     */
    public interface Callback {
        void onConfirm();

        void onDismiss();

        void onCancel();
    }

    /**
     * The adapter calls the callback without a null check, so callback must be non-null.
     */
    public static void show(FragmentActivity activity, Callback callback) {
        show(activity, new ClearListener() {
            @Override
            public void onNegative() {
                callback.onCancel();
            }

            @Override
            public void onPositive() {
                callback.onConfirm();
            }

            @Override
            public void onDismiss() {
                callback.onDismiss();
            }
        });
    }
}
