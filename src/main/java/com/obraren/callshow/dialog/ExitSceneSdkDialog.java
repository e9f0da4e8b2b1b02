/*
 * Shows a dialog with a reward line that has its number in bold, confirm and cancel buttons, and a
 * banner ad slot. Clicks on the two buttons go to the listeners the caller supplies through
 * setClickListeners. The dialog never dismisses itself on a click, so those listeners decide what
 * happens. Creation inflates the layout, sizes the window to the screen width, wires the views and
 * starts loading the ad for position 17, which is shown in the container once it has loaded.
 */
package com.obraren.callshow.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import unnamed.DisplayUtils;

/**
 * 退出 SDK 弹窗
 */
public class ExitSceneSdkDialog extends AppCompatDialog implements View.OnClickListener {

    public TextView contentText;

    public Button confirmButton;

    public Button cancelButton;

    public FrameLayout adContainer;

    /**
     * Kept in a field because the load callback calls show on it; it is assigned before load()
     * runs, so the callback can reach it.
     */
    public AdWorker adLoader;

    public View.OnClickListener confirmListener;

    public View.OnClickListener cancelListener;

    /**
     * Used for inflating, window sizing, and loading and showing the ad, in place of the dialog's
     * own context.
     */
    public Activity activity;

    public ExitSceneSdkDialog(@NonNull Activity context) {
        super(context);
        activity = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // If no listener is set, or the click is on another view, nothing happens beyond the
        // analytics tracking below.
        if (v.getId() == R.id.btn_confirm) {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        } else if (v.getId() == R.id.btn_cancel) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        }
        // Runs for every click, after any forwarded listener.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside touches do not close the dialog; setCancelable is left unchanged here.
        setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_exit_scene_sdk, null);
        setContentView(view);

        // 设置窗口大小
        setupWindow();

        initViews(view);
    }

    /**
     * 设置点击监听器
     */
    public void setClickListeners(View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    /**
     * 设置窗口大小
     */
    private void setupWindow() {
        Window window = getWindow();
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is the first element of the screen size that DisplayUtils returns; the height
            // keeps the window's existing value.
            lp.width = DisplayUtils.getScreenSize(activity)[0];
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    /**
     * 初始化views
     */
    public void initViews(View root) {
        contentText = root.findViewById(R.id.tv_content);
        confirmButton = root.findViewById(R.id.btn_confirm);
        cancelButton = root.findViewById(R.id.btn_cancel);
        adContainer = root.findViewById(R.id.fl_ad_container);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);


        // Span indices 4 to 7, with 7 excluded, cover characters 4, 5 and 6. Those are "100",
        // after the four leading characters, so only the number is bold.
        SpannableString sp = new SpannableString("最高领取100万金币");
        sp.setSpan(new StyleSpan(Typeface.BOLD),4,7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(sp);
        String adPosition = "17";
        // Must run after adContainer has been looked up, because the ad parameters take it as the
        // banner container.
        loadAd(adPosition);

    }

    private void loadAd(String adPosition){
        AdWorkerParams params = new AdWorkerParams();

        params.setBannerContainer(adContainer);

        adLoader = new AdWorker(activity, new SceneAdRequest(adPosition), params, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                // Clearing the container and its background first means only the ad placed there
                // by show() remains.
                adContainer.removeAllViews();
                adContainer.setBackground(null);
                adLoader.show(activity);
            }

            @Override
            public void onAdFailed(String s) {
                // A failed load is only logged; the container keeps what it held and the buttons
                // still work.
                Log.e("aaa","*** setupAd onAdFailed = " + s+"   adPosition = "+adPosition);
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onVideoFinish() {

            }

            @Override
            public void onAdShowFailed() {

            }

            @Override
            public void onAdShowed() {

            }
        });

        adLoader.load();
    }

}
