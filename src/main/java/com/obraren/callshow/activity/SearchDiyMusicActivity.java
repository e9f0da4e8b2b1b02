/*
 * Lets the user search for music by keyword, preview the results and pick one. The search button
 * or the keyboard's search action resets to page 1 and calls search, and scrolling to the end
 * loads the next page. search posts the keyword, page and page size to the ring search endpoint
 * and passes any non-empty result to showSearchResult, which replaces or extends musicList, the
 * list the adapter shows. Tapping a row previews its audio through the shared RingPlayer, and
 * tapping choose posts the pick on the event bus and closes the screen. The player is paused in
 * onPause and released in onDestroy.
 */
package com.obraren.callshow.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.SearchDiyMusicAdapter;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.bean.ChooseDiyMusicResult;
import com.obraren.callshow.bean.SearchDiyMusicList;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.CallShowRefreshFooter;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventBusHelper;
import unnamed.EventMessage;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.RingPlayer;
import unnamed.StatusBarUtil;

public class SearchDiyMusicActivity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, OnLoadMoreListener, TextView.OnEditorActionListener, RingPlayer.PlayerCallback {

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(R.id.et_search_ring)
    public EditText etSearchRing;

    @BindView(R.id.iv_clear_search)
    public ImageView ivClearSearch;

    @BindView(R.id.tv_search)
    public TextView tvSearch;

    @BindView(R.id.srl_search_ring)
    public SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rv_search_ring)
    public RecyclerView rvSearchRing;

    /**
     * One-based page to request; it is set to 1 for each new search and increased by onLoadMore.
     */
    public int page = 1;
    /**
     * Rows asked for per page; a page of exactly this many rows is taken to mean that more may
     * follow.
     */
    public int pageSize = 20;
    /**
     * The keyword last sent, which search compares with the current input to skip repeated page-1
     * requests.
     */
    public String keyword;

    /**
     * Shared with the adapter, which is built on this same list, so clearing or filling it changes
     * what the list shows.
     */
    public List<SearchDiyMusicList.DataBean.ListBean> musicList = new ArrayList<>();
    public SearchDiyMusicAdapter musicAdapter;
    public RingPlayer player = new RingPlayer();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_diy_music;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setLightMode(this, false);
        ivBack.setOnClickListener(this);
        ivClearSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        etSearchRing.requestFocus();
        etSearchRing.addTextChangedListener(searchTextWatcher);
        etSearchRing.setOnEditorActionListener(this);

        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setRefreshFooter(new CallShowRefreshFooter(getActivity()));
        mRefreshLayout.setEnableRefresh(false);
        // Pull-to-refresh is off, so only loading more at the end of the list is used.
        mRefreshLayout.setEnableAutoLoadMore(true);

        musicAdapter = new SearchDiyMusicAdapter(R.layout.item_diy_music, musicList);
        musicAdapter.setOnItemChildClickListener(this);

        rvSearchRing.setAdapter(musicAdapter);
        rvSearchRing.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_clear_search) {
            etSearchRing.setText("");
        } else if (v.getId() == R.id.tv_search) {
            // Starting over at page 1 makes showSearchResult replace the list instead of appending
            // to it.
            page = 1;
            search();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns early if the adapter or view is missing or the position is negative.
        if (adapter == null || position < 0 || view == null) {
            return;
        }
        if (view.getId() == R.id.cl_ring_item){
            SearchDiyMusicList.DataBean.ListBean bean = musicList.get(position);
            if (player != null && bean != null && !TextUtils.isEmpty(bean.getAudiourl())){
                // A tap on the row that is already playing pauses it. Any other tap, for example
                // on row 3 while row 1 plays, resets the player, loads row 3's audio and sets this
                // activity as the completion callback.
                if (player.isPlaying() && musicAdapter.getSelectedPosition() == position) {
                    player.pause();
                } else {
                    player.reset();
                    player.setDataSource(bean.getAudiourl());
                    player.setCallback(this);
                }
                // The adapter's selection is toggled in both cases, which keeps it in step with
                // playback.
                musicAdapter.toggleSelected(position);
            }
        }else if (view.getId() == R.id.tv_choose){
            SearchDiyMusicList.DataBean.ListBean bean = musicList.get(position);
            if (bean != null){
                // Carries the row index, title and audio URL of the pick to whatever listens for
                // this event code.
                EventMessage<ChooseDiyMusicResult> eventMessage =
                        new EventMessage<>(35, new ChooseDiyMusicResult(position, bean.getTitle(), bean.getAudiourl()));
                EventBusHelper.getDefault().post(eventMessage);
                this.finish();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //暂停播放
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放资源
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is raised before search so the request asks for the next page, and search then runs
        // even if the keyword is unchanged.
        page++;
        search();
    }

    private void search() {
        final String keyWord = etSearchRing.getText().toString().trim();
        // a repeated keyword is only searched again when loading a further page
        if (page > 1 || TextUtils.isEmpty(keyword) || !keyword.equals(keyWord)){
            keyword = keyWord;
            RequestUtil.postRequest("/callshow-account/api/ring/search", SearchDiyMusicList.class, builder -> {
                builder.put("keyWord", keyWord);
                builder.put("page", page);
                builder.put("size", pageSize);
            }, data -> {
                // Missing data or an empty list never reaches showSearchResult, so nothing on
                // screen changes.
                SearchDiyMusicList.DataBean dataBean = data.map(SearchDiyMusicList::getData).orElse(null);
                if (dataBean != null && dataBean.getList() != null && dataBean.getList().size() > 0) {
                    showSearchResult(dataBean.getList());
                }
            });
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            page = 1;
            search();
            // Returns false even when the search is handled, so the keyboard also runs its default
            // action.
            return false;
        }
        return false;
    }

    private void showSearchResult(List<SearchDiyMusicList.DataBean.ListBean> musicList) {
        if (musicAdapter == null){
            return;
        }
        // Page 1 replaces the shared list. Later pages add only the new rows to the adapter,
        // which appends them to the shared list.
        if (page == 1) {
            this.musicList.clear();
            this.musicList.addAll(musicList);
            musicAdapter.setNewData(this.musicList);
        } else {
            musicAdapter.addData(musicList);
        }
        // A fresh empty view is inflated for each result, and the adapter shows it when it has no
        // rows.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_diy_music, null);
        musicAdapter.setEmptyView(emptyView);

        // Uses the size of the page just received, not the whole list: 20 rows leave loading more
        // on, while 13 rows turn it off.
        boolean hasMoreData = musicList.size() == pageSize;
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.setEnableLoadMore(hasMoreData);
        dismissLoadingDialog();
    }

    public TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String keyword = s.toString();
            // The clear icon shows only while there is text; INVISIBLE keeps its space in the
            // layout.
            ivClearSearch.setVisibility(keyword.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    };

    @Override
    public void onPlaybackCompleted() {
        // 播放结束
        musicAdapter.toggleSelected(-1);
    }
}
