/*
 * Shows one home tab's themes as a grid of theme and ad tiles, with pull-to-refresh and load-more,
 * fed by a ThemeListLoader obtained for the tab id. initData2 reads the tab from the arguments,
 * builds the grid and adapter, then obtains the loader and registers onDataLoaded, which replaces
 * themeDataList with the loader's list and notifies the adapter. When scrolling stops, a
 * background handler records the completely visible positions in visiblePositions, and
 * reportExposure reports those items. Taps open the theme detail screen with an index from
 * getAdjustedPosition, open an ad's page or the contact screen; bus events and activity results
 * refresh single items or trigger the first-use guide.
 */
package com.obraren.callshow.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.ContactModifyActivity;
import com.obraren.callshow.activity.ThemeDetailsActivity;
import com.obraren.callshow.adapter.ThemeListAdapter;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.base.bean.Advertisement;
import com.obraren.callshow.base.bean.ShowItem;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.MainTab;
import com.obraren.callshow.bean.ThemeListData;
import com.obraren.callshow.bean.VideoActivityData;
import com.obraren.callshow.dialog.SetDefaultDialerDialog;
import com.obraren.callshow.view.CallShowRefreshFooter;
import com.obraren.callshow.view.CallShowRefreshHeader;
import com.obraren.callshow.view.ThemeListItemDecoration;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.AdReporter;
import unnamed.StatsReporter;
import unnamed.ThemeListLoader;
import unnamed.EventMessage2;
import unnamed.ThemeManager;
import unnamed.ThemeItemBinder;
import unnamed.MainThreadHelper;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import unnamed.Observables;
import unnamed.GuideHelper;
import unnamed.AgreementNavigator;
import unnamed.SdkSwitchHelper;

/**
 * 主题列表
 */
