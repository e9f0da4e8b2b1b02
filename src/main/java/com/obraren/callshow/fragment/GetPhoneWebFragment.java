/*
 * Hosts an embedded SceneWebFragment in this fragment's container and creates it the first time
 * the page becomes visible. Visibility changes come in through setUserVisibleHint and
 * onHiddenChanged and are passed on to the child. An EventMessage with what 12 resumes the child,
 * and initData2 stretches the container under the status bar.
 */
package com.obraren.callshow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.sceneadsdk.adcore.web.SceneWebFragment;

import org.greenrobot.eventbus.Subscribe;

import unnamed.StatsReporter;
import unnamed.AdReporter;
import unnamed.EventMessage;
import unnamed.StatusBarHelper;
import unnamed.ThreadHelper;

public class GetPhoneWebFragment extends BaseFragment {

    public String title;
    public String url;

    public boolean userVisible;
    public SceneWebFragment webFragment;
    /**
     * Makes sure the child web fragment is added only once; it stays true for the life of this
     * instance.
     */
    public boolean webAttached = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scenesdk_web;
    }

    private void initDefaults() {
        title = "抽手机";
        url = "http://service.example/scenead_frontend_service/common?funid=106&appid=1&isTab=1&hideTitle=1";
    }

    private void resumeWebFragment() {
        if (webFragment != null) {
            webFragment.onResume();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration lasts from view creation until onDestroyView undoes it.
        StatsReporter.register(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        StatsReporter.unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (webFragment != null) {
            // Forwards the inverse of hidden, so hiding the page marks the child not visible;
            // before the child exists, nothing happens.
            webFragment.setUserVisibleHint(!hidden);
        }
    }

    @Subscribe
    public void onSunbscribe(EventMessage eventMessage) {
        if (eventMessage.getWhat() == 12) {
            resumeWebFragment();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Runs 50 ms later with the isVisibleToUser of this call, so each hint acts on its own
        // value even if another hint arrives in between.
        ThreadHelper.runDelayed(new Runnable() {
            @Override
            public void run() {
                // 首次可见时才创建并添加网页 Fragment
                if (isVisibleToUser && !webAttached && isAdded()) {
                    webFragment = SceneWebFragment.newInstance();
                    // Fills url and title, so it must run before setUrl and before the title
                    // report.
                    initDefaults();

                    webFragment.setUrl(url);

                    // isAdded is checked above because getChildFragmentManager throws on a
                    // fragment that is not attached; commitAllowingStateLoss lets the add go
                    // through even after state was saved.
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.fragment_scenesdk_web_container, webFragment, "scenesdkweb")
                            .commitAllowingStateLoss();
                    webAttached = true;
                }

                // Only visible hints reach the child here, and the page title is reported on each
                // of them.
                if (webFragment != null && isVisibleToUser) {
                    webFragment.setUserVisibleHint(isVisibleToUser);
                    AdReporter.reportPageTitle(title, "");
                }
            }
        }, 50L);
    }

    @Override
    public void initData2(Bundle savedInstance) {
        View fragmentContainer = findViewById(R.id.fragment_scenesdk_web_container);
        // Posting defers the change until the container is attached; the activity check skips it
        // if the fragment was detached in the meantime.
        fragmentContainer.post(() -> {
            if (getActivity() != null) {
                int statusBarHeight = StatusBarHelper.getStatusBarHeight(getActivity().getResources());

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // A negative margin with equal top padding lets the container draw under the
                // status bar while its content starts below it; for example, a 72 px bar gives
                // topMargin -72 and paddingTop 72.
                params.topMargin = -statusBarHeight;
                fragmentContainer.setLayoutParams(params);

                fragmentContainer.setPadding(0, statusBarHeight, 0, 0);
            }
        });
    }
}
