/*
 * Asks in a full-screen dialog whether to apply a theme. The confirm button calls the supplied
 * callback's onSuccess and the cancel button calls onCancel, and each then dismisses.
 */
package com.obraren.callshow.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseDialog;

/**
 * 是否设置为来电主题
 */
public class IsSetThemeDialog extends BaseDialog {

    /**
     * Static, so every instance shares it and each newInstance call replaces it.
     */
    public static ThemeCallback callback;

    public IsSetThemeDialog() {
    }

    public static IsSetThemeDialog newInstance(FragmentActivity context, ThemeCallback cb) {
        callback = cb;
        IsSetThemeDialog dialog = new IsSetThemeDialog(context);
        return dialog;
    }

    public IsSetThemeDialog(FragmentActivity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_is_set_theme;
    }

    @Override
    public void initViews(View root){
        bindClickListener(R.id.btn_sure);
        bindClickListener(R.id.btn_cancel);
    }

    @Override
    public void onViewClick(@IdRes int viewId) {
        if (viewId==R.id.btn_cancel){
            // A null callback still lets either button dismiss the dialog.
            if (callback!=null)
                callback.onCancel();
            dismiss();
        }else if (viewId==R.id.btn_sure){
            if (callback!=null)
                callback.onSuccess();
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog itself is created, so the full-screen style applies
        // to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
    }

    public interface ThemeCallback{
        void onSuccess();
        void onCancel();
    }
}