@SuppressLint("NonConstantResourceId")
public class ThemeListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.theme_list)
    public RecyclerView mList;

    @BindView(R.id.theme_list_smartrefreshlayout)
    public SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.theme_list_scroll_top)
    public ImageView mScrollTopIcon;
    /**
     * Created in setupList; its span count sets the grid width, and it supplies the fully visible
     * range used for exposure reports.
     */
    public GridLayoutManager layoutManager;
    public MainTab mainTab;
    public ThemeListLoader dataLoader;
    public ThemeListAdapter adapter;
    /**
     * Backing data for the grid. It is passed to the adapter, mutated in place before each notify
     * call, and indexed by adapter positions in the click handlers.
     */
    public final List<ThemeData> themeDataList = new LinkedList<>();
    /**
     * Called with a null view when a load fails or returns nothing; it is set from outside through
     * setErrorClickListener.
     */
    public View.OnClickListener errorClickListener;
    /**
     * Adapter positions that were completely visible at the last scroll stop; written on the
     * scroll handler thread and read by reportExposure.
     */
    public final Set<Integer> visiblePositions = new HashSet<>();
    /**
     * True until this instance has posted the first-page guide; it starts from
     * GuideHelper.shouldShowGuide() when the fragment is constructed.
     */
    public boolean guidePending = GuideHelper.shouldShowGuide();

    private ThemeListLoader getDataLoader() {
        return dataLoader;
    }

    /**
     * Requires mainTab to be set already, because the adapter is told whether this tab is the
     * first page.
     */
    private void setupList() {
        // Uses three columns when the application's isStoreCheckHide flag is on, otherwise two.
        layoutManager = new GridLayoutManager(getActivity(), CallShowApplication.getCallShowApplication().isStoreCheckHide() ? 3 : 2);
        // With no item animator, notifyDataSetChanged and notifyItemChanged redraw tiles without
        // change animations.
        mList.setItemAnimator(null);
        mList.setHasFixedSize(true);
        mList.setLayoutManager(layoutManager);
        mList.addItemDecoration(new ThemeListItemDecoration());
        adapter = new ThemeListAdapter(themeDataList, mainTab.isFirstPage(), getActivity());
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        adapter.setOnItemChildClickListener(this);
        adapter.setPreLoadNumber(1);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(() -> {
        }, mList);


        // Scroll-stop work runs on its own thread, so working out the visible range and reporting
        // exposure stay off the main thread.
        HandlerThread handlerThread = new HandlerThread("onScrollStateChanged");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                handler.post(() -> {
                    // Only the idle state counts, so dragging and settling states are ignored and
                    // exposure is reported once per stop.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) { /* 当不滚动时 */
                        // Nothing is recorded if the loader or layout manager does not exist yet.
                        if (getDataLoader() == null || getLayoutManager() == null) {
                            return;
                        }
                        try {
                            /* 获取第一个和最后一个完全显示的ItemPosition */
                            int firstVisibleItem = getLayoutManager().findFirstCompletelyVisibleItemPosition();
                            // These return RecyclerView.NO_POSITION (-1) when no item is fully
                            // visible; reportExposure clamps that case away.
                            int lastVisibleItem = getLayoutManager().findLastCompletelyVisibleItemPosition();

                            getDataLoader().setFirstVisiblePosition(firstVisibleItem);

                            // The set is rebuilt each time, so positions from an earlier stop are
                            // not reported for this one; a fully visible range of 4 to 9 leaves
                            // six entries.
                            visiblePositions.clear();
                            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                                visiblePositions.add(i);
                            }
                        } catch (Exception ignored) {
                        }

                        // Runs even when the lookup above threw, using whatever positions the set
                        // holds at that moment.
                        reportExposure(); /*上报可见区域item*/
                    }
                });
            }
        });
        mList.setAdapter(adapter);
    }

    private GridLayoutManager getLayoutManager() {
        return layoutManager;
    }


    private void initDataLoader() {
        dataLoader = ThemeListLoader.getInstance(mainTab.getId());
        dataLoader.setFirstPage(mainTab.isFirstPage());
        dataLoader.setRefClassifyId(mainTab.getRedirectDto().getRefClassifyid());
        dataLoader.addCallback(getClassName(), this::onDataLoaded);
        dataLoader.loadData(true);
        mList.smoothScrollToPosition(0);
    }

    /**
     * Acts only while the fragment is visible to the user and has a tab. The first-page guide
     * comes first; the default dialer dialog is offered only when the guide branch does not run,
     * and neither appears while the new-user dialog is showing.
     */
    private void checkShowGuide() {
        if (!getUserVisibleHint() || mainTab == null) {
            return;
        }

        boolean newUserDialogShowIng = CallShowApplication.getCallShowApplication().isNewUserDialogShowing();
        if (!newUserDialogShowIng && mainTab.isFirstPage() && guidePending && !themeDataList.isEmpty()) {
            mList.post(() -> GuideHelper.showGuide(getActivity(), mList, themeDataList.get(0), this::openFirstVideo));
            // Cleared at once, so this instance posts the guide at most once.
            guidePending = false;
        } else if (!newUserDialogShowIng && CallShowApplication.getCallShowApplication().canShowDefaultDialerDialog() && ThemeManager.shouldAskDefaultDialer()) {
            SetDefaultDialerDialog.show(getActivity());
            // Switching the application flag off keeps later calls from showing the dialog again
            // until the flag is set back.
            CallShowApplication.getCallShowApplication().setCanShowDefaultDialerDialog(false);
        }
    }

    /**
     * 上报可见区域item
     */
    private void reportExposure() {
        // There is nothing to report without data, a tab or a recorded visible range.
        if (themeDataList.isEmpty() || mainTab == null || visiblePositions.isEmpty()) {
            return;
        }
        /* handle case for out of the list size */
        int min = Math.max(Collections.min(visiblePositions), 0);
        // Clamping keeps the loop inside the data. With visible positions {-1}, the range becomes
        // 0..-1 and nothing is reported; with {18, 19, 20} and 19 items, it becomes 18..18.
        int max = Math.min(Collections.max(visiblePositions), themeDataList.size() - 1);

        for (int i = min; i <= max; i++) {
            ThemeData themeData = themeDataList.get(i);
            if (themeData.isAd()) {
                Advertisement advertisement = themeData.getAdvertisement();
                // Ads with no Advertisement object, and ads that carry a link URL, are skipped.
                // Link-less ads are passed to reportAdShow with their first image URL, if any.
                if (advertisement == null || !TextUtils.isEmpty(advertisement.getLinkUrl())) {
                    continue;
                }
                String imgUrl = null;
                String[] imgUrls = advertisement.getImageUrls();
                if (imgUrls != null && imgUrls.length > 0) {
                    imgUrl = imgUrls[0];
                }
                AdReporter.reportAdShow(themeData.getAdSource(), advertisement.getAdId(), i
                        , imgUrl, 10, "");
            } else {
                // Every non-ad item is reported as a theme exposure, labelled with the tab name.
                AdReporter.reportThemeShow(themeData, i, "顶栏分类-" + mainTab.getTabName());
            }
        }
    }


    private String getStatsPageName() {
        return "首页-分类-" + mainTab.getTabName();
    }

    private void openFirstVideo() {
        openVideo(0);
    }

    /**
     * Acts only while getUserVisibleHint is true: it scrolls to the top and starts an automatic
     * refresh 300 ms later, giving the smooth scroll time to run first.
     */
    @Override
    public void onFragmentInvisible() {
        if (mSmartRefreshLayout != null && getUserVisibleHint()) {
            mList.smoothScrollToPosition(0);
            MainThreadHelper.postDelayed(() -> mSmartRefreshLayout.autoRefresh(), 300);
        }
    }

    /**
     * Chooses a branch by event code. The guide code is the hash of the same key string that
     * onDataLoaded posts and that stores whether the guide was seen; the numbers 9, 14 and 32
     * select the other branches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSubscribe(EventMessage2 event) {
        // The guide branch needs a non-null first item. It returns early once the stored flag is
        // set or in store-check mode; otherwise it opens the first item and sets the flag, so
        // later events take the early return.
        if (event.getWhat() == "key_TopicListGuidelines".hashCode() && themeDataList != null && themeDataList.size() > 0 && themeDataList.get(0) != null) {
            //看过介绍不再引导
            if (SdkSwitchHelper.getBoolean("key_TopicListGuidelines", false)) {
                return;
            }
            //商店审核直接return
            if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
                return;
            }
            int itemPosition = 0;
            ThemeData themeData = themeDataList.get(itemPosition);
            if (!themeData.isAd()) {
                // Position 0 goes through getAdjustedPosition, so ad tiles and a leading contact
                // entry are not counted in the detail screen's index.
                openVideo(getAdjustedPosition(itemPosition));
            } else {
                if (themeData.getAdvertisement() != null) {
                    // An ad is handed to AgreementNavigator in its Gson JSON form.
                    String json = new Gson().toJson(themeData.getAdvertisement(), Advertisement.class);
                    AgreementNavigator.open(getActivity(), json, null);
                }
            }
            SdkSwitchHelper.putBoolean("key_TopicListGuidelines", true);
        } else
            if (event.getWhat() == 9 && mainTab.isFirstPage() && dataLoader.isLoaded()) {
                //清空老数据
                themeDataList.clear();
                // This branch runs only on the first page and only after the loader has loaded;
                // the list is rebuilt from the loader after resetFirstPage.
                dataLoader.resetFirstPage();
                themeDataList.addAll(dataLoader.getThemeList(true));
                adapter.notifyDataSetChanged();
            } else if (event.getWhat() == 14) {
                checkShowGuide();
            } else if (event.getWhat() == 32) {
                // The event data is parsed as an integer; a non-numeric value makes
                // Integer.valueOf throw NumberFormatException.
                int itemId = Integer.valueOf(event.getData());
                ThemeItemBinder.refreshItem(mSmartRefreshLayout, themeDataList, dataLoader, adapter, mList, itemId, mainTab.isFirstPage());
            }
    }

    /**
     * Order matters here: mainTab must be read before setupList and initDataLoader use it, and the
     * listeners, header and footer are installed before the first load starts.
     */
    @Override
    public void initData2(Bundle arguments) {
        // Registers this fragment with StatsReporter; onDestroy unregisters it.
        StatsReporter.register(this);
        mainTab = arguments.getParcelable("data1");
        setupList();
        mSmartRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        mSmartRefreshLayout.setOnRefreshListener(this::onRefresh);
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setRefreshHeader(new CallShowRefreshHeader(requireActivity()));
        mSmartRefreshLayout.setRefreshFooter(new CallShowRefreshFooter(requireActivity()));
        initDataLoader();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK returns without refreshing anything.
        switch (resultCode) {
            case Activity.RESULT_OK:
                break;
            default:
                return;
        }
        if (requestCode == 100) {
            // Both request codes refresh the entry whose index comes back in the data1 extra, or
            // -1 when no intent is returned.
            int itemPosition = data != null ? data.getIntExtra("data1", -1) : -1;
            ThemeItemBinder.refreshItem(mSmartRefreshLayout, themeDataList, dataLoader, adapter, mList, itemPosition, mainTab.isFirstPage());
        } else if (requestCode == 1) {
            int itemPosition = data != null ? data.getIntExtra("data1", -1) : -1;
            ThemeItemBinder.refreshItem(mSmartRefreshLayout, themeDataList, dataLoader, adapter, mList, itemPosition, mainTab.isFirstPage());
        }
    }

    /**
     * Removes the callback under the same class-name key used in initDataLoader before releasing
     * the tab's loader, so onDataLoaded is no longer registered for this fragment.
     */
    @Override
    public void onDestroy() {
        if (dataLoader != null) {
            dataLoader.removeCallback(getClassName());
        }
        if (mainTab != null) {
            ThemeListLoader.release(mainTab.getId());
        }
        super.onDestroy();
        StatsReporter.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Does nothing until initDataLoader has created the loader; the scroll to the top is skipped
     * if the views are not bound.
     */
    public void reload() {
        if (dataLoader != null) {
            dataLoader.loadData(true);
            if (mList != null) {
                mList.smoothScrollToPosition(0);
            }
        }
    }

    @OnClick(R.id.theme_list_scroll_top)
    public void scrollToTop() {
        // Stopping first keeps a running fling or smooth scroll from moving the list again after
        // the jump.
        mList.stopScroll();
        mScrollTopIcon.setVisibility(View.GONE);
        layoutManager.scrollToPosition(0);
        AdReporter.reportClick("首页","置顶按钮","");
    }

    /**
     * Becoming visible is one of the points where the guide or the default dialer dialog may
     * appear.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            checkShowGuide();
        }
    }

    /* 列表位置换算为不含广告项的主题位置 */
    private int getAdjustedPosition(int position) {
        // Counts ad items from the start up to and including position, subtracts them, then
        // subtracts one more if the list starts with a contact entry. For example, with [contact,
        // theme, ad, theme] and position 3, one ad is counted, so max(0, 3 - 1) - 1 = 1, which is
        // the second theme.
        int contactUsItem = 0;
        int adItem = 0;
        int i = -1;
        for (ThemeData themeData : themeDataList) {
            if (themeData.isAd()) {
                adItem++;
            }
            i += 1;
            if (i == position) {
                break;
            }
        }
        if (themeDataList != null && !themeDataList.isEmpty() && themeDataList.get(0).isContactEntry()) {
            contactUsItem = 1;
        }

        return Math.max(0, position - adItem) - contactUsItem;
    }

    /* 打开视频详情 */
    private void openVideo(int position) {
        // Reports the click under the tab's page name, then starts the detail screen from this
        // fragment with the tab id, a source label and the given index.
        if (mainTab == null) {
            return;
        }
        // 打点 - 视频素材
        AdReporter.reportClick(getStatsPageName(), "视频素材", "");
        //跳转主题详情
        ThemeDetailsActivity.startFromFragment(this, new VideoActivityData(mainTab.getId(), "顶栏分类-" + mainTab.getTabName()), position);
    }

    /**
     * Takes effect only once the views are bound; before that, the argument is not stored.
     */
    public void setMainTab(MainTab mainTab) {
        if (mList != null) {
            this.mainTab = mainTab;
            initDataLoader();
        }
    }


    /**
     * Invoked by the refresh layout's footer; results come back through onDataLoaded, which
     * finishes the load-more state.
     */
    public void onLoadMore(@NonNull RefreshLayout refreshSource) {
        Log.i("ThemeDataLoader:c", "onLoadMore");
        if (dataLoader != null) {
            dataLoader.loadMore();
        }
    }


    public void setErrorClickListener(View.OnClickListener errorClickListener) {
        this.errorClickListener = errorClickListener;
    }

    /**
     * Only the like button of a non-ad item reacts. It toggles the collect state, redraws just
     * that item and reports both the click and the collect.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (position < 0 || position >= themeDataList.size()) {
            return;
        }

        ThemeData themeData = themeDataList.get(position);

        if (themeData == null) {
            return;
        }

        if (!themeData.isAd() && view.getId() == R.id.theme_list_item_like) {
            ThemeManager.toggleCollect(themeData);
            adapter.notifyItemChanged(position);
            // 打点 - 收藏
            AdReporter.reportClick(getStatsPageName(), "收藏", "");
            AdReporter.reportCollect(themeData, position, "首页");
        }
    }

    /**
     * Contact entries open the contact screen, and theme items open the detail screen with their
     * adjusted index. Ads with a link URL do nothing here, while link-less ads are reported with
     * their first image URL and opened as JSON through AgreementNavigator.
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (position < 0 || position >= themeDataList.size()) {
            return;
        }
        ThemeData themeData = themeDataList.get(position);
        if (themeData == null) {
            return;
        }

        if (themeData.isContactEntry()) {
            // 跳转联系我们
            ContactModifyActivity.start(getActivity());
        } else {
            if (!themeData.isAd()) {
                openVideo(getAdjustedPosition(position));
            } else {
                if (themeData.getAdvertisement() != null) {
                    Advertisement ad = themeData.getAdvertisement();
                    if (!TextUtils.isEmpty(ad.getLinkUrl())) {
                        return;
                    }
                    String imgUrl = null;
                    String[] imgUrls = ad.getImageUrls();
                    if (imgUrls != null && imgUrls.length > 0) {
                        imgUrl = imgUrls[0];
                    }
                    AdReporter.reportAdClick(themeData.getAdSource(), ad.getAdId(), position
                            , imgUrl, 10, "");
                    String json = new Gson().toJson(themeData.getAdvertisement(), Advertisement.class);
                    AgreementNavigator.open(getActivity(), json, null);
                }
            }
        }
    }

    public void onRefresh(@NonNull RefreshLayout refreshSource) {
        if (dataLoader != null) {
            dataLoader.refresh();
        }
    }

    private void onDataLoaded(Observables<ThemeListData> result) {
        dismissLoadingDialog();
        if (mSmartRefreshLayout == null) {
            return;
        }
        // Both finish calls run before any check, so the header and footer stop whatever the
        // outcome.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // A payload flagged as a failure, or an empty result, counts as no data: the error
        // listener gets a null view and the current list is left unchanged.
        boolean isDataEmpty = result.map(BaseModel::isFailure).orElse(false)
                || result.isEmpty();
        if (isDataEmpty) {
            if (errorClickListener != null) {
                errorClickListener.onClick(null);
            }
            return;
        }

        boolean hasNext = result.mapValue(ThemeListData::getData).map(ThemeListData.Data::isHasNext).orElse(false);
        // Load-more is enabled only when the response says more pages exist; a missing data part
        // counts as false.
        mSmartRefreshLayout.setEnableLoadMore(hasNext);
        themeDataList.clear();
        // Updated before notifyDataSetChanged, so the collected ids are current when the tiles are
        // redrawn.
        ThemeItemBinder.collectedIds = ThemeManager.getCollectedIds();

        // The list is replaced with the loader's whole list rather than appended to, so refresh
        // and load-more both end with the loader's contents.
        themeDataList.addAll(dataLoader.getThemeList(true));

        adapter.notifyDataSetChanged();

        //保存上次更新时间
        ShowItem guideShowItem = new ShowItem();
        // Saves the paging state, the hasNext flag and the current time through
        // ThemeManager.saveShowItem.
        guideShowItem.setCurrentPage(dataLoader.getCurrentPage());
        guideShowItem.setPageSize(dataLoader.getPageSize());
        guideShowItem.setHasNext(hasNext);
        guideShowItem.setUpdateTime(System.currentTimeMillis());
        ThemeManager.saveShowItem(guideShowItem);

        if (CallShowApplication.getCallShowApplication().isNewUserDialogShowing() && SdkSwitchHelper.isGuideEnabled()) {
            // Posts the same key hash that handleSubscribe checks for its guide branch; this
            // happens only while the new-user dialog is showing and the guide switch is on.
            StatsReporter.post("key_TopicListGuidelines".hashCode());
        }

    }
}
