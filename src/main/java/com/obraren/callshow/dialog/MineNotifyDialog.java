/*
 * Shows a fixed-size, non-cancelable prompt asking the user to turn on notifications. It uses a
 * trial layout instead when the application reports isStoreCheckHide. The close icon only reports
 * a click and dismisses. The open button opens the notification settings, sets the application's
 * mCanShowStart flag to false, reports the click and dismisses.
 */
package com.obraren.callshow.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;

import unnamed.AdReporter;
import unnamed.DisplayUtils;
import unnamed.NotificationUtils;

public class MineNotifyDialog extends AppCompatDialog implements View.OnClickListener{

    public TextView openButton;

    public ImageView closeButton;

    public Activity activity;


    public MineNotifyDialog(@NonNull Activity context) {
        super(context);
        activity = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(false);
        // Neither the back key nor outside touches close it, so only the two buttons do.
        setCancelable(false);
        int layoutId = R.layout.dialog_mine_notify;
        // Both layouts must contain iv_close and btn_open, because initViews looks them up and
        // sets listeners on them without null checks.
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()){
            layoutId = R.layout.dialog_mine_notify_trial;
        }
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        setContentView(view);

        setupWindow();

        initViews(view);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            AdReporter.reportClick("我的", 14, "关闭");
            dismiss();
        } else if (v.getId() == R.id.btn_open) {
            NotificationUtils.openSettings(activity);
            CallShowApplication.getCallShowApplication().setmCanShowStart(false);
            AdReporter.reportClick("我的", 14, "一键开启");
            dismiss();
        }
        // Tracks every click, including clicks on other views.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void setupWindow() {
        Window window = getWindow();
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window is 305 by 317 dp, converted to pixels for this activity's density.
            lp.width = DisplayUtils.dp2px(activity, 305);
            lp.height = DisplayUtils.dp2px(activity, 317);
            // With CENTER gravity, a negative y shifts the window 38 dp above the centre of the
            // screen.
            lp.y = DisplayUtils.dp2px(activity, -38);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    public void initViews(View root) {
        closeButton = root.findViewById(R.id.iv_close);
        openButton = root.findViewById(R.id.btn_open);

        closeButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
    }
}
