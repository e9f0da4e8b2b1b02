/*
 * Hosts a SceneSdkSignFragment child that is created the first time this fragment is shown to the
 * user, and passes this fragment's visibility on to it. The container is pulled up under the
 * status bar by a negative top margin and padded down by the same height, so it reaches the top of
 * the screen while its content starts below the status bar. A StatsReporter registration lasts for
 * the view's lifetime. onSunbscribe, marked for the event bus, calls the child's onResume directly
 * on code 12.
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
import com.obraren.sceneadsdk.support.functions.sign_fuli.fragment.SceneSdkSignFragment;

import org.greenrobot.eventbus.Subscribe;

import unnamed.AdReporter;
import unnamed.EventMessage;
import unnamed.Logger;
import unnamed.SdkSwitchHelper;
import unnamed.StatsReporter;
import unnamed.StatusBarUtil;

/**
 * 福利fragment
 */
public class FuLiFragment extends BaseFragment {

    /**
     * Stays null until the first visible hint after attach, so every use of it checks for null
     * first.
     */
    public SceneSdkSignFragment signFragment;
    /**
     * Keeps the child from being added twice, since setUserVisibleHint can be called many times.
     */
    public boolean signFragmentAdded = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fu_li;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // 我们屏幕的最顶端是状态栏，所以需要状态栏的的高度，进行适配
        final View fragmentFuliContainer = findViewById(R.id.fragment_fuli_container);
        // post delays the change until the view is attached. The activity check covers the
        // fragment being detached before the posted code runs.
        fragmentFuliContainer.post(() -> {
            if (getActivity() == null) {
                return;
            }
            // 获取状态栏高度
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity().getResources());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // For example, a status bar height of 72 px gives a top margin of -72 and a top
            // padding of 72, which cancel out for the content.
            params.topMargin = -statusBarHeight;
            fragmentFuliContainer.setLayoutParams(params);
            fragmentFuliContainer.setPadding(0, statusBarHeight, 0, 0);
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        StatsReporter.register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        StatsReporter.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.d("*** hidden = " + hidden + "   is null? = " + (signFragment == null));

        if (signFragment != null) {
            // Hide/show transactions arrive here and visibility hints arrive in
            // setUserVisibleHint, and both are forwarded to the child.
            signFragment.setUserVisibleHint(!hidden);
        }
    }

    private void resumeSignFragment() {
        if (signFragment != null) {
            // Calls the child's onResume directly, outside the normal lifecycle.
            signFragment.onResume();
        }
    }

    @Subscribe
    public void onSunbscribe(EventMessage message) {
        switch (message.getWhat()) {
            case 12:
                resumeSignFragment();
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Logger.d("*** isVisibleToUser = " + isVisibleToUser + "   is null? = " + (signFragment == null));

        // isAdded keeps the child fragment manager from being used before attach. A visible hint
        // before attach adds nothing, and the child is added on the next visible hint after
        // attach.
        if (isVisibleToUser && !signFragmentAdded && isAdded()) {
            signFragment = SceneSdkSignFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.fragment_fuli_container, signFragment, "fuli").commitAllowingStateLoss();
            signFragmentAdded = true;

            // On the first add, stores false under this flag if it was still true or unset.
            if (SdkSwitchHelper.getBoolean("isFirstInSceneSdkFragment", true)) {
                SdkSwitchHelper.putBoolean("isFirstInSceneSdkFragment", false);
            }
        }

        if (signFragment != null) {
            signFragment.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                // Reports a fixed label every time the page becomes visible once the child exists,
                // including the hint that creates the child.
                AdReporter.report("赚现金", "");
            }
        }
    }

}
