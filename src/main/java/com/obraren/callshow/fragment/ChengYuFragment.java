/*
 * Hosts an IdiomAnswerFragment as a lazily added child under the status bar. The child is added
 * the first time this fragment becomes visible while attached. After that, setUserVisibleHint and
 * onHiddenChanged forward visibility to it. An EventMessage with what 12 calls the child's
 * onResume. StatsReporter registration lasts from onCreateView to onDestroyView.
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
import com.obraren.sceneadsdk.support.functions.idiom_answer.IdiomAnswerFragment;

import org.greenrobot.eventbus.Subscribe;

import unnamed.AdReporter;
import unnamed.EventMessage;
import unnamed.StatusBarUtil;
import unnamed.StatsReporter;

/**
 * @Description 成语答题
 */
public class ChengYuFragment extends BaseFragment {

    public IdiomAnswerFragment idiomFragment;
    /**
     * Guards against adding the child a second time when visibility toggles.
     */
    public boolean childAdded = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cheng_yu;
    }

    @Override
    public void initData2(Bundle bundle) {
        View container = findViewById(R.id.fragment_chengyu_container);
        // After layout, moves the container up by the status bar height with a negative top
        // margin, then pads its top by the same amount. For a bar height of 24 px, that gives a
        // margin of -24 and padding of 24, so the background reaches under the bar while the
        // content stays in place.
        container.post(() -> {
            if (getActivity() != null) {
                Resources resources = getActivity().getResources();
                int barHeight = StatusBarUtil.getStatusBarHeight(resources);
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
        // Paired with unregister in onDestroyView so events reach onSunbscribe only while the view
        // exists.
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
        // Not visible when hidden; ignored until the child has been created in setUserVisibleHint.
        if (idiomFragment != null) {
            idiomFragment.setUserVisibleHint(!hidden);
        }
    }

    @Subscribe
    public void onSunbscribe(EventMessage msg) {
        // Only what == 12 is acted on.
        switch (msg.getWhat()) {
            case 12:
                resumeIdiom();
                break;
        }
    }

    private void resumeIdiom() {
        idiomFragment.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The child fragment manager may only be used once this fragment is added.
        // commitAllowingStateLoss avoids an exception if state was already saved.
        if (isVisibleToUser && !childAdded && isAdded()) {
            idiomFragment = IdiomAnswerFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.fragment_chengyu_container, idiomFragment, "chengyu").commitAllowingStateLoss();
            childAdded = true;
        }
        // Also runs right after the first add, so the first showing is forwarded and reported as a
        // module show.
        if (idiomFragment != null && isVisibleToUser) {
            idiomFragment.setUserVisibleHint(isVisibleToUser);
            AdReporter.reportModuleShow("成语答题", "");
        }
    }

}
