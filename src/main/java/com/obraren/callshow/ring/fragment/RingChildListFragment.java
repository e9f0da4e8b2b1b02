/*
 * Lists the ringtones of one category in a paged, pull-to-refresh list, and carries a chosen ring
 * through to being set as the default ring or for picked contacts. The category id from the
 * arguments drives each list request, and the page number decides whether results replace or
 * extend the adapter. The set button stores the ring and its row, setRing may show an ad first,
 * and then a permission check leads to a bottom dialog. Its buttons call setRingFromUrl, which
 * caches the audio path under the ring id. The contact picker's result returns through
 * onActivityResult.
 */
package com.obraren.callshow.ring.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.ContactSelectActivity;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.base.dialog.BaseDialog;
import com.obraren.callshow.bean.ContactInfo;
import com.obraren.callshow.dialog.PermissionStrongDialog;
import com.obraren.callshow.dialog.SuccessfulSetupDialog;
import com.obraren.callshow.ring.adapter.RingListAdapter;
import com.obraren.callshow.ring.bean.ChooseRingResult;
import com.obraren.callshow.ring.bean.RingList;
import com.obraren.callshow.ring.dialog.SetRingBottomDialog;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.CallShowRefreshFooter;
import com.obraren.callshow.view.CallShowRefreshHeader;
import com.obraren.callshow.view.EmptyView;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ToastUtils2;
import unnamed.CrbtUrlHelper;
import unnamed.PermissionStore;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.AdReporter;
import unnamed.AppUtils2;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import unnamed.EventMessage;
import unnamed.VideoDataLoader;
import unnamed.RingCollectManager;
import unnamed.ThemeManager;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import unnamed.PermissionUtil;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import unnamed.EventBusHelper;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import unnamed.Observables;
import unnamed.PermissionRequester;
import unnamed.AgreementNavigator;
import unnamed.SdkSwitchHelper;

