/*
 * Hosts a BqGameFragment as a lazily added child under the status bar. Nothing is added until the
 * fragment first becomes visible while attached. Visibility changes from setUserVisibleHint and
 * onHiddenChanged are forwarded to the child, and an EventMessage whose what is 12 calls the
 * child's onResume. StatsReporter registration spans from onCreateView to onDestroyView.
 */
package com.obraren.callshow.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.BqGameFragment;

import org.greenrobot.eventbus.Subscribe;

import unnamed.AdReporter;
import unnamed.EventMessage;
import unnamed.StatusBarUtil;
import unnamed.StatsReporter;

public class BaoQuGameFragment extends BaseFragment {

    public BqGameFragment bqGameFragment;
    /**
     * Ensures only one child is ever added, even though setUserVisibleHint can fire many times.
     */
    public boolean childAdded =false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bao_qu;
    }

    @Override
    public void initData2(Bundle bundle) {
        View container = findViewById(R.id.fragment_baoqu_container);
        // Posted so it runs after the view is attached; it skips the work if the activity is
        // already gone by then.
        container.post(() -> {
            if (getActivity() != null) {
                Resources resources = getActivity().getResources();
                int barHeight = StatusBarUtil.getStatusBarHeight(resources);
                //容器上移状态栏高度，再用同样大小的顶部内边距把内容推回原位
                FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                containerParams.topMargin = -barHeight;
                container.setLayoutParams(containerParams);
                container.setPadding(0, barHeight, 0, 0);
            }
        });


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered before the view is built and unregistered in onDestroyView, so the @Subscribe
        // handler only receives events while a view exists.
        StatsReporter.register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        StatsReporter.unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isAdded() is required before using the child fragment manager. commitAllowingStateLoss
        // lets the add go through even after state has been saved.
        if (isVisibleToUser && !childAdded && isAdded()) {
            bqGameFragment = new BqGameFragment();
            getChildFragmentManager().beginTransaction().add(R.id.fragment_baoqu_container, bqGameFragment, "baoqu").commitAllowingStateLoss();
            childAdded = true;
        }
        // Also runs on the same call that creates the child, so the first showing is both
        // forwarded and reported.
        if (bqGameFragment != null && isVisibleToUser) {
            bqGameFragment.setUserVisibleHint(isVisibleToUser);
            AdReporter.reportModuleShow("豹趣小游戏", "");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (bqGameFragment != null) {
            // Hidden maps to not visible, so hide and show keep the child's hint in step without
            // reporting a module show.
            bqGameFragment.setUserVisibleHint(!hidden);
        }
    }

    @Subscribe
    public void onSunbscribe(EventMessage msg) {
        // Only what == 12 is handled; all other messages are ignored.
        switch (msg.getWhat()) {
            case 12:
                resumeGame();
                break;
        }
    }

    private void resumeGame() {
        bqGameFragment.onResume();
    }

}
