/*
 * Base fragment whose onCreateView returns a bare FrameLayout that is filled lazily: the real
 * layout is inflated, then initView and initData run, once the view exists, the host activity is
 * created and the fragment is visible to the user. That check runs from both onActivityCreated and
 * setUserVisibleHint, and dataLoaded limits the sequence to one run per instance; only the
 * onActivityCreated path also opens the subclass's target route. findViewById searches that
 * container, and a destroyed flag set in onDestroy stops showLoading.
 */
package com.obraren.sceneadsdk.adcore.base.views.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import unnamed.DialogUtils;
import unnamed.AgreementNavigator;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onActivityCreated; one of the conditions for the lazy load.
     */
    protected boolean activityCreated;

    protected ViewGroup contentView;
    /**
     * Set on every onCreateView and never cleared.
     */
    protected boolean viewCreated;

    /**
     * Guards the lazy load so it runs at most once per instance, even when the kept container is
     * returned again on view recreation.
     */
    protected boolean dataLoaded;

    protected Dialog loadingDialog;

    protected boolean isDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract int getLayoutId();

    /**
     * Does nothing after onDestroy; otherwise the dialog is built on first use and reused.
     */
    public void showLoading() {
        if (destroyed) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog();
        }

        if (!isDialogShowing())
            loadingDialog.show();
    }

    /**
     * The dialog instance is kept so a later showLoading can show it again.
     */
    public void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    protected Dialog createLoadingDialog() {
        return DialogUtils.createLoadingDialog(getActivity());
    }

    /**
     * Subclasses return a non-empty route to have navigateToRoute open it after the first load
     * from onActivityCreated; the default null opens nothing.
     */
    protected String getTargetRoute() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is kept across view recreation, so a returning fragment gets the same
        // FrameLayout with its layout already inside; without an inflater the application context
        // is used instead.
        if (contentView == null) {
            final Context context = inflater != null ? inflater.getContext() : SceneAdSdk.getApplication();

            contentView = new FrameLayout(context);
        }
        viewCreated = true;

        return contentView;
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Lets a pager-style visibility change trigger the load once view and activity are ready;
        // this path does not call navigateToRoute.
        if (viewCreated && activityCreated && !dataLoaded) {
            inflateLayout();
            initView();
            initData();
            dataLoaded = true;
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser); // 这里加上自动埋点
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activityCreated = true;

        // dataLoaded makes inflate, initView and initData run once, whichever callback comes
        // first. initView always runs before initData, which uses the views it found.
        if (viewCreated && !dataLoaded && getUserVisibleHint()) {
            inflateLayout();
            initView();
            initData();
            dataLoaded = true;

            navigateToRoute();
        }
    }

    /**
     * Replaces the content of the container with the layout of this fragment.
     */
    private void inflateLayout() {
        if (contentView == null) {
            return;
        }

        // Clearing first keeps a second inflate from stacking two copies of the layout.
        contentView.removeAllViews();
        // attachToRoot true puts the inflated views directly inside contentView, which
        // findViewById then searches.
        LayoutInflater.from(contentView.getContext()).inflate(getLayoutId(), contentView, true);
    }

    private boolean destroyed;

    public boolean wasDestroyed() {
        return destroyed;
    }

    @Override
    public void onDestroy() {
        destroyed = true;

        super.onDestroy();
    }

    private String pageId;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public boolean shouldTrackPage() {
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        // Returns null before onCreateView or when the id is not in the inflated layout; the
        // result is cast to the type the caller assigns, so a wrong type fails with
        // ClassCastException at the assignment.
        return contentView != null ? contentView.findViewById(id) : null;
    }

    private String routeName;

    /**
     * Returns this so the call can be chained onto construction.
     */
    public BaseFragment setRouteName(String routeName) {
        this.routeName = routeName;
        return this;
    }

    protected void navigateToRoute() {
        final String route = getTargetRoute();
        if (!TextUtils.isEmpty(route)) {
            // The source route is recorded only when a route name was set, and before navigating.
            if (!TextUtils.isEmpty(routeName))
                AgreementNavigator.setSourceRoute(routeName);

            AgreementNavigator.with(getContext()).navigate(route);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden); // 这里加上自动埋点
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();

        SensorsDataAutoTrackHelper.trackFragmentResume(this); // 这里加上自动埋点
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState); // 这里加上自动埋点
    }
}
