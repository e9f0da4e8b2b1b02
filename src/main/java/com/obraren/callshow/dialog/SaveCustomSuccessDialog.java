/*
 * Shows a success prompt after a custom call screen is saved. Its wording depends on whether a
 * call show is already set, and its clicks are reported under different event ids according to the
 * type passed to showWithType. Callers construct it with show and then call showWithType, which
 * stores the type before showing so the show event and later click events follow the same branch.
 */
package com.obraren.callshow.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseDialog;

import unnamed.AdReporter;
import unnamed.AgreementNavigator;
import unnamed.ThemeManager;

public class SaveCustomSuccessDialog extends BaseDialog {

    /**
     * 2 selects the button-related set of tracking events; every other value selects the other
     * set.
     */
    public int type;

    public SaveCustomSuccessDialog() {
    }

    public SaveCustomSuccessDialog(FragmentActivity activity) {
        super(activity);
    }

    public static SaveCustomSuccessDialog show(FragmentActivity activity) {
        return new SaveCustomSuccessDialog(activity);
    }

    @Override
    public void initViews(View contentView) {
        bindClickListener(R.id.btn_sure);
        bindClickListener(R.id.btn_cancel);
        TextView tvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        TextView tvSure = (TextView) findViewById(R.id.btn_sure);

        // Checked once when the views are built, so a change made while the dialog is open is not
        // reflected.
        if (ThemeManager.hasCallShowSet()) {
            tvSubTitle.setText("发现更多来电秀");
            tvSure.setText("前往查看");
        } else {
            tvSubTitle.setText("还没有设置来电秀");
            tvSure.setText("立即设置");
        }
    }

    @Override
    public void onViewClick(int viewId) {
        if (viewId == R.id.btn_sure) {
            if (type == 2) {
                AdReporter.trackModuleEvent("来电秀个性接挂模块", "个性按钮成功弹窗点击立即设置", 11);
            } else {
                AdReporter.trackModuleEvent("来电秀个性接挂模块", "个性接挂成功弹窗点击立即设置", 17);
            }
            // Both labels of this button lead to the same page; only the text differs.
            AgreementNavigator.startPage(7, getContext(), "from", "SaveCustomSuccessDialog");
        } else if (viewId == R.id.btn_cancel) {
            if (type == 2) {
                AdReporter.trackModuleEvent("来电秀个性接挂模块", "个性按钮成功弹窗点击算了", 12);
            } else {
                // 个性接挂算了
                AdReporter.trackModuleEvent("来电秀个性接挂模块", "个性接挂成功弹窗点击算了", 18);
            }
        }
        // Reached for any click, so both buttons close the dialog.
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_save_custom_success;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.FullScreenDialog);
    }

    public void showWithType(int type) {
        this.type = type;
        showDialog("custom");
        if (this.type == 2) {
            AdReporter.trackModuleEvent("来电秀个性接挂模块", "个性按钮设置成功弹窗展示", 10);
        } else {
            // 个性接挂设置成功弹窗展示
            AdReporter.trackModuleEvent("来电秀个性接挂模块", "个性接挂设置成功弹窗展示", 16);
        }
    }

}
