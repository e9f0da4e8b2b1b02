/*
 * Gives the app's activities a shared lifecycle. onCreate drops the title bar, sets the layout
 * from getLayoutId unless that returns -1, binds ButterKnife views and then calls initViews.
 * onDestroy dismisses the loading dialog and unbinds. Only one LoadingDialog is kept in
 * loadingDialog, and each show call dismisses a visible one before it creates the replacement.
 * Pause and resume are reported to MobclickAgent, and getResources caps the font scale.
 */
package com.obraren.callshow.base.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.obraren.callshow.base.dialog.LoadingDialog;

import unnamed.ThreadHelper;
import unnamed.StatusBarUtil;
import unnamed.MainThreadHelper;

/**
 *@Description: Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Holds the current loading dialog. It is set to null once a delayed dismiss finds it showing.
     */
    public LoadingDialog loadingDialog;

    public Unbinder unbinder;

    public Activity getActivity() {
        return BaseActivity.this;
    }

    public abstract int getLayoutId();

    /**
     * 初始化View
     */
    public abstract void initViews(Bundle savedInstanceState);

    /**
     * The check runs inside the task handed to MainThreadHelper.postDelayed with 100L. So it reads
     * loadingDialog when the task runs, not at call time, and acts on whichever dialog is current
     * then. The field is cleared only if that dialog was showing.
     */
    public void dismissLoadingDialog() {
        MainThreadHelper.postDelayed(() -> {
            Dialog dialog = loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                ThreadHelper.postToMain(() -> dialog.dismiss());
                loadingDialog = null;
            }
        }, 100L);
    }

    public String getClassName() {
        return getClass().getSimpleName();
    }

    /**
     * A visible dialog is dismissed first so two loading dialogs never stack; isTask is passed
     * through to LoadingDialog unchanged.
     */
    public void showLoadingDialog(String message, boolean isTask) {
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.dismissDialog();
        }
        loadingDialog = new LoadingDialog(this, message, isTask);
        loadingDialog.showDialog();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any scale other than 1 is replaced: above 1 becomes 1.15, below 1 falls back to the
        // default 1.0. For example, 1.3 gives 1.15 and 0.85 gives 1.0.
        if (res.getConfiguration().fontScale != 1) {
            // 非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            if (res.getConfiguration().fontScale > 1) {
                newConfig.fontScale = 1.15f;
            }

            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    public void setStatusBarColor(@ColorInt int color) {
        StatusBarUtil.setColor(this, color);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because a window feature can't be requested once
        // content is added. Binding follows setContentView so the views exist, and initViews runs
        // last so the bound fields are ready.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int layoutId = getLayoutId();
        if (layoutId != -1) {
            setContentView(layoutId);
        }
        unbinder = ButterKnife.bind(this);
        initViews(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        dismissLoadingDialog();
        if (null != unbinder) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getApplicationContext());
    }

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    public void showLoadingDialog(String message) {
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.dismissDialog();
        }
        loadingDialog = new LoadingDialog(this, message, false);
        loadingDialog.showDialog();
    }

}
