/*
 * Shows the user's liked themes in a three-column grid. initView must run before initData, because
 * initData hands the theme list from ThemeManager to the adapter created there. The empty view is
 * made visible when the list is null or empty at load, and again whenever a data change leaves the
 * adapter with no items. A page view is reported each time the data is initialised.
 */
package com.obraren.callshow.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obraren.callshow.R;
import com.obraren.callshow.adapter.MineLikeAdapter;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.view.EmptyView;

import java.util.List;

import unnamed.AdReporter;
import unnamed.ThemeManager;

/**
 * 我喜欢的视频
 */
public class MineLikeVideoFragment extends BaseFragment {

    public MineLikeAdapter adapter;
    public List<ThemeData> themeList;
    @BindView(R.id.rcy_like)
    public RecyclerView mRcyLike;
    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_like_video;
    }
    @Override
    public void initData2(Bundle savedInstanceState) {
        initView();
        initData();
       //页面入口
        AdReporter.reportPageView("我喜欢的","");
    }

    private void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRcyLike.setLayoutManager(gridLayoutManager);
        adapter = new MineLikeAdapter(getActivity());
        mRcyLike.setAdapter(adapter);
    }

    private void initData() {
        themeList = ThemeManager.getThemes();
        adapter.setThemes(themeList);
        // The observer covers items removed later, which the one-time check below cannot see.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Only the full-refresh onChanged callback is handled, so range-specific
                // notifications do not reach this check.
                if (adapter.getItemCount() <= 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Needed because registering the observer fires nothing for the data already set.
        if (themeList == null || themeList.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }
}
