/*
 * Shows a non-cancelable dialog asking the user to turn on permissions. Its text and tracking
 * codes depend on dialogType: 4, 5, 6, or any other value. The three static factories build the
 * dialog, report an entry and show it under one fixed tag. Only showForType maps the type to codes
 * 30/31/19; the other two always report 19. On the open button, type 6 starts a permission request
 * through the fragment when one was given, or else through the activity. Every other type opens
 * the repair-tool activity. Both paths post event 36.
 */
package com.obraren.callshow.dialog;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SizeUtils;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseDialog;

import unnamed.EventBusHelper;
import unnamed.EventMessage2;
import unnamed.AdReporter;
import unnamed.PermissionRequester;
import unnamed.SdkSwitchHelper;

/**
 * 权限强化弹窗
 */
public class PermissionStrongDialog extends BaseDialog {

    /*弹窗类型：4 壁纸，5 铃声，6 修改系统设置，其他为来电秀*/
    private int dialogType;

    private Fragment fragment;

    private Runnable onCloseCallback;

    @Override
    public int getLayoutId() {
        // When the application reports isStoreCheckHide, the trial layout is used instead of the
        // regular one.
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()){
            return R.layout.fragment_permission_strong_trial;
        }else{
            return R.layout.fragment_permission_strong;
        }
    }

    public PermissionStrongDialog() {
    }

    public PermissionStrongDialog(FragmentActivity activity) {
        super(activity);
    }

    public PermissionStrongDialog(FragmentActivity activity, int dialogType) {
        super(activity);
        this.dialogType = dialogType;
    }

    /**
     * Keeps the fragment so a type-6 request can go through it. The dialog itself is still
     * attached to the fragment's activity.
     */
    public PermissionStrongDialog(Fragment fragment, int dialogType) {
        super(fragment.getActivity());
        this.dialogType = dialogType;
        this.fragment = fragment;
    }

    public static void showBasic(FragmentActivity activity) {
        PermissionStrongDialog dialog = new PermissionStrongDialog(activity);
        dialog.setCancelable(false);
        AdReporter.trackEntry("视频详情页", 19);
        dialog.showDialog("check_close_callshow");
    }

    public static void showForType(FragmentActivity activity, int dialogType) {
        PermissionStrongDialog dialog = new PermissionStrongDialog(activity, dialogType);
        dialog.setCancelable(false);
        int action = 0;
        // Example: dialogType 5 is reported as entry 31, and type 6 falls through to 19.
        if (dialogType == 4) {
            action = 30;
        } else if (dialogType == 5) {
            action = 31;
        } else {
            action = 19;
        }
        AdReporter.trackEntry("视频详情页", action);
        dialog.showDialog("check_close_callshow");
    }

    public static void showForFragment(Fragment fragment, int dialogType) {
        PermissionStrongDialog dialog = new PermissionStrongDialog(fragment, dialogType);
        dialog.setCancelable(false);
        AdReporter.trackEntry("视频详情页", 19);
        dialog.showDialog("check_close_callshow");
    }

    @Override
    public void initViews(View rootView) {
        String tips;
        if (dialogType == 4) {
            tips = "为了保证壁纸正常使用\n部分权限需手动开启";
        } else if (dialogType == 5) {
            tips = "为了保证铃声正常使用\n部分权限需手动开启";
        }else if (dialogType == 6){
            tips = "允许修改系统设置,\n铃声才能设置成功";
        }else {
            tips = "为了保证来电秀正常使用\n部分权限需手动开启";
        }
        TextView tipsTv = (TextView) rootView.findViewById(R.id.tv_tips);
        tipsTv.setText(tips);
        // giveup is not bound here, so only close_iv and open deliver clicks from this method.
        bindClickListener(R.id.close_iv);
        bindClickListener(R.id.open);
    }

    @Override
    public void onViewClick(int viewId) {
        // The close path posts event 36 tagged with the detail page, while the open path posts the
        // same id tagged with the repair-tool page.
        if (viewId == R.id.close_iv || viewId == R.id.giveup) {
            trackAction("关闭");
            dismiss();
            EventBusHelper.getInstance().post(new EventMessage2(36, "视频详情页"));
        } else if (viewId == R.id.open) {
            // Runs before either branch, so the switch state changes whether or not a permission
            // request follows.
            SdkSwitchHelper.updateState(0);
            if (dialogType == 6){
                if (fragment!=null){
                    // Request code 1001 and code 31 go to the requester in both branches. Only the
                    // host differs: the fragment or the activity.
                    PermissionRequester.getInstance().requestForFragment(fragment, 1001, 31);
                }else {
                    PermissionRequester.getInstance().requestForActivity(getActivity(), 1001, 31);
                }
                // Turns off mCanShowStart on the application before leaving for the settings
                // screen.
                CallShowApplication.getCallShowApplication().setmCanShowStart(false);
                dismiss();
            }else{
                trackAction("去开启");
                Intent intent = new Intent();
                // The activity is addressed by class name in this app's package, so renaming or
                // moving that class breaks this path without a compile error.
                ComponentName componentName = new ComponentName(getActivity().getPackageName(),
                        "com.obraren.callshow.activity.FixToolActivity");
                intent.setComponent(componentName);
                // onekey is sent as false.
                intent.putExtra("onekey", false);
                startActivity(intent);
                dismiss();
            }
            EventBusHelper.getInstance().post(new EventMessage2(36, "修复工具页"));
        }
    }

    /**
     * Uses the same type-to-code mapping as showForType: 4 gives 30, 5 gives 31, and anything else
     * gives 19.
     */
    private void trackAction(String action) {
        AdReporter.trackEvent("视频详情页",
                dialogType == 4 ? 30 : dialogType == 5 ? 31 : 19,
                action);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Sets a 310 dp width and a height of -2, which is WRAP_CONTENT, before super.onResume.
        setWindowSize(SizeUtils.dp2px(310f), -2);
        super.onResume();
    }

    public Runnable getCloseCallback() {
        return onCloseCallback;
    }

    public void setCloseCallback(Runnable onCloseCallback) {
        this.onCloseCallback = onCloseCallback;
    }

    private void runCallbackAndDismiss() {
        if (onCloseCallback != null) {
            onCloseCallback.run();
        }
        dismiss();
    }
}
