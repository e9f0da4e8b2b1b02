/*
 * Prompts the user to make this app the default dialer, with a close button and a confirm button
 * that opens the system default-dialer settings; each button logs a click and then dismisses. It
 * is shown only through the static show, which skips it when the device cannot change the default
 * dialer or the app already holds that role.
 */
package com.obraren.callshow.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseDialog;

import unnamed.AdReporter;
import unnamed.AgreementNavigator;
import unnamed.PermissionUtil;
import unnamed.VideoDataLoader;

public class SetDefaultDialerDialog extends BaseDialog {

    public SetDefaultDialerDialog() {
    }

    public SetDefaultDialerDialog(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void initViews(View contentView) {
        bindClickListener(R.id.iv_close);
        bindClickListener(R.id.btn_sure);
    }

    @Override
    public int getLayoutId() {
        CallShowApplication app = CallShowApplication.getCallShowApplication();
        // Picks one of two layouts from an application-wide flag; both must contain iv_close and
        // btn_sure, because initViews binds them.
        return app.isStoreCheckHide() ? R.layout.dialog_set_default_dialer_trial : R.layout.dialog_set_default_dialer;
    }

    @Override
    public void onViewClick(int viewId) {
        if (viewId == R.id.iv_close) {
            AdReporter.trackClick("视频详情页", 4, "关闭");
            dismiss();
        } else if (viewId == R.id.btn_sure) {
            AdReporter.trackClick("视频详情页", 4, "确认");
            AgreementNavigator.openDefaultDialerSettings(getActivity());
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.FullScreenDialog);
    }

    public static void show(FragmentActivity activity) {
        if (PermissionUtil.canSetDefaultDialer() && !VideoDataLoader.isDefaultDialer(activity)) {
            SetDefaultDialerDialog dialog = new SetDefaultDialerDialog(activity);
            // Not cancelable, so back presses and outside taps do not close it; only the two
            // buttons do.
            dialog.setCancelable(false);
            dialog.showDialog("dialer");
        }
    }
}
