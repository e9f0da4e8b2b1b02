/*
 * Searches rings by keyword with a paged POST request and lists the results, with row actions to
 * preview, collect, open a coloring-ring page, or set the ring. Search entry points (search
 * button, keyboard search action, history tap) reset page to 1 and call searchRing; the footer's
 * load-more raises page and repeats the stored keyword. showSearchResult either replaces or
 * appends rows. Setting a ring goes through setRing, then an optional ad, then a permission check,
 * then SetRingBottomDialog, then setRingFromUrl. The contact path finishes in onActivityResult.
 * These steps share selectedBean and selectedPosition, and a downloaded file's path is stored
 * through SdkSwitchHelper under the ring id, which isRingFileCached reads back.
 */
package com.obraren.callshow.ring.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.ContactSelectActivity;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.bean.SearchHistory;
import com.obraren.callshow.base.dialog.BaseDialog;
import com.obraren.callshow.bean.ContactInfo;
import com.obraren.callshow.dialog.PermissionStrongDialog;
import com.obraren.callshow.dialog.SuccessfulSetupDialog;
import com.obraren.callshow.ring.adapter.SearchHistoryAdapter;
import com.obraren.callshow.ring.adapter.SearchRingAdapter;
import com.obraren.callshow.ring.bean.SearchRingList;
import com.obraren.callshow.ring.dialog.ClearSearchHistoryDialog;
import com.obraren.callshow.ring.dialog.SetRingBottomDialog;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.CallShowRefreshFooter;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtils2;
import unnamed.CrbtUrlHelper;
import unnamed.SearchHistoryStore;
import unnamed.StatusBarUtil;
import unnamed.PermissionStore;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.AdReporter;
import unnamed.AppUtils2;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import unnamed.Logger;
import unnamed.VideoDataLoader;
import unnamed.RingCollectManager;
import unnamed.ThemeManager;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import unnamed.PermissionUtil;
import unnamed.RingPlayer;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import unnamed.PermissionRequester;
import unnamed.AgreementNavigator;
import com.blankj.utilcode.util.KeyboardUtils;
import unnamed.SdkSwitchHelper;

