/*
 * Displays an app update prompt in a full-screen dialog, filled from the arguments versionName,
 * apkSize, des and downloadUrl set by the caller. initViews keeps the download URL in a field for
 * the click handler. The update button starts an APK download whose notification is titled from
 * the app name. Both buttons report their click under source 1 and dismiss.
 */
package com.obraren.callshow.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseDialog;

import unnamed.AdReporter;
import unnamed.ApkDownloader;

public class CheckUpdateDialog extends BaseDialog {

    /**
     * 关闭VIEW
     */
    public ImageView closeView;
    /**
     * 版本号
     */
    public TextView versionView;
    /**
     * APK大小
     */
    public TextView apkSizeView;
    /**
     * 描述
     */
    public TextView descView;
    /**
     * 更新
     */
    public TextView updateButton;
    /**
     * 下载链接
     */
    public String downloadUrl;

    public CheckUpdateDialog(FragmentActivity activity) {
        super(activity);
    }

    public CheckUpdateDialog() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_check_update;
    }

    @Override
    public void initViews(View parent) {
        closeView = parent.findViewById(R.id.iv_close);
        versionView = parent.findViewById(R.id.tv_version);
        apkSizeView = parent.findViewById(R.id.tv_apk_size);
        descView = parent.findViewById(R.id.tv_des);
        updateButton = parent.findViewById(R.id.btn_update);
        Bundle bundle = getArguments();
        // With no arguments the texts keep their layout values and downloadUrl stays null, so the
        // update button only dismisses.
        if (bundle != null) {
            String versionName = bundle.getString("versionName");
            float apkSize = bundle.getFloat("apkSize");
            String des = bundle.getString("des");
            downloadUrl = bundle.getString("downloadUrl");
            versionView.setText(versionName);
            // Size is a float in megabytes, e.g. 12.5f gives "大约消耗：12.5M"; a missing key reads as
            // 0.0.
            apkSizeView.setText("大约消耗：" + apkSize + "M");
            descView.setText(des);

        }

        bindClickListener(R.id.iv_close);
        bindClickListener(R.id.btn_update);
    }

    @Override
    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.iv_close:
                AdReporter.reportClick("首页", 1, "关闭");
                dismiss();
                break;
            case R.id.btn_update:
                AdReporter.reportClick("首页", 1, "立即更新");
                // A null or empty URL skips the download, but the click is still reported and the
                // dialog dismissed.
                if (!TextUtils.isEmpty(downloadUrl)) {
                    String app_name = getResources().getString(R.string.app_name);
                    String notiText = app_name + "新版本下载";
                    ApkDownloader.download(downloadUrl, app_name, notiText, getContext());
                }
                dismiss();
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set in onCreate so it applies before the dialog is created.
        setStyle(0, R.style.FullScreenDialog);
    }
}
