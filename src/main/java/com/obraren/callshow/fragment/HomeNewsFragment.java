/*
 * Pulls a news container up under the status bar once it has been laid out, and records whether
 * that step and onResume have happened.
 */
package com.obraren.callshow.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseFragment;

import unnamed.StatusBarHelper;

public class HomeNewsFragment extends BaseFragment {

    @BindView(R.id.fragment_news_container)
    public FrameLayout mFrameLayout;

    public boolean layoutDone = false;
    public boolean resumed = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_news;
    }

    @Override
    public void initData2(Bundle instance) {
        View fragmentContainer = findViewById(R.id.fragment_news_container);
        // Posted so the change applies after layout; layoutDone becomes true only once this has
        // run.
        fragmentContainer.post(() -> {
            int statusBarHeight = StatusBarHelper.getStatusBarHeight(getResources());

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Only a negative top margin is set, with no matching padding, so the content starts
            // at the top of the screen behind the status bar.
            params.topMargin = -statusBarHeight;
            fragmentContainer.setLayoutParams(params);

            layoutDone = true;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on the first resume and never reset in this class.
        this.resumed = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