public class SearchRingActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
        OnLoadMoreListener, TextView.OnEditorActionListener, RingPlayer.PlayerCallback {


    /**
     * One player shared by every row: a row tap resets and replays it, onPause stops it and
     * onDestroy releases it.
     */
    public RingPlayer player = new RingPlayer();

    /**
     * When a result with this code arrives, onActivityResult rechecks the permission and either
     * opens the set dialog or asks the user through showPermissionDialog(31).
     */
    public static final int REQUEST_PERMISSION_SETTING = 1001;

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.et_search_ring)
    public EditText etSearchRing;

    @BindView(R.id.iv_clear_search)
    public ImageView ivClearSearch;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.cl_search_history)
    public ConstraintLayout clSearchHistory;


    @BindView(R.id.iv_clear_history)
    public ImageView ivClearHistory;

    @BindView(R.id.rv_search_history)
    public RecyclerView rvSearchHistory;
    /**
     * Created by the first refreshSearchHistory call and reused afterwards through setNewData.
     */
    public SearchHistoryAdapter historyAdapter;

    @BindView(R.id.srl_search_ring)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_search_ring)
    public RecyclerView rvSearchRing;
    @BindView(R.id.fl_ad_container)
    public FrameLayout flAdLayout;
    /**
     * Holds the search results; page 1 replaces its data and later pages are appended.
     */
    public SearchRingAdapter ringAdapter;
    /**
     * Bottom banner ad, built once in initViews when its switch is on, and shown only once results
     * appear.
     */
    public AdWorker searchAd;
    /**
     * Built on the first set request that needs an ad and reused after that; load() is called on
     * every such request.
     */
    public AdWorker ringSetAd;
    /**
     * 1-based result page: each new search sets it to 1 before searchRing, and onLoadMore
     * increments it first.
     */
    public int page = 1;
    /**
     * Also the full-page test in showSearchResult: only a response of exactly 20 items keeps
     * load-more enabled.
     */
    public int pageSize = 20;
    /**
     * Last non-empty keyword sent, reused by onLoadMore so further pages query the same term even
     * if the field was edited since.
     */
    public String searchKeyword;

    /**
     * Replaced by the stored history on each refresh; history taps index it by adapter position,
     * so it must stay the same list the adapter shows.
     */
    public List<SearchHistory> historyList = new ArrayList<>();
    /**
     * Row chosen with the set button; ad callbacks, dialogs and download callbacks read this field
     * rather than a passed bean, so a later selection changes what they act on.
     */
    public SearchRingList.DataBean.ListBean selectedBean;
    /**
     * Adapter position of selectedBean, passed to onRingSetSuccess, which ignores it if it is out
     * of range.
     */
    public int selectedPosition;

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Only this callback does work: it shows the clear icon while the field has any text.
        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // INVISIBLE keeps the icon's space in the layout, so the field does not shift as text
            // is typed or cleared.
            ivClearSearch.setVisibility(text.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    };


    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBar(this, false);
        ivBack.setOnClickListener(this);
        ivClearSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivClearHistory.setOnClickListener(this);
        etSearchRing.requestFocus();
        etSearchRing.addTextChangedListener(textWatcher);
        etSearchRing.setOnEditorActionListener(this);

        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setRefreshFooter(new CallShowRefreshFooter(this));
        // Pull-to-refresh is off; only footer loading is used, and that drives onLoadMore.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableAutoLoadMore(true);

        // Starts empty; the first search response fills it.
        ringAdapter = new SearchRingAdapter(R.layout.ringsdk_item_ring,new ArrayList<SearchRingList.DataBean.ListBean>());
        ringAdapter.setOnItemChildClickListener(this);
        ringAdapter.bindToRecyclerView(rvSearchRing);

        rvSearchRing.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Shows stored history before any search; the history panel hides itself when the list is
        // empty.
        refreshSearchHistory();

        // The ad is only loaded here; showSearchAd displays it once results arrive.
        loadSearchAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the preview when the screen leaves the foreground; the adapter's highlighted row
        // is not cleared here.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
        }
    }

    private void loadSearchAd() {
        // The switch defaults to true, so the banner loads unless it is explicitly turned off.
        if (!SdkSwitchHelper.getBoolean("ringSearchAdSwitch", true)) {
            return;
        }
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(flAdLayout);
        searchAd = new AdWorker(this, new SceneAdRequest("685"),
                params, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                // Clears the container's current views once the ad has loaded, before it is shown
                // there.
                flAdLayout.removeAllViews();
            }

            @Override
            public void onAdShowed() {
                AdReporter.reportModuleEvent("来电秀铃声模块","展示搜索页广告", 9);
                AdReporter.reportAdShow("搜索铃声底部广告", 2, 5, "685", 34, "");
                AdReporter.reportAdResult(42, "搜索铃声底部广告", "", "685", 1);
            }

            @Override
            public void onAdClosed() {
                // showSearchAd acts only while the container is not VISIBLE, so hiding it here
                // lets the next result page show the ad again.
                flAdLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailed(String errorMsg) {
                Logger.log("onAdFailed = "+errorMsg);
                AdReporter.reportAdResult(42, "搜索铃声底部广告", "", "685", 0);
            }

            @Override
            public void onAdClicked() {
                AdReporter.reportModuleEvent("来电秀铃声模块", "点击搜索页广告", 10);
                AdReporter.reportAdClick("搜索铃声底部广告", 2, 5, "685", 34, "");
            }
        });
        searchAd.load();
    }

    private void refreshSearchHistory() {
        historyList = SearchHistoryStore.getHistory();
        if (historyAdapter == null) {
            historyAdapter = new SearchHistoryAdapter(historyList);
            historyAdapter.setOnItemChildClickListener(this);
            historyAdapter.bindToRecyclerView(rvSearchHistory);
            // History entries are laid out in two columns.
            rvSearchHistory.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            historyAdapter.setNewData(historyList);
        }
        // The whole history panel, header included, is hidden when there are no entries.
        clSearchHistory.setVisibility(historyList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void showSearchAd() {
        // Requires the ad to exist, so the switch was on, and the container to be not yet visible,
        // so that repeated result pages do not show it again.
        if (searchAd != null && flAdLayout != null && flAdLayout.getVisibility() != View.VISIBLE) {
            flAdLayout.setVisibility(View.VISIBLE);
            searchAd.show(this);
        }
    }

    private void searchRing(String text) {
        // An empty keyword sends nothing; callers have already set page before this returns.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Saved before the request so load-more pages reuse this keyword.
        searchKeyword = text;
        // The response wraps an optional result; when there is no data part the current list and
        // footer are left unchanged.
        RequestUtil.postRequest("/callshow-account/api/ring/search", SearchRingList.class, params -> {
            params.put("keyWord", text);
            params.put("page", page);
            params.put("size", pageSize);
        }, response -> {
           SearchRingList.DataBean DataBean = response.map(SearchRingList::getData)
                   .orElse(null);
            if (DataBean != null) {
                showSearchResult(DataBean.getList());
            }
        });
        //本地记录关键词
        SearchHistoryStore.addHistory(new SearchHistory(text));
    }

    private void showSearchResult(List<SearchRingList.DataBean.ListBean> beans) {
        if (ringAdapter == null) {
            return;
        }
        // Results take the place of the history panel, and the result list becomes visible.
        if (clSearchHistory != null && clSearchHistory.getVisibility() == View.VISIBLE) {
            clSearchHistory.setVisibility(View.GONE);
        }
        if (mRefreshLayout != null && mRefreshLayout.getVisibility() != View.VISIBLE) {
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
        showSearchAd();
        if (beans == null) {
            beans = new ArrayList<>();
        }
        // Page 1 replaces the list so that a new keyword drops the old rows; other pages append.
        if (page == 1) {
            ringAdapter.setNewData(beans);
        } else {
            ringAdapter.addData(beans);
        }
        // The empty view is inflated on each call; the adapter shows it only while it has no rows.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.ringsdk_layout_empty_ring,null);
        ringAdapter.setEmptyView(emptyView);
        // Example: with pageSize 20, a page of 20 rows keeps load-more on, while a page of 7 turns
        // it off so the footer stops requesting.
        boolean have_more = beans.size() == pageSize;
        // Ends the footer's loading state, whether this response came from a new search or a
        // load-more.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.setEnableLoadMore(have_more);
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * Chooses between the ad flow and the direct flow. Both lead to the permission check and then
     * to callShowSetRingDialog, which reads selectedBean rather than this parameter.
     */
    private void setRing(SearchRingList.DataBean.ListBean bean) {
        if (bean == null) {
            return;
        }
        // The ad is used only when its switch is on (default off) and the app has not recorded an
        // ad for this ring id; onAdShowed records the id through setShowRingVideoAd.
        if (SdkSwitchHelper.getBoolean("ringSetAdSwitch", false) &&
                !CallShowApplication.getCallShowApplication().isRingVideoAdShown(bean.getId())) {
            if (ringSetAd == null) {
                AdWorkerParams params = new AdWorkerParams();
                // No banner container: this ad is shown full-screen by show() once it loads.
                params.setBannerContainer(null);
                ringSetAd = new AdWorker(this, new SceneAdRequest("686"), params, new SimpleAdListener() {
                    @Override
                    public void onAdLoaded() {
                        ringSetAd.show(SearchRingActivity.this);
                    }

                    @Override
                    public void onAdShowed() {
                        ToastUtils2.showLong("铃声设置中\n倒计时结束前请勿退出");
                        // The download starts while the ad plays and stores the path under the
                        // ring id, so the set dialog opened after closing can find it through
                        // isRingFileCached.
                        downloadRing(selectedBean.getAudiourl(),selectedBean.getId(),selectedBean.getTitle());
                        CallShowApplication.getCallShowApplication().setShowRingVideoAd(selectedBean.getId());
                        AdReporter.reportAdShow("搜索铃声设铃声广告", 2, 5, "686",
                                33, "");
                        AdReporter.reportAdResult(41, "搜索铃声设铃声广告", "", "686",
                                1);
                    }

                    @Override
                    public void onAdClosed() {
                        // After the ad closes, a missing permission opens the type 6 permission
                        // dialog; otherwise the set dialog opens.
                        if (!PermissionUtil.hasPermission(SearchRingActivity.this)) {
                            PermissionStrongDialog.showForType(SearchRingActivity.this,6);
                            AdReporter.reportDialogShow("搜索铃声", 38);
                        } else {
                            callShowSetRingDialog();
                        }
                    }

                    @Override
                    public void onAdFailed(String errorMsg) {
                        // A failed ad goes down the same path as a closed one, so setting still
                        // proceeds without the ad, and no download is started here.
                        if (!PermissionUtil.hasPermission(SearchRingActivity.this)) {
                            PermissionStrongDialog.showForType(SearchRingActivity.this,6);
                            AdReporter.reportDialogShow("搜索铃声", 38);
                        } else {
                            callShowSetRingDialog();
                        }
                        AdReporter.reportAdResult(41, "搜索铃声设铃声广告", "", "686",
                                0);
                    }

                    @Override
                    public void onAdClicked() {
                        AdReporter.reportAdClick("搜索铃声设铃声广告", 2, 5, "686",
                                33, "");
                    }
                });
            }
            // Called for each qualifying set request, including when the worker is reused.
            ringSetAd.load();
        } else {
            // Direct path without an ad: permission check, then the set dialog; nothing is
            // downloaded yet.
            if (!PermissionUtil.hasPermission(SearchRingActivity.this)) {
                PermissionStrongDialog.showForType(SearchRingActivity.this,6);
                AdReporter.reportDialogShow("搜索铃声", 38);
            } else {
                callShowSetRingDialog();

            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ringsdk_activity_search_ring;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_clear_search) {
            etSearchRing.setText("");
            AdReporter.reportButtonClick("搜索铃声", "清空按钮", "");
        } else if (v.getId() == R.id.tv_search) {
            // A new search restarts at page 1, and playback is stopped with the highlight cleared.
            page = 1;
            searchRing(etSearchRing.getText().toString().trim());
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                    ringAdapter.selectItem(-1);
                }
            }
            AdReporter.reportModuleEvent("来电秀铃声模块", "点击搜索按钮", 8);
            AdReporter.reportButtonClick("搜索铃声", "搜索按钮", "");
        } else if (v.getId() == R.id.iv_clear_history) {
            //清除搜索记录
            BaseDialog dialog = new ClearSearchHistoryDialog(this);
            // Confirming clears the store, then refreshes; the empty list hides the history panel.
            dialog.setConfirmListener(v1 -> {
                SearchHistoryStore.clearHistory();
                refreshSearchHistory();
                AdReporter.reportDialogClick("搜索铃声", 36, "确定");
                SensorsDataAutoTrackHelper.trackViewOnClick(v1);
            });
            dialog.setCancelListener(v1 -> {
                AdReporter.reportDialogClick("搜索铃声", 36, "取消");
                SensorsDataAutoTrackHelper.trackViewOnClick(v1);
            });
            dialog.showSafely();
            AdReporter.reportDialogShow("搜索铃声", 36);
        }
        // Tracked for every click, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows the bottom dialog to set the selected ring as the default ringtone or for chosen contacts.
     */
    private void callShowSetRingDialog() {
        // Nothing to set until a row was picked with the set button.
        if (selectedBean == null) {
            return;
        }
        BaseDialog dialog = new SetRingBottomDialog(this);
        // Confirm sets the default ringtone: it downloads if needed and applies the file at once.
        dialog.setConfirmListener(view -> {
            setRingFromUrl(selectedBean.getAudiourl(), selectedBean.getId(), selectedBean.getTitle(), true);
            AdReporter.reportDialogClick("搜索铃声", 39, "默认来电铃声");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        dialog.setCancelListener(view -> {
            // Cancel chooses specific contacts: it only downloads and caches the file (setRing
            // false), then opens contact selection under code 64. onActivityResult applies the
            // file only if the download has finished by the time the result returns.
            setRingFromUrl(selectedBean.getAudiourl(), selectedBean.getId(), selectedBean.getTitle(), false);
            ContactSelectActivity.startForResult(this, true, 64);
            AdReporter.reportDialogClick("搜索铃声", 39, "特定联系人");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        dialog.showSafely();
        AdReporter.reportDialogShow("搜索铃声", 39);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            boolean hasPermission = PermissionUtil.hasPermission(SearchRingActivity.this);
            if (hasPermission) {
                callShowSetRingDialog();
            } else {
                showPermissionDialog(31);
            }
        } else if (requestCode == 64 && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<ContactInfo> contacts = data.getParcelableArrayListExtra("contacts");
                // Needs a selected ring with an id, its file already cached, and at least one
                // contact.
                if (selectedBean != null && !TextUtils.isEmpty(selectedBean.getId()) &&
                        isRingFileCached(selectedBean.getId()) && contacts != null && !contacts.isEmpty()) {
                    String ringFilePath = SdkSwitchHelper.getString(selectedBean.getId());

                    boolean setSuccess = false;
                    for (ContactInfo contactVale : contacts) {
                        if (contactVale != null && !TextUtils.isEmpty(contactVale.getContactId())) {
                            // setSuccess keeps only the result of the last contact with a
                            // non-empty id. Example: three contacts where the first two succeed
                            // and the third fails end in the failure toast.
                            setSuccess = VideoDataLoader.setContactRing(contactVale.getContactId(), ringFilePath, this);
                        }
                    }

                    if (setSuccess) {
                        // video_ad is false, so a contact ring does not record the current ring id
                        // or refresh the row.
                        onRingSetSuccess(selectedPosition, selectedBean, false);
                    } else {
                        ToastUtils2.show("设置失败，请重试");
                        AdReporter.reportRingSetResult("搜索铃声", selectedBean.getTitle(), false);
                    }
                }
            }
        }
    }

    /**
     * Asks whether the named permission is now enabled and stores the answer through
     * PermissionStore. Yes reopens the set dialog; no reports a failed setting.
     */
    private void showPermissionDialog(int permissionType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否已开启【" + PermissionRequester.getPermissionName(permissionType) + "】权限？");
        builder.setPositiveButton("已经开启", (dialog, which) -> {
            PermissionStore.setGranted(permissionType, true);
            dialog.dismiss();
            callShowSetRingDialog();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        builder.setNegativeButton("未开启", (dialog, which) -> {
            PermissionStore.setGranted(permissionType, false);
            dialog.dismiss();
            ToastUtils2.show("设置失败，请重试");
            AdReporter.reportRingSetResult("搜索铃声", selectedBean.getTitle(), false);
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        builder.show();
    }

    @Override
    public void onDestroy() {
        // Frees the player and both ad workers; each one may be null if it was never created.
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        if (searchAd != null) {
            searchAd.destroy();
        }
        if(ringSetAd != null){
            ringSetAd.destroy();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against stale or out-of-range positions from quick taps during list updates.
        if (adapter == null || position < 0 || position >= adapter.getItemCount() || view == null) {
            return;
        }
        if (adapter instanceof SearchRingAdapter) {
            if (view.getId() == R.id.cl_ring_item) {
                SearchRingList.DataBean.ListBean bean = ringAdapter.getItem(position);
                if (player != null && bean != null && !TextUtils.isEmpty(bean.getAudiourl())) {
                    // Tapping the row that is playing stops it; tapping any other row restarts the
                    // shared player on that row's URL.
                    if (player.isPlaying() && ringAdapter.getPlayPosition() == position) {
                        player.stop();
                    } else {
                        try {
                            // Reset clears the previous source before play. The callback makes
                            // onPlayComplete clear the highlight, and any exception is only
                            // printed.
                            player.reset();

                            player.play(bean.getAudiourl());

                            player.setCallback(this);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AdReporter.reportRingPlay("搜索铃声", bean.getTitle());
                    }
                    // Called on both stop and play; the adapter decides how the row is
                    // highlighted.
                    ringAdapter.selectItem(position);
                }
            } else if (view.getId() == R.id.tv_collect) {
                SearchRingList.DataBean.ListBean bean = ringAdapter.getItem(position);
                if(bean != null){
                    // Toggles collection by id, then redraws just that row so its collect state
                    // updates.
                    if(RingCollectManager.isCollected(bean.getId())){
                        RingCollectManager.removeCollect(bean);
                        ringAdapter.notifyItemChanged(position);
                    }else{
                        RingCollectManager.addCollect(bean);
                        ringAdapter.notifyItemChanged(position);
                    }
                }
                AdReporter.reportButtonClick("搜索铃声", "收藏按钮", "");
            } else if (view.getId() == R.id.tv_crbt) {
                //开通彩铃
                SearchRingList.DataBean.ListBean bean = ringAdapter.getItem(position);
                if (bean != null) {
                    // Opens a web page whose URL is built from the ring id.
                    AgreementNavigator.openWebPage(SearchRingActivity.this, CrbtUrlHelper.buildUrl(bean.getId()));
                }
                AdReporter.reportButtonClick("搜索铃声", "彩铃按钮", "");
            } else if (view.getId() == R.id.tv_set_crbt) {
                SearchRingList.DataBean.ListBean bean = ringAdapter.getItem(position);
                // Needs url, title and id: the download uses the url, file names use the title or
                // id, and the cache is keyed by id.
                if (bean != null && !TextUtils.isEmpty(bean.getAudiourl()) &&
                        !TextUtils.isEmpty(bean.getTitle()) && !TextUtils.isEmpty(bean.getId())) {
                    // Stored before setRing because its ad, dialog and download callbacks read
                    // these fields.
                    selectedPosition = position;
                    selectedBean = bean;
                    //设置来电铃声，先停止播放正在播放的铃声
                    if (player != null) {
                        if (player.isPlaying()) {
                            player.stop();
                            ringAdapter.selectItem(-1);
                        }
                    }
                    setRing(bean);
                }
                AdReporter.reportButtonClick("搜索铃声", "设铃声按钮", "");
            }
        } else if (adapter instanceof SearchHistoryAdapter) {
            if (view.getId() == R.id.tv_ring_name) {
                // Indexed by adapter position, which matches because historyList is the list last
                // given to the adapter.
                SearchHistory history = historyList.get(position);
                if (history != null && !TextUtils.isEmpty(history.getRingName())) {
                    // Fills the field with the caret at the end, then starts a new search from
                    // page 1.
                    etSearchRing.setText(history.getRingName());
                    etSearchRing.setSelection(history.getRingName().length());
                    page = 1;
                    searchRing(history.getRingName());
                }
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Increments first so the request asks for the next page of the stored keyword.
        page++;
        searchRing(searchKeyword);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action triggers a search; returning false leaves the action
        // unconsumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            page = 1;
            searchRing(etSearchRing.getText().toString().trim());
        }
        return false;
    }

    /**
     * Caches the ring file for the ad flow; it is named id + ".aac", unlike setRingFromUrl's
     * app-label and title name, but both store the path under the ring id.
     */
    private void downloadRing(String url, String id, String name) {
        if (!isRingFileCached(id)) {

            String destFileDir = ThemeManager.getRingDir();
            String destFileName = id + ".aac";
            String destFilePath = resolveRingFilePath(destFileDir, destFileName);
            // A file name that resolves outside the ring directory stops the download.
            if (destFilePath == null) {
                return;
            }
            // The callback runs on the UI thread; the path is stored only if a regular file
            // exists, otherwise nothing is recorded.
            RequestUtil.downloadFile(url, destFilePath, file -> runOnUiThread(() -> {
                if (file != null && file.isFile() && file.exists()) {
                    SdkSwitchHelper.putString(id, file.getAbsolutePath());
                }
            }));
        }
    }

    /**
     * Returns the joined path only when the canonical target lies somewhere under the canonical
     * base directory, otherwise null.
     */
    private static String resolveRingFilePath(String destFileDir, String destFileName) {
        String destFilePath = destFileDir + File.separator + destFileName;
        try {
            // Canonical forms resolve "..", "." and symbolic links before the two paths are
            // compared.
            File base = new File(destFileDir + File.separator).getCanonicalFile();
            File target = new File(destFilePath).getCanonicalFile();
            // Walks every ancestor, so deeper subdirectories also pass. Example: dir "/r" and name
            // "a.aac" give parent "/r", which matches; name "../a.aac" gives target "/a.aac",
            // whose only parent "/" never equals "/r", so the result is null.
            for (File parent = target.getParentFile(); parent != null; parent = parent.getParentFile()) {
                if (parent.equals(base)) {
                    return destFilePath;
                }
            }
        } catch (IOException e) {
            // A canonicalization failure also yields null, which callers treat as a failed setting
            // or a skipped download.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True only when a path is stored for the id and a regular file still exists there, so a
     * deleted file counts as uncached and is downloaded again.
     */
    private boolean isRingFileCached(String ringId) {
        if (!TextUtils.isEmpty(ringId)) {
            String RingFileName = SdkSwitchHelper.getString(ringId);
            if (!TextUtils.isEmpty(RingFileName)) {
                File file = new File(RingFileName);
                return file.isFile() && file.exists();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private void setRingFromUrl(String url, String ringId, String RingName, boolean setRing) {
        // When the file is cached, it is applied only if setRing is true; the contact path needs
        // no more work here because onActivityResult reads the cache.
        if (isRingFileCached(ringId)) {
            if (setRing) {
                //设置来电秀铃声
                String RingPath = SdkSwitchHelper.getString(ringId);
                boolean setRingSuccess = VideoDataLoader.setDefaultRing(this, RingPath);
                if (setRingSuccess) {
                    onRingSetSuccess(selectedPosition, selectedBean, true);
                } else {
                    ToastUtils2.show("设置失败，请重试");
                    AdReporter.reportRingSetResult("搜索铃声", selectedBean.getTitle(), false);
                }
            }
        } else {
            String destFileDir = ThemeManager.getRingDir();
            // Named from the app label and ring title, which is why the title is checked against
            // the ring directory below.
            String destFileName = AppUtils2.getAppLabel(this, getPackageName()) +
                    "-" + RingName + ".aac";
            String destFilePath = resolveRingFilePath(destFileDir, destFileName);
            if (destFilePath == null) {
                ToastUtils2.show("设置失败，请重试");
                AdReporter.reportRingSetResult("搜索铃声", selectedBean.getTitle(), false);
                return;
            }
            // After the download, the path is cached under the ring id and, for the default ring,
            // applied right away; a missing file is reported as a failure.
            RequestUtil.downloadFile(url, destFilePath, file -> runOnUiThread(() -> {
                if (file != null && file.isFile() && file.exists()) {
                    SdkSwitchHelper.putString(ringId, file.getAbsolutePath());
                    if (setRing) {
                        //设置来电秀铃声
                        boolean setRingSuccess = VideoDataLoader.setDefaultRing(this, file.getAbsolutePath());
                        if (setRingSuccess) {
                            onRingSetSuccess(selectedPosition, selectedBean, true);
                        } else {
                            ToastUtils2.show("设置失败，请重试");
                            AdReporter.reportRingSetResult("搜索铃声", selectedBean.getTitle(), false);
                        }
                    }
                } else {
                    ToastUtils2.show("设置失败，请重试");
                    AdReporter.reportRingSetResult("搜索铃声", selectedBean.getTitle(), false);
                }
            }));
        }
    }

    @Override
    public void onPlayComplete() {
        // Playback finished: clears the highlighted row.
        ringAdapter.selectItem(-1);
    }

    private void onRingSetSuccess(int position, SearchRingList.DataBean.ListBean bean, boolean video_ad) {

        // Drops the success flow if the position no longer fits the list.
        if (bean == null || position < 0 || position >= ringAdapter.getItemCount()) {
            return;
        }
        SuccessfulSetupDialog.showSetupDialog(this,5);
        AdReporter.reportDialogShow("搜索铃声", 37);
        AdReporter.reportRingSetResult("搜索铃声", bean.getTitle(), true);
        // True only for the default-ring paths: records the current ring id and title, then
        // refreshes that row through the adapter.
        if (video_ad) {
            SdkSwitchHelper.putString("setRingCrbtId", bean.getId());
            SdkSwitchHelper.putString("currentRingName", bean.getTitle());
            ringAdapter.notifyCrbtItemChanged(position);
        }
    }
}