public class RingChildListFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Request code checked in onActivityResult; when it comes back, the ring permission is tested
     * again before the set-ring dialog opens.
     */
    public static final int REQUEST_PERMISSION = 1001;
    @BindView(R.id.rv_ring_list)
    public RecyclerView rvRingList;
    @BindView(R.id.srl_ring_list)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;
    public RingListAdapter adapter;
    /**
     * Current page, starting at 1. onRefresh resets it and onLoadMore advances it before each
     * request, and updateRingList reads it to choose between replacing and appending.
     */
    public int page = 1;
    /**
     * Rows per request; also the threshold for load more, since a page shorter than this ends
     * paging.
     */
    public int pageSize = 20;
    /**
     * The ring chosen by the set button, with its adapter row in ringPosition. The dialog
     * callbacks, the ad listener and the contact-picker result all read these fields when they
     * fire, rather than taking the ring as an argument.
     */
    public RingList.DataBean.ListBean selectedRing;
    public int ringPosition;
    /**
     * Becomes true only after a request returns a non-empty list, so an empty or failed first load
     * is tried again the next time the fragment becomes visible.
     */
    public boolean hasLoadedData = false;

    /**
     * Ad worker created on first need in setRing, reused for later rings and destroyed in
     * onDestroy.
     */
    public AdWorker ad;
    public boolean ringSetPending;

    /**
     * 如果当前页面可见并且没有加载过数据，则去加载数据
     */
    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();

        if (!hasLoadedData) {
            loadRingList();
        }
    }

    /**
     * The two argument keys written here are read back by initView for the adapter title and by
     * loadRingList for the classifyId request parameter.
     */
    public static RingChildListFragment newInstance(String ringTitle, String classifyId) {
        Bundle args = new Bundle();
        args.putString("ringTitle", ringTitle);
        args.putString("ringClassifyId", classifyId);

        RingChildListFragment fragment = new RingChildListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ringsdk_fragment_ring_child_list;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; events arrive in onSunbscribe.
        EventBusHelper.getDefault().register(this);
        initView();
    }

    private void initView() {
        // Without an activity or the arguments bundle, setup is skipped and adapter stays null;
        // updateRingList, onRefresh and the load callback check for that.
        if (getActivity() == null || getArguments() == null) {
            return;
        }

        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setRefreshHeader(new CallShowRefreshHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new CallShowRefreshFooter(getActivity()));
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableAutoLoadMore(true);

        String ringTitle = getArguments().getString("ringTitle", "");

        adapter = new RingListAdapter(ringTitle, new ArrayList<>());
        adapter.setOnItemChildClickListener(this);
        rvRingList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter.bindToRecyclerView(rvRingList);
    }

    private void loadRingList() {
        if (getActivity() == null || getArguments() == null) {
            return;
        }

        String classifyId = getArguments().getString("ringClassifyId", "");

        // Posts classifyId, page and size to the ring-list endpoint. page is read when the map is
        // built, so a prior onRefresh or onLoadMore decides which page is fetched.
        RequestUtil.postRequest("/callshow-account/api/ring/ring_list", RingList.class, (map -> {
            map.put("classifyId", classifyId);
            map.put("page", page);
            map.put("size", pageSize);
        }), response -> {
            Observables<RingList.DataBean> ringListBean = response
                    .map(RingList::getData);

            // The response is mapped to its data, giving null when no data is present.
            RingList.DataBean result = ringListBean.orElse(null);

            // Only a non-empty list reaches updateRingList, so an empty page leaves the adapter's
            // rows as they were.
            if (result != null && result.getList() != null && result.getList().size() > 0) {
                updateRingList(result.getList());
                hasLoadedData = true;
            }

            // A failed model or a missing response selects the network-error tip and a toast;
            // otherwise the tip reads as no data. The tip is set whether or not rows arrived.
            boolean isFail = response
                    .convert(BaseModel::isFailure)
                    .orDefault(false);
            if (isFail || response.isAbsent()) {
                mEmptyView.setEmptyTips("网络出错，请下拉重新刷新");
                Toast.makeText(getActivity(), "网络出错，请重试", Toast.LENGTH_SHORT).show();
            } else {
                mEmptyView.setEmptyTips("暂无数据，请下拉重新刷新");
            }
            if (getActivity() == null) {
                return;
            }

            if (adapter == null) {
                return;
            }

            // The empty view shows only when the adapter holds no rows after this response, for
            // example when a first page has zero items. If earlier rows are present, it stays
            // hidden.
            if (adapter.getData() == null || adapter.getData().isEmpty()) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After REQUEST_PERMISSION returns, the set-ring dialog opens if the permission is now
        // granted; otherwise the user is asked whether it was enabled, with type 31 passed on.
        if (requestCode == REQUEST_PERMISSION) {
            if (PermissionUtil.canSetRing(getActivity())) {
                showSetRingDialog();
            } else {
                showPermissionDialog(31);
            }
        } else if (requestCode == 64 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<ContactInfo> contactInfos = data.getParcelableArrayListExtra("contacts");

            if (selectedRing == null) {
                return;
            }

            if (TextUtils.isEmpty(selectedRing.getId())) {
                return;
            }

            // The ring must already be cached on disk, since each contact ring is set from the
            // stored local path. If the download begun from the dialog has not finished yet,
            // nothing is set and no message shows.
            if (!isRingFileExists(selectedRing.getId())) {
                return;
            }

            String localUrl = SdkSwitchHelper.getString(selectedRing.getId());

            if (contactInfos == null || contactInfos.isEmpty()) {
                return;
            }

            boolean setFlag = false;
            // Entries that are null or lack a contact id are skipped; each remaining contact gets
            // the cached file as its ring.
            for (ContactInfo info : contactInfos) {
                if (info == null || TextUtils.isEmpty(info.getContactId())) {
                    continue;
                }

                setFlag = VideoDataLoader.setContactRing(info.getContactId(), localUrl, getActivity());
            }
            // applyRing is called with false, so only the success dialog and tracking happen, and
            // the stored current ring id and name stay unchanged.
            if (setFlag) {
                applyRing(ringPosition, selectedRing, false);
            } else {
                ToastUtils2.show("设置失败，请重试");
                AdReporter.trackSetRingResult("铃声列表", selectedRing.getTitle(), false);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the register call in initData2, so the bus stops delivering events to a
        // destroyed fragment.
        EventBusHelper.getDefault().unregister(this);

        if (ad != null) {
            ad.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSunbscribe(EventMessage message) {
        // Event code 29 clears the playing row by setting the play position to -1.
        if (message.getWhat() == 29) {
            adapter.setPlayPosition(-1);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
        // Rejects a missing adapter and any position outside the adapter's item count before the
        // item is read.
        if (adapter1 == null || position < 0 || position >= adapter1.getItemCount()) {
            return;
        }

        if (view == null) {
            return;
        }

        // Four child views are handled: the row itself and the collect, crbt and set-crbt buttons.
        // Each branch sends its tracking events even when the row's bean is null.
        if (view.getId() == R.id.cl_ring_item) {
            RingList.DataBean.ListBean currentDataBean = adapter.getItem(position);

            if (currentDataBean != null
                    && !TextUtils.isEmpty(currentDataBean.getAudiourl())) {
                // The play position is set first, then read back from the adapter into the
                // ChooseRingResult posted with event code 31, together with the title and audio
                // url.
                adapter.setPlayPosition(position);

                ChooseRingResult chooseRingResult = new ChooseRingResult(adapter.getPlayPosition(), currentDataBean.getTitle(), currentDataBean.getAudiourl());
                EventBusHelper.getDefault().post(new EventMessage<>(31, chooseRingResult));
            }
            AdReporter.trackModuleEvent("来电秀铃声模块", "点击铃声", 3);
        } else if (view.getId() == R.id.tv_collect) {
            RingList.DataBean.ListBean currentDataBean = adapter.getItem(position);

            if (currentDataBean != null) {
                // Collecting toggles on the ring id: a collected ring is cancelled, otherwise it
                // is collected, and only that row is redrawn to show the new state.
                if (RingCollectManager.isCollected(currentDataBean.getId())) {
                    RingCollectManager.cancelCollect(currentDataBean);
                    adapter.notifyItemChanged(position);
                } else {
                    RingCollectManager.collect(currentDataBean);
                    adapter.notifyItemChanged(position);
                }
            }
            AdReporter.trackModuleEvent("来电秀铃声模块", "点击收藏按钮", 5);
            AdReporter.trackButtonClick("铃声列表", "收藏按钮", "");
        } else if (view.getId() == R.id.tv_crbt) {
            RingList.DataBean.ListBean currentDataBean = adapter.getItem(position);
            if (currentDataBean != null) {
                // Opens the url built from the ring id through AgreementNavigator, using this
                // fragment's activity.
                AgreementNavigator.open(getActivity(), CrbtUrlHelper.buildUrl(currentDataBean.getId()));
            }
            AdReporter.trackModuleEvent("来电秀铃声模块", "点击彩铃按钮", 6);
            AdReporter.trackButtonClick("铃声列表", "彩铃按钮", "");
        } else if (view.getId() == R.id.tv_set_crbt) {
            RingList.DataBean.ListBean currentDataBean = adapter.getItem(position);
            // Setting a ring needs an audio url, a title and an id, since later steps download the
            // url, may name the cache file after the title and key the cached path by the id.
            if (currentDataBean != null && !TextUtils.isEmpty(currentDataBean.getAudiourl())
                    && !TextUtils.isEmpty(currentDataBean.getTitle())
                    && !TextUtils.isEmpty(currentDataBean.getId())) {
                // Position and bean are stored before setRing because the dialog, ad and
                // activity-result callbacks read them later from these fields.
                ringPosition = position;
                selectedRing = currentDataBean;
                adapter.setPlayPosition(-1);
                setRing(currentDataBean);
            }
            AdReporter.trackModuleEvent("来电秀铃声模块", "点击设铃声按钮", 4);
            AdReporter.trackButtonClick("铃声列表", "设铃声按钮", "");
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances to the next page before requesting it; because page is then above 1,
        // updateRingList appends rather than replaces.
        page++;
        loadRingList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Back to page 1 so the response replaces the list; the adapter's ad loaders are released
        // after the request is sent.
        page = 1;
        loadRingList();
        if (adapter != null) {
            adapter.releaseAdLoaders();
        }
    }

    private void updateRingList(List<RingList.DataBean.ListBean> ringBeans) {
        if (getActivity() == null || adapter == null) {
            return;
        }

        // Page 1 replaces the data and ends the refresh animation; later pages append and end the
        // load-more animation.
        if (page == 1) {
            adapter.setNewData(ringBeans);
            mRefreshLayout.finishRefresh();
        } else {
            adapter.addData(ringBeans);
            mRefreshLayout.finishLoadMore();
        }

        // A fresh empty layout is inflated and set on every update.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.ringsdk_layout_empty_ring, null);
        adapter.setEmptyView(emptyView);

        // A full page keeps load more enabled. With pageSize 20, a page of 20 enables it and a
        // page of 13 disables it, ending paging.
        boolean hasMore = ringBeans.size() >= pageSize;
        mRefreshLayout.setEnableLoadMore(hasMore);
    }

    /**
     * Opens the bottom dialog for selectedRing. Confirm sets it as the default ring. Cancel caches
     * its audio file and opens the contact picker with request code 64, whose result arrives in
     * onActivityResult.
     */
    private void showSetRingDialog() {
        if (getActivity() == null || selectedRing == null) {
            return;
        }

        BaseDialog setRingDialog = new SetRingBottomDialog(getActivity());
        setRingDialog.setConfirmListener((view) -> {
            setRingFromUrl(selectedRing.getAudiourl(), selectedRing.getId(), selectedRing.getTitle(), true);
            AdReporter.trackModuleEvent("来电秀铃声模块", "点击默认来电铃声按钮", 15);
            AdReporter.trackDialogClick("铃声列表", 39, "默认来电铃声");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        setRingDialog.setCancelListener((view) -> {
            // needSetRing is false here, so this call only downloads and caches the file when it
            // is not already stored; the contact rings are set later from that cached path.
            setRingFromUrl(selectedRing.getAudiourl(), selectedRing.getId(), selectedRing.getTitle(), false);
            ContactSelectActivity.startFromFragment(RingChildListFragment.this, true, 64);
            AdReporter.trackModuleEvent("来电秀铃声模块", "点击特定联系人按钮", 16);
            AdReporter.trackDialogClick("铃声列表", 39, "特定联系人");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        setRingDialog.showDialog();
        AdReporter.trackDialogShow("铃声列表", 39);
        AdReporter.trackModuleEvent("来电秀铃声模块", "展示设置来电铃声弹窗", 14);

    }

    /**
     * Starts the set-ring flow for a checked ring: posts event code 30, then either goes straight
     * to the permission check or first shows an ad.
     */
    private void setRing(RingList.DataBean.ListBean ringItemBean) {
        if (getActivity() == null || ringItemBean == null) {
            return;
        }

        EventBusHelper.getDefault().post(new EventMessage<>(30));

        //是否开启广告开关
        boolean isOpenRingSetAd = SdkSwitchHelper.getBoolean("ringSetAdSwitch", false);

        // The ad is skipped when the ringSetAdSwitch value is false or absent, or when the
        // application has already recorded an ad for this ring id.
        if (!isOpenRingSetAd || CallShowApplication.getCallShowApplication().isRingVideoAdShown(ringItemBean.getId())) {
            // With the permission, the set-ring dialog opens; without it, the permission guide
            // dialog is shown with code 6 and tracked.
            if (PermissionUtil.canSetRing(getActivity())) {
                showSetRingDialog();
            } else {
                PermissionStrongDialog.showForFragment(this, 6);
                AdReporter.trackDialogShow("铃声列表", 38);
                AdReporter.trackModuleEvent("来电秀铃声模块", "展示前往修改手机铃声权限引导弹窗", 13);
            }
            return;
        }

        // The worker is built once. Its listener reads selectedRing when a callback fires, so a
        // reused worker acts on the most recently chosen ring. load runs on every pass, and
        // onAdLoaded then shows the ad.
        if (null == ad) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
//            不需要广告容器
            adWorkerParams.setBannerContainer(null);
            ad = new AdWorker(getActivity(), new SceneAdRequest("686"), adWorkerParams, new SimpleAdListener() {
                @Override
                public void onAdLoaded() {
                    ad.show(getActivity());
                }

                @Override
                public void onAdShowed() {
                    // While the ad is showing, the ring file is downloaded in the background under
                    // the ring id and the ad is recorded for that ring, so the next attempt skips
                    // the ad.
                    ToastUtils2.showLong("铃声设置中\n倒计时结束前请勿退出");
//                       后台下载铃声文件
                    downloadRingFile(selectedRing.getAudiourl(), selectedRing.getId(),
                            selectedRing.getTitle());
//                        记录已展示用户已观看激励视频
                    CallShowApplication.getCallShowApplication().setShowRingVideoAd(selectedRing.getId());

                    AdReporter.trackModuleEvent("来电秀铃声模块", "展示激励视频", 11);
                    AdReporter.trackAdShow("彩铃列表设铃声广告", 2, 5, "686", 33, "");
                    AdReporter.trackAdLoadResult(41, "彩铃列表设铃声广告", "", "686", 1);
                }

                // Closing the ad and failing to load both lead to the same permission check as the
                // no-ad path, so the flow continues either way.
                @Override
                public void onAdClosed() {
                    if (PermissionUtil.canSetRing(getActivity())) {
                        showSetRingDialog();
                    } else {
                        PermissionStrongDialog.showForFragment(RingChildListFragment.this, 6);
                        AdReporter.trackDialogShow("铃声列表", 38);
                        AdReporter.trackModuleEvent("来电秀铃声模块", "展示前往修改手机铃声权限引导弹窗", 13);
                    }
                }

                @Override
                public void onAdFailed(String msg) {
                    if (PermissionUtil.canSetRing(getActivity())) {
                        showSetRingDialog();
                    } else {
                        PermissionStrongDialog.showForFragment(RingChildListFragment.this, 6);
                        AdReporter.trackDialogShow("铃声列表", 38);
                        AdReporter.trackModuleEvent("来电秀铃声模块", "展示前往修改手机铃声权限引导弹窗", 13);
                    }
                    AdReporter.trackAdLoadResult(41, "彩铃列表设铃声广告", "", "686", 0);
                }

                @Override
                public void onAdClicked() {
                    AdReporter.trackModuleEvent("来电秀铃声模块", "点击激励视频", 12);
                    AdReporter.trackAdClick("彩铃列表设铃声广告", 2, 5, "686", 33, "");
                }
            });
        }
        ad.load();

    }

    /**
     * A ring counts as cached only when an id is given, a path is stored under that id, and that
     * path names an existing regular file. A stored path whose file was deleted gives false.
     */
    private boolean isRingFileExists(String ringId) {
        if (!TextUtils.isEmpty(ringId)) {
            String localUrl = SdkSwitchHelper.getString(ringId);

            if (TextUtils.isEmpty(localUrl)) {
                return false;
            }

            File ringFile = new File(localUrl);
            return ringFile.isFile() && ringFile.exists();
        } else {
            return false;
        }
    }

    /**
     * Downloads the audio to ringDir/ringId.aac only when no cached file exists. On the UI thread
     * it then stores the absolute path under the ring id; a failed download stores nothing.
     */
    private void downloadRingFile(String ringUrl, String ringId, String ringName) {
        if (getActivity() == null) {
            return;
        }

        if (!isRingFileExists(ringId)) {
            RequestUtil.downloadFile(ringUrl, ThemeManager.getRingDir() + File.separator + ringId + ".aac", file -> {
                getActivity().runOnUiThread(() -> {
                    if (file != null && file.isFile() && file.exists()) {
                        SdkSwitchHelper.putString(ringId, file.getAbsolutePath());
                    }
                });
            });
        }
    }

    /**
     * Makes sure the ring is cached and, when needSetRing is true, sets it as the default ring. A
     * cached file is used directly; otherwise the file is downloaded first, and the same success
     * or failure handling runs in the callback on the UI thread.
     */
    private void setRingFromUrl(String ringUrl, String ringId, String ringName, boolean needSetRing) {
        if (getActivity() == null) {
            return;
        }

        if (isRingFileExists(ringId)) {
            // With needSetRing false, a cached ring needs no further work.
            if (!needSetRing) {
                return;
            }

            String localUrl = SdkSwitchHelper.getString(ringId);
            boolean setSuccess = VideoDataLoader.setDefaultRing(getActivity(), localUrl);
            if (setSuccess) {
                applyRing(ringPosition, selectedRing, true);
            } else {
                ToastUtils2.show("设置失败，请重试");
                AdReporter.trackSetRingResult("铃声列表", selectedRing.getTitle(), false);
            }

        } else {
            // Names the file from the app label and ring title: with label A and title Rain the
            // file becomes ringDir/A-Rain.aac. Either this name or the one from downloadRingFile
            // is found later through the path stored under the ring id.
            RequestUtil.downloadFile(ringUrl, ThemeManager.getRingDir() + File.separator +
                    AppUtils2.getAppLabel(getActivity(), getActivity().getPackageName()) + "-" + ringName + ".aac", file -> {
                getActivity().runOnUiThread(() -> {
                    if (file != null && file.isFile() && file.exists()) {
                        SdkSwitchHelper.putString(ringId, file.getAbsolutePath());

                        // The path is stored before this check, so a later contact result can find
                        // the file even though no default ring is set.
                        if (!needSetRing) {
                            return;
                        }

                        boolean setSuccess = VideoDataLoader.setDefaultRing(getActivity(), file.getAbsolutePath());
                        if (setSuccess) {
                            applyRing(ringPosition, selectedRing, true);
                        } else {
                            ToastUtils2.show("设置失败，请重试");
                            AdReporter.trackSetRingResult("铃声列表", selectedRing.getTitle(), false);
                        }
                    } else {
                        // A missing downloaded file reports failure on both paths, including the
                        // contact path where needSetRing is false.
                        ToastUtils2.show("设置失败，请重试");
                        AdReporter.trackSetRingResult("铃声列表", selectedRing.getTitle(), false);
                    }
                });
            });
        }

    }

    /**
     * Shows the success dialog and tracks a successful set for selectedRing; positions outside the
     * adapter range do nothing. Only when showSetDialog is true, as on the default-ring path, are
     * the ring id and title stored as the current ring and the row redrawn through
     * notifyCrbtItemChanged.
     */
    private void applyRing(int position, RingList.DataBean.ListBean ringBean, boolean showSetDialog) {
        if (ringBean == null || position < 0 || position >= adapter.getItemCount()) {
            return;
        }

        SuccessfulSetupDialog.showSetupDialog(getActivity(), 5);
        AdReporter.trackDialogShow("铃声列表", 37);
        AdReporter.trackSetRingResult("铃声列表", selectedRing.getTitle(), true);
        if (showSetDialog) {
            SdkSwitchHelper.putString("setRingCrbtId", ringBean.getId());
            SdkSwitchHelper.putString("currentRingName", ringBean.getTitle());
            adapter.notifyCrbtItemChanged(position);
        }

    }

    /**
     * 显示获取权限的弹窗
     *
     * @param permissionType 权限
     */
    private void showPermissionDialog(int permissionType) {
        if (getActivity() == null) {
            return;
        }

        // Asks the user whether the permission named for this type is enabled and records the
        // answer in PermissionStore. Yes opens the set-ring dialog; no shows the failure toast and
        // tracks a failed set.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否已开启【" + PermissionRequester.getPermissionName(permissionType) + "】权限？");
        builder.setPositiveButton("已经开启", (dialog, which) -> {
            PermissionStore.setEnabled(permissionType, true);
            dialog.dismiss();
            showSetRingDialog();

            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        builder.setNegativeButton("未开启", (dialog, which) -> {
            PermissionStore.setEnabled(permissionType, false);
            dialog.dismiss();
            ToastUtils2.show("设置失败，请重试");
            AdReporter.trackSetRingResult("铃声列表", selectedRing.getTitle(), false);

            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        builder.show();
    }
}
