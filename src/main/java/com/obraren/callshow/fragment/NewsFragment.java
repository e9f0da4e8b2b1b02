/*
 * Hosts a full-screen container that is pulled up by the status bar height, so its content extends
 * under the status bar. It also records whether the fragment has been resumed, and passes
 * visibility hints on to the superclass unchanged.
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

public class NewsFragment extends BaseFragment {

    @BindView(R.id.fragment_news_container)
    public FrameLayout mFrameLayout;
    public boolean userVisible = false;
    public boolean resumed = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        View container = findViewById(R.id.fragment_news_container);
        // Posted so the resize runs after the view is attached; getResources then has a context.
        container.post(() -> {
            int offset = StatusBarHelper.getStatusBarHeight(getResources());
            // 容器上移状态栏高度，沉浸到状态栏下
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A negative top margin of the status bar height, for example -72 px when the bar is
            // 72 px, shifts the container up by exactly that height.
            lp.topMargin = -offset;
            container.setLayoutParams(lp);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume and never cleared in this class.
        resumed = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
