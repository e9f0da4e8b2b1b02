/*
 * Web tab variant of WebFragment that uses its own layout and pads its root view down by the
 * status-bar height, so page content starts below the bar.
 */
package com.obraren.callshow.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;

import com.obraren.callshow.R;

import unnamed.StatusBarUtil;

public class TabWebFragment extends WebFragment {

    @BindView(R.id.layout_root)
    public ViewGroup mLayoutRoot;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_web;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        int topPadding = StatusBarUtil.getStatusBarHeight(getResources());
        // Replaces any existing padding with top-only padding.
        mLayoutRoot.setPadding(0, topPadding,0, 0);
    }
}
