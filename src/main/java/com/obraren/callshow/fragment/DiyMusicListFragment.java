/*
 * Lists the audio items of one classify id in a pull-to-refresh, load-more list, fetched page by
 * page from the ring_list endpoint with page and size parameters. The arguments from newInstance
 * carry the title, which goes to the adapter, and the classify id, which is sent with each
 * request. Loading starts the first time the fragment becomes visible. Refresh resets page to 1
 * and load-more increments it, and handleListResult then either replaces or extends ringList, the
 * list the adapter also holds. Taps are posted on the event bus: an item tap toggles the selection
 * and posts code 34, a choose tap posts 35, and an incoming 33 clears the selection.
 */
package com.obraren.callshow.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.DiyMusicListAdapter;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.bean.ChooseDiyMusicResult;
import com.obraren.callshow.bean.DiyMusicList;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.CallShowRefreshFooter;
import com.obraren.callshow.view.CallShowRefreshHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.EventMessage;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class DiyMusicListFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.srl_ring_list)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_ring_list)
    public RecyclerView rvRingList;
    /**
     * Set on the first visibility callback so that onFragmentVisible loads only once; later loads
     * come from refresh and load-more.
     */
    public boolean dataLoaded;
    /**
     * One-based page sent with the request. handleListResult reads it to choose between replacing
     * and appending, so it must be set before loadData is called.
     */
    public int page = 1;
    /**
     * Also the threshold for more data: a page with fewer than 20 items turns load-more off.
     */
    public int pageSize = 20;
    /**
     * The same list instance is handed to the adapter, so positions in this list match adapter
     * positions.
     */
    public List<DiyMusicList.DataBean.ListBean> ringList = new ArrayList<>();
    public DiyMusicListAdapter adapter;

    /**
     * Both values are kept in the arguments so they survive recreation. initView and loadData
     * return early when there are no arguments.
     */
    public static DiyMusicListFragment newInstance(String ringTitle, String ringClassifyId) {
        Bundle args = new Bundle();
        args.putString("ringTitle", ringTitle);
        args.putString("ringClassifyId", ringClassifyId);
        DiyMusicListFragment fragment = new DiyMusicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_diy_music_list;
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        //加载数据
        if (!dataLoaded) {
            loadData();
        }
        // Set whether or not loadData actually sent a request, so later visibility changes never
        // start a load.
        dataLoaded = true;
    }


    /**
     * Called from initData2 right after the bus registration. When the activity or arguments are
     * missing, adapter stays null, and handleListResult checks for that.
     */
    private void initView() {
        if (getActivity() == null) {
            return;
        }

        if (getArguments() == null) {
            return;
        }

        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setRefreshFooter(new CallShowRefreshFooter(getActivity()));
        mRefreshLayout.setRefreshHeader(new CallShowRefreshHeader(getActivity()));
        mRefreshLayout.setEnableRefresh(true);
        // Auto load-more calls onLoadMore when the list is scrolled near its end, as long as
        // load-more is enabled.
        mRefreshLayout.setEnableAutoLoadMore(true);

        String ringTitle = getArguments().getString("ringTitle", "");
        adapter = new DiyMusicListAdapter(ringTitle, ringList);
        adapter.setOnItemChildClickListener(this);
        rvRingList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // bindToRecyclerView sets the adapter on the RecyclerView, which the adapter needs for its
        // empty view and item lookups.
        adapter.bindToRecyclerView(rvRingList);
    }

    private void loadData() {
        if (getActivity() == null) {
            return;
        }

        if (getArguments() == null) {
            return;
        }

        String classifyId = getArguments().getString("ringClassifyId", "");
        // The request runs asynchronously. The params lambda reads page and pageSize when the
        // request is built, and the result wrapper's map and orElse give null when the response or
        // its data is absent.
        RequestUtil.postRequest("/callshow-account/api/ring/ring_list",
                DiyMusicList.class,
                params -> {
                    params.put("classifyId", classifyId);
                    params.put("page", page);
                    params.put("size", pageSize);
                },
                diyMusicListObservable -> {
                    DiyMusicList.DataBean musicList = diyMusicListObservable
                            .map(DiyMusicList::getData)
                            .orElse(null);
                    // An empty or absent list is dropped here. finishRefresh and finishLoadMore
                    // are then not called, and load-more keeps its previous state.
                    if (musicList != null && musicList.getList() != null && musicList.getList().size() > 0) {
                        handleListResult(musicList.getList());
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
        if (adapter1 == null) {
            return;
        }

        if (position < 0) {
            return;
        }

        if (view == null) {
            return;
        }

        if (view.getId() == R.id.cl_ring_item) {
            DiyMusicList.DataBean.ListBean listBean = ringList.get(position);
            if (listBean != null && !TextUtils.isEmpty(listBean.getAudiourl())) {
                // The position that is posted is the adapter's selection after the toggle, read
                // back with getSelectedPosition, not necessarily the tapped position.
                adapter.toggleSelection(position);

                ChooseDiyMusicResult chooseResult = new ChooseDiyMusicResult(adapter.getSelectedPosition(), listBean.getTitle(), listBean.getAudiourl());
                EventBusHelper.getInstance().post(new EventMessage<>(34, chooseResult));
            }
        } else if (view.getId() == R.id.tv_choose) {
            //点击选择
            if (position >= ringList.size()) {
                return;
            }

            DiyMusicList.DataBean.ListBean listBean = ringList.get(position);
            if (listBean != null) {
                // Here the tapped position itself is posted with code 35, and the selection is
                // left unchanged.
                ChooseDiyMusicResult chooseResult = new ChooseDiyMusicResult(position, listBean.getTitle(), listBean.getAudiourl());
                EventBusHelper.getInstance().post(new EventMessage<>(35, chooseResult));

                if (getArguments() != null) {
                    String ringTitle = getArguments().getString("ringTitle", "");
                }
            }
        }
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        EventBusHelper.getInstance().register(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSunbscribe(EventMessage message) {
        switch (message.getWhat()) {
            case 33:
                // clear the selected item
                adapter.toggleSelection(-1);
                break;
        }
    }

    /**
     * Receives only non-empty lists, because loadData filters out empty ones.
     */
    private void handleListResult(List<DiyMusicList.DataBean.ListBean> listBeans) {
        if (getActivity() == null || adapter == null) {
            return;
        }

        // Page 1 replaces the data. Later pages pass only the new items to the adapter, which
        // appends them to ringList, the list it shares.
        if (page == 1) {
            ringList.clear();
            ringList.addAll(listBeans);
            adapter.setNewData(ringList);
            mRefreshLayout.finishRefresh();
        } else {
            adapter.addData(listBeans);
            mRefreshLayout.finishLoadMore();
        }

        // The empty view is inflated and set again on every result. The adapter shows it only when
        // it holds no items.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_diy_music, null);
        adapter.setEmptyView(emptyView);

        // 满一页时可能还有更多数据
        boolean total = listBeans.size() >= pageSize;
        // For example, a page of 20 items keeps load-more on and a page of 7 turns it off. When
        // the last page has exactly 20 items, load-more stays on and the next request returns
        // none.
        mRefreshLayout.setEnableLoadMore(total);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is advanced before the request and stays advanced even if that page comes back
        // empty.
        page++;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting page to 1 makes handleListResult replace the list instead of appending to it.
        page = 1;
        loadData();

        if (adapter != null) {
            // Runs right after the request is sent, before its result arrives.
            adapter.releaseAdLoaders();
        }
    }
}
