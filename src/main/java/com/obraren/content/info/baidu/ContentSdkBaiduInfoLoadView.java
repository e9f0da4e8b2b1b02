/*
 * Builds a pull-to-refresh list with a load-more footer entirely in code. A SwipeRefreshLayout
 * wraps a ListView whose footer is a FrameLayout holding a loading row and an error row. onScroll
 * records how far the list is scrolled, onScrollStateChanged calls loadMore when the list comes to
 * rest at its end, and the swipe gesture calls onRefresh. The loadingMore flag blocks further
 * load-more requests until the owner reports onLoadFinish or onLoadFinishError, which reset the
 * spinner, footer and flag.
 */
package com.obraren.content.info.baidu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;

/**
 * 内容sdk百度资讯加载列表界面
 *
 */
public final class ContentSdkBaiduInfoLoadView extends LinearLayout implements AbsListView.OnScrollListener {
    /**
     * Callbacks to the owner. Each request must later be answered with onLoadFinish or
     * onLoadFinishError. Otherwise loadingMore stays set and no further load-more is sent.
     */
    public interface LoadListener {
        /**
         * 加载更多
         */
        void loadMore();

        /**
         * 刷新
         */
        void onRefresh();
    }

    /**
     * 底部加载布局
     */
    public View loadingView;
    /**
     * 底部错误显示布局
     */
    public View errorView;
    /**
     * 底部loadingview的容器
     */
    public ViewGroup footerContainer;
    /**
     * 主列表界面
     */
    public ListView listView;
    /**
     * 刷新布局
     */
    public SwipeRefreshLayout refreshLayout;
    /**
     * 列表最后可见边缘
     */
    public int lastVisibleEdge;
    /**
     * 展示的总数
     */
    public int totalItemCount;
    /**
     * 是否正在加载更多
     */
    public boolean loadingMore = false;
    /**
     * 加载监听器
     */
    public LoadListener loadListener;

    /**
     * Every constructor builds the same view tree through initViews, so creating the view from XML
     * or in code gives the same layout.
     */
    public ContentSdkBaiduInfoLoadView(Context context) {
        super(context);
        initViews(context);
    }

    public ContentSdkBaiduInfoLoadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ContentSdkBaiduInfoLoadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // 加载中的页面
        LinearLayout loadingView = new LinearLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        TextView loadingTv = new TextView(context);
        TextView errorTv = new TextView(context);
        LinearLayout errorView = new LinearLayout(context);
        refreshLayout = new SwipeRefreshLayout(context);
        listView = new ListView(context);
        footerContainer = new FrameLayout(context);
        // The footer rows are kept in fields so the finish and scroll methods can switch between
        // them.
        this.loadingView = loadingView;
        this.errorView = errorView;
        // One light grey is shared by both footer texts.
        int resColor = Color.parseColor("#CBCBCB");
        loadingTv.setText("加载中");
        loadingTv.setTextColor(resColor);
        loadingTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        errorTv.setText("加载失败, 点击重试");
        errorTv.setTextColor(resColor);
        errorTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        loadingView.setOrientation(HORIZONTAL);
        loadingView.setGravity(Gravity.CENTER);
        // Both rows start hidden until a load-more or a load-more failure shows one of them.
        loadingView.setVisibility(GONE);
        errorView.setOrientation(HORIZONTAL);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(GONE);
        LinearLayout.LayoutParams progressBarLp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams loadingTvLp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams errorTvLp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams refreshLp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup.LayoutParams listViewLp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams footerLoadingLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams footerErrorLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 6dp margin is applied only around the error text.
        int padding6dp = PxUtils.dip2px(6);
        errorTvLp.setMargins(padding6dp, padding6dp, padding6dp, padding6dp);
        loadingView.addView(progressBar, progressBarLp);
        loadingView.addView(loadingTv, loadingTvLp);
        errorView.addView(errorTv, errorTvLp);
        // Both rows share one FrameLayout slot, and the state methods keep at most one of them
        // visible.
        footerContainer.addView(errorView, footerErrorLp);
        footerContainer.addView(loadingView, footerLoadingLp);
        // Added as a list footer, so it counts in the totalItemCount reported to onScroll.
        // Reaching the end therefore means the footer row is on screen.
        listView.addFooterView(footerContainer);
        refreshLayout.addView(listView, listViewLp);
        addView(refreshLayout, refreshLp);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadListener may not be set yet; a swipe before setLoadListener only shows the
                // spinner.
                if (loadListener != null) {
                    loadListener.onRefresh();
                }
            }
        });
        listView.setOnScrollListener(this);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The retry reuses the end-of-list check, so it fires only while the last recorded
                // scroll still reaches the footer and no load is running.
                onScrollStateChanged(listView, OnScrollListener.SCROLL_STATE_IDLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 获取主列表布局
     *
     * @return 主列表界面
     */
    public ListView getListView() {
        return listView;
    }

    /**
     * 下拉刷新标志
     *
     * @return 是否正在刷新
     */
    public boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    /**
     * 加载完成
     */
    public void onLoadFinish() {
        // Clears both the refresh spinner and the load-more state, since this same call ends
        // either kind of request.
        setRefreshing(false);
        loadingMore = false;
        footerContainer.setVisibility(View.GONE);
    }

    /**
     * 加载失败
     */
    public void onLoadFinishError() {
        // A load-more failure leaves the footer showing the tappable error row. A refresh failure
        // just stops the spinner and hides the footer.
        if (loadingMore) {
            footerContainer.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else {
            footerContainer.setVisibility(View.GONE);
            setRefreshing(false);
        }
        // Cleared in both cases so the next scroll or retry tap can request again.
        loadingMore = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // The end is reached when the first visible position plus the visible count equals the
        // total, e.g. 8 + 4 == 12. Loading starts only once scrolling stops there.
        if (totalItemCount == lastVisibleEdge && i == OnScrollListener.SCROLL_STATE_IDLE) {
            // The flag stops repeated idle events from sending a second loadMore before the first
            // one finishes.
            if (loadListener != null && !loadingMore) {
                loadingMore = true;
                footerContainer.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                loadListener.loadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // Cached for onScrollStateChanged, which receives no positions of its own.
        lastVisibleEdge = i + i1;
        totalItemCount = i2;
    }

    /**
     * 设置刷新的监听
     *
     * @param loadListener 加载监听
     */
    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * 设置刷新能用
     *
     * @param enable true为启用
     */
    public void setRefreshEnabled(boolean enable) {
        // Disabling the swipe gesture leaves load-more at the bottom of the list working.
        refreshLayout.setEnabled(enable);
    }

    /**
     * 设置刷新状态
     *
     * @param refreshing true为刷新，其他为不刷新
     */
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }
}
