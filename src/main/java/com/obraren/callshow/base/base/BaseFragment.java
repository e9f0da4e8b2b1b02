/*
 * Base fragment: onCreateView inflates getLayoutId into rootView and binds ButterKnife to it, and
 * onViewCreated passes the fragment arguments to initData2. Loading-dialog calls are forwarded on
 * the UI thread to the host, but only when the host is a BaseActivity. startActivityWithTransition
 * opens an activity with a shared-element container transform and uses navigating to ignore repeat
 * calls for 500 ms. Visibility, resume, hidden changes and view creation are reported to Sensors
 * Data.
 */
package com.obraren.callshow.base.base;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import unnamed.MainThreadHelper;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description: 所有fragment 的基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set only by showLoadingDialog when the host is a BaseActivity; until then,
     * dismissLoadingDialog does nothing.
     */
    public BaseActivity activity;
    /**
     * Null until onCreateView runs, so findViewById may only be used after it.
     */
    public View rootView;
    public Unbinder unbinder;
    /**
     * True from the start of a navigation until the 500 ms timer in startActivityWithTransition
     * completes.
     */
    public boolean navigating = false;//防抖，防止多次点击重复打开页面

    public abstract int getLayoutId();

    /**
     * 初始化数据
     */
    public abstract void initData2(Bundle bundle);


    public void dismissLoadingDialog() {
        if (activity != null) {
            MainThreadHelper.runOnUiThread(() -> activity.dismissLoadingDialog());
        }
    }

    public String getClassName() {
        return getClass().getSimpleName();
    }

    public <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    public void showLoadingDialog() {
        showLoadingDialog(null, false);
    }

    public void showLoadingDialog(String message, boolean type) {
        FragmentActivity ctx = getActivity();
        if (ctx instanceof BaseActivity) {
            activity = (BaseActivity) ctx;
            MainThreadHelper.runOnUiThread(() -> activity.showLoadingDialog(message, type));
        }
    }

    /**
     * 页面是否已销毁
     *
     * @return true 销毁 false 未销毁
     */
    public boolean isDestroy() {
        // True when the fragment is detached, or when its host is finishing or destroyed. Check it
        // before touching the UI from asynchronous work.
        return (getActivity() == null
                || getActivity().isFinishing()
                || getActivity().isDestroyed());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments returns null when no arguments were set, so initData2 must accept null.
        initData2(getArguments());
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Returns false so the key event isn't consumed; subclasses override it to handle keys.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    public void showLoadingDialog(String message) {
        showLoadingDialog(message, false);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isAdded stops onFragmentVisible from firing when the hint is set before the fragment is
        // attached.
        if (isVisibleToUser && isAdded()) {
            onFragmentVisible();
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * fragment 可见
     */
    public void onFragmentVisible() {

    }

    /**
     * fragment 不可见
     */
    public void onFragmentInvisible() {

    }

    /**
     * The shared-element name is cls.getSimpleName(). For example, for DetailActivity the name is
     * "DetailActivity", and the target's shared element must use the same name.
     */
    public void startActivityWithTransition(View view, Class<?> cls) {
        Intent intent = new Intent(getContext(), cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // While a navigation is in progress, further calls return without starting anything.
        if (!navigating) {
            navigating = true;
            // Both callbacks use the container transform, and the overlay is turned off so shared
            // elements are drawn in the window's own view hierarchy. If the host activity is gone,
            // nothing starts, but the timer below still resets the flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setExitSharedElementCallback(new MaterialContainerTransformSharedElementCallback());
                    activity.setEnterSharedElementCallback(new MaterialContainerTransformSharedElementCallback());
                    activity.getWindow().setSharedElementsUseOverlay(false);
                    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, view, cls.getSimpleName()).toBundle());
                }
            } else {
                startActivity(intent);
            }
            // The single item is delayed 500 ms on RxJava's computation scheduler. onComplete then
            // clears navigating, so taps inside that window are ignored.
            Observable.just(1).subscribeOn(Schedulers.io()).delay(500L, TimeUnit.MILLISECONDS).subscribe(new Observer<Integer>() {
                @Override
                public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                }

                @Override
                public void onNext(@io.reactivex.annotations.NonNull Integer integer) {

                }

                @Override
                public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                }

                @Override
                public void onComplete() {
                    navigating = false;
                }
            });
        }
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
}
