/*
 * Shows one theme category as a two-column staggered grid with a header view, pull-to-refresh and
 * paged loading, and reports analytics for exposure and clicks. start() puts the category in the
 * "data1" extra; initViews reads it back and gives its id to a ThemeListLoader obtained under a
 * fixed key, which delivers each result to handleThemeListResult. That handler rebuilds themeList
 * in place from the loader, and the adapter, built over the same list, redraws it. Scroll
 * callbacks fade the title bar in and, when scrolling stops, record the first visible position and
 * report visible themes. onDestroy removes the observer and releases the loader under the same
 * key.
 */
package com.obraren.callshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.SpecialTopicDetailsAdapter;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.ThemeClassificationData;
import com.obraren.callshow.bean.ThemeListData;
import com.obraren.callshow.bean.VideoActivityData;
import com.obraren.callshow.view.CallShowRefreshFooter;
import com.obraren.callshow.view.CallShowRefreshHeader;
import com.obraren.callshow.view.SpecialTopicHeaderView;
import com.obraren.callshow.view.SpecialTopicItemDecoration;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import unnamed.AdReporter;
import unnamed.Observables;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.StatusBarUtil;
import unnamed.ThemeItemBinder;
import unnamed.ThemeListLoader;
import unnamed.ThemeManager;

/**
 * {@link SpecialTopicActivity}
 * 说明 ：专题页
 */
