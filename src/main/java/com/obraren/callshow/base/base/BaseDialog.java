/*
 * Base for DialogFragments that subclasses complete with a layout id, initViews and onViewClick.
 * showDialog adds the fragment to the host activity's FragmentManager under a tag. onCreateView
 * removes the title and inflates the layout, and onViewCreated hands the view to initViews. Clicks
 * on views registered with bindClickListener reach onViewClick through onClick. The host activity
 * is held only weakly and dismiss clears it. Resume, hidden and visibility changes and view
 * creation are reported to Sensors Data.
 */
package com.obraren.callshow.base.base;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

/**
 * @Description: Dialog基类
 */
public abstract class BaseDialog extends DialogFragment implements View.OnClickListener {

    public DialogListener dialogListener;
    /**
     * Set only by the FragmentActivity constructor. The no-argument constructor leaves it null,
     * and showDialog dereferences it, so that constructor must be used before showing.
     */
    public WeakReference<FragmentActivity> activityRef;

    public String getClassName() {
        return getClass().getSimpleName();
    }

    public interface DialogListener {
        void onConfirm();

        void onCancel();
    }

    public abstract int getLayoutId();

    public abstract void initViews(View view);

    public abstract void onViewClick(@IdRes int id);

    public void setListener(DialogListener listener) {
        dialogListener = listener;
    }

    public BaseDialog() {
    }

    public BaseDialog(FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void dismiss() {
        // Clearing the reference means a later showDialog on this same instance finds no activity
        // and does nothing. dismissAllowingStateLoss avoids an exception when the activity state
        // is already saved.
        if (activityRef != null) {
            activityRef.clear();
        }
        dismissAllowingStateLoss();
    }


    /**
     * commitAllowingStateLoss lets the add go through even after the activity has saved its state,
     * at the risk of the fragment being lost on restore.
     */
    public void showDialog(String dialogTag) {
        if (activityRef.get() != null) {
            FragmentManager mFragmentManager = activityRef.get().getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.add(BaseDialog.this, dialogTag);
            mFragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 因为Dialog没有activity那样的全局上下文，所以findViewById需要通过View来获取
     *
     * @param id R.id.xxx
     * @param <T> Generics
     * @return View
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public final <T extends View> T findViewById(@IdRes int id) {
        // getView is null before onCreateView and after the view is destroyed, so callers get null
        // in those windows.
        View view = getView();
        if (view == null) {
            return null;
        }

        return (T) view.findViewById(id);
    }

    public void setBackgroundColor(@ColorInt int color) {
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow == null) return;
        dialogWindow.setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * Ids with no matching view are skipped silently. Call this from initViews or later, when
     * getView already returns the inflated layout.
     */
    public void bindClickListener(@IdRes int id) {
        View view = findViewById(id);
        if (view == null) return;
        view.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The subclass handles the click first, and only then is the click reported.
        onViewClick(v.getId());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists here but the inflated view has not yet been placed in it, so
        // the title feature can still be removed.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉头部
        // With a null container, inflate returns the layout root itself. With a non-null
        // container, the layout is attached to it and the container is returned instead.
        return inflater.inflate(getLayoutId(), container);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Does nothing until both the dialog and its window exist. Width and height may be pixel sizes
     * or ViewGroup.LayoutParams constants such as MATCH_PARENT.
     */
    public void setWindowSize(int width, int height) {//初始化界面宽度
        Dialog mDialog = getDialog();
        if (mDialog == null) return;
        Window mWindow = mDialog.getWindow();
        if (mWindow == null) return;
        mWindow.setLayout(width, height);
    }

    /**
     * Same null guards as setWindowSize. The amount ranges from 0, meaning no dimming behind the
     * dialog, to 1, meaning fully dark.
     */
    public void setDimAmount(float dimeAmount) {
        Dialog mDialog = getDialog();
        if (mDialog == null) return;
        Window mWindow = mDialog.getWindow();
        if (mWindow == null) return;
        mWindow.setDimAmount(dimeAmount);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