public class SpecialTopicActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.special_topic_back)
    public ImageView mBack;
    @BindView(R.id.special_topic_bg)
    public ImageView mBg;
    @BindView(R.id.special_topic_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.special_topic_smartrefreshlayout)
    public SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.special_topic_title_parent)
    public ConstraintLayout mTitleBar;
    @BindView(R.id.special_topic_title)
    public TextView mTitle;

    //专题分类
    public ThemeClassificationData classification;
    /**
     * The adapter is constructed over this exact list, so every update must change it in place
     * rather than assign a new list.
     */
    public List<ThemeData> themeList = new LinkedList<>();
    public SpecialTopicDetailsAdapter adapter;

    public ThemeListLoader pageTracker;
    public StaggeredGridLayoutManager layoutManager;

    //当前可见的item
    public Set<Integer> visiblePositions = new HashSet<>();

    //title开始渐隐的滑动距离
    public int fadeEndOffset = SizeUtils.dp2px(100);
    /**
     * Both offsets are pixels converted from 100 dp and 10 dp; the title bar stays transparent
     * below fadeStartOffset and fully opaque from fadeEndOffset on.
     */
    public int fadeStartOffset = SizeUtils.dp2px(10);

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentStatus(this, true);
        StatusBarUtil.setStatusBarDarkFont(this, false);

        // A null extra makes the getId call below throw; start() returns early on null, so it
        // never launches this screen without one.
        classification = getIntent().getParcelableExtra("data1");

        //页面跟踪
        pageTracker = ThemeListLoader.obtain("SpecialTopicActivity");
        // The loader gets its id before the recycler view is set up, since that view's scroll
        // listener writes to the loader.
        pageTracker.setClassifyId(classification.getId());
        // This must run before initHeaderView, which adds the header to the adapter created here.
        initRecyclerView();

        initRefreshLayout();
        pageTracker.observe(getClassName(), this::handleThemeListResult);
        //首次跟踪进入自动加载数据
        pageTracker.loadMore();
        //初始化头部View
        initHeaderView();
        initTitleBar();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        mTitleBar.findViewById(R.id.special_topic_back).setOnClickListener((v -> {
            exitPage();
            //Sensor-Tracker 埋点
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }));
        ((TextView)mTitleBar.findViewById(R.id.special_topic_title)).setText(classification.getName());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The offset is the total scroll from the top. With a density of 3, start is 30 px
                // and end 300 px: 20 px gives alpha 0, 150 px gives 150 / 300 = 0.5, and 300 px or
                // more gives 1; alpha jumps from 0 to 0.1 at 30 px because the ratio divides by
                // the end offset only.
                int scrollY = mRecyclerView.computeVerticalScrollOffset();
                double alphaValue;

                if (scrollY < fadeStartOffset) {
                    alphaValue = 0.;
                } else if (scrollY < fadeEndOffset) {
                    alphaValue = scrollY * 1. / fadeEndOffset;
                } else {
                    alphaValue = 1.;
                }
                mTitleBar.setAlpha((float) alphaValue);
            }
        });
    }

    /**
     * 初始化头部视图
     */
    private void initHeaderView() {
        SpecialTopicHeaderView headerView = new SpecialTopicHeaderView(this);
        headerView.findViewById(R.id.specialtopicheaderview_back).setOnClickListener(v -> {
            exitPage();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        headerView.bindData(classification);
        adapter.addHeaderView(headerView);
    }

    private void handleThemeListResult(Observables<ThemeListData> resultCode) {
        dismissLoadingDialog();
        //第一页结束刷新，其余结束加载更多
        if (pageTracker.getCurrentPage() == 1) {
            // When the loader reports page 1 the refresh header is closed, otherwise the load-more
            // footer; this runs before the failure check so an error still stops the indicator.
            mSmartRefreshLayout.finishRefresh();
        }else {
            mSmartRefreshLayout.finishLoadMore();
        }
        // A failed or empty result leaves the list and the load-more setting untouched.
        if (resultCode.map(BaseModel::isFailure).orElse(false) || resultCode.isEmpty()) {
            return;
        }
        // Load more is enabled only when the response says another page exists; a missing data
        // part counts as false.
        boolean hasNext = resultCode.select(ThemeListData::getData)
                .map(ThemeListData.Data::isHasNext)
                .orElse(false);
        mSmartRefreshLayout.setEnableLoadMore(hasNext);
        // The whole list is replaced from the loader's list, not from this response alone, and
        // redrawn in full.
        themeList.clear();
        themeList.addAll(pageTracker.getThemeList(true));
        adapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps the layout manager from moving items between spans after
        // scrolling; with the item animator removed, full redraws do not animate.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpecialTopicItemDecoration());
        adapter = new SpecialTopicDetailsAdapter(themeList,this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        // With this set, the header view stays visible when the list is empty.
        adapter.setHeaderAndEmpty(true);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int[] firstVisiblePositions = new int[2];
                    // Each array gets one position per span; a span with no fully visible item
                    // reports RecyclerView.NO_POSITION, which is -1 and which reportExposure
                    // clamps to 0.
                    layoutManager.findFirstCompletelyVisibleItemPositions(firstVisiblePositions);
                    if (firstVisiblePositions[0] != 1) {
                        int secondPosition = firstVisiblePositions[1];
                    }
                    pageTracker.setFirstVisiblePosition(firstVisiblePositions[0]);

                    // The set is rebuilt on each idle from the first and last fully visible item
                    // of both spans, so it holds up to four distinct positions.
                    visiblePositions.clear();
                    visiblePositions.add(firstVisiblePositions[0]);
                    visiblePositions.add(firstVisiblePositions[1]);
                    int[] lastVisiblePositions = new int[2];
                    layoutManager.findLastCompletelyVisibleItemPositions(lastVisiblePositions);
                    visiblePositions.add(lastVisiblePositions[0]);
                    visiblePositions.add(lastVisiblePositions[1]);
                    reportExposure();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void reportExposure() {
        if (themeList.isEmpty()) {
            return;
        }
        // Exposure covers every index from the smallest to the largest recorded position, clamped
        // to the list: for positions {0, 1, 6, 7} and five themes, themes 0 through 4 are
        // reported.
        int start = Math.max(Collections.min(visiblePositions), 0);
        int last = Math.min(Collections.max(visiblePositions), themeList.size() - 1);
        for (int i = start; i <= last; i++) {
            AdReporter.trackThemeExposure(themeList.get(i), i, "专题分类-" + classification.getName());
        }
    }

    private void initRefreshLayout() {
        mSmartRefreshLayout.setOnRefreshListener(this::onRefresh);
        mSmartRefreshLayout.setOnLoadMoreListener(this::onLoadMore);

        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setRefreshHeader(new CallShowRefreshHeader(this));
        mSmartRefreshLayout.setRefreshFooter(new CallShowRefreshFooter(this));
    }

    public void onLoadMore(RefreshLayout refreshLayout) {
        pageTracker.loadMore();
    }

    public void onRefresh(RefreshLayout refreshLayout) {
        pageTracker.refresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes themeList directly; out-of-range positions and advertisement
        // entries are ignored, and the details page is given the source, the page name and this
        // position rather than the theme itself.
        if (position < 0 || position >= themeList.size()) {
            return;
        }
        ThemeData themeData = themeList.get(position);
        //检查是否是广告
        if (null == themeData || themeData.isAdvertisement()) {
            return;
        }
        //跳转详情页
        ThemeDetailsActivity.startFromActivity(this, new VideoActivityData("SpecialTopicActivity", getPageName()), position);
        AdReporter.trackClick(getPageName(), "视频素材", "");
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < 0 || position >= themeList.size()) {
            return;
        }
        ThemeData themeData = themeList.get(position);
        if (null == themeData || themeData.isAdvertisement()) {
            return;
        }
        if (view.getId() == R.id.theme_list_item_like) {
            //点赞
            ThemeManager.toggleLike(themeData);
            // The adapter position is one more than the list index because the header view added
            // in initHeaderView sits at adapter position 0.
            adapter.notifyItemChanged(position+1);
            AdReporter.trackClick(getPageName(), "收藏", "");
        }
    }

    @Override
    public void onDestroy() {
        // The observer is removed and the loader released under the same key passed to obtain,
        // before the base class is torn down.
        pageTracker.removeObserver(getClassName());
        ThemeListLoader.release("SpecialTopicActivity");
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                // Only request code 100 with RESULT_OK is handled; the position comes back in
                // "data1", and -1 is passed on when no intent returned.
                int position = data != null ? data.getIntExtra("data1", -1) : -1;
                ThemeItemBinder.syncFromDetail(mSmartRefreshLayout, themeList, pageTracker, adapter, mRecyclerView, position, false);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_topic;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}

    private String getPageName() {
        return "专题页-" + classification.getName();
    }


    public static void start(Activity activity, ThemeClassificationData classification) {
        if (null == classification) {
            return;
        }
        Intent intent = new Intent(activity, SpecialTopicActivity.class);
        intent.putExtra("data1", classification);
        activity.startActivity(intent);
        // The page view is recorded at launch, after startActivity, using the same page name
        // format as getPageName.
        AdReporter.trackPageView("专题页-" + classification.getName(), "");
    }

    /**
     * Both back buttons, in the title bar and in the header, report a return click before
     * finishing.
     */
    private void exitPage() {
        AdReporter.trackClick(getPageName(), "返回", "");
        finish();
    }
}
