/*
 * Shows a vertically paged feed of call-show themes, one page per theme, and runs the flow that
 * applies the theme on the page in view as the call screen, ringtone or video wallpaper. Themes
 * come from a ThemeListLoader into themeList, which the adapter shares. One VideoPlayerView is
 * moved into whichever page settles after a scroll. A set-show tap may first load an unlock ad,
 * then records the use, checks permissions, opens a reusable bottom sheet and ends in ThemeManager
 * calls and a coin-task request. Per-position flags, selectedTheme and the choices made in the
 * sheet are fields that the ad listeners, permission callbacks and the public static accessors
 * near the end all read and write.
 */
package com.obraren.callshow.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.ContactSelectActivity;
import com.obraren.callshow.adapter.ThemeDetailsAdapter;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.base.bean.Advertisement;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.base.view.LoadFailView;
import com.obraren.callshow.bean.AddCoinData;
import com.obraren.callshow.bean.AddLikeOrUseCountData;
import com.obraren.callshow.bean.ContactInfo;
import com.obraren.callshow.bean.SignInRespone;
import com.obraren.callshow.bean.ThemeListData;
import com.obraren.callshow.dialog.ClearCallShowDialog;
import com.obraren.callshow.dialog.CommonCoinDialog;
import com.obraren.callshow.dialog.CommonSetSuccessDialog;
import com.obraren.callshow.dialog.IsSetThemeDialog;
import com.obraren.callshow.dialog.PermissionTipsDialog;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.CallShowRefreshHeader;
import com.obraren.callshow.view.VideoItemView;
import com.obraren.callshow.view.VideoPlayerView;
import com.obraren.callshow.view.dialog.PermissionDisagreeTipsDialog;
import com.obraren.callshow.view.dialog.ShareThemeDialog;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.wallpapersdk.service.VideoWallpaperService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import unnamed.AdManager;
import unnamed.AdReporter;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import unnamed.AgreementNavigator;
import unnamed.ClickUtils;
import unnamed.CoinDialogCallback;
import unnamed.CoinUtil;
import unnamed.ThemeItemBinder;
import unnamed.EventBusHelper;
import unnamed.EventMessage;
import unnamed.EventMessage2;
import unnamed.GuideHelper;
import unnamed.Observables;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import unnamed.PermissionUtil;
import unnamed.PermissionHelper;
import unnamed.PermissionRequester;
import unnamed.PermissionResult;
import unnamed.PermissionStore;
import unnamed.PermissionUtil;
import unnamed.PermissionUtil;
import unnamed.CountDownHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.RingPermissionCallback;
import unnamed.SdkSwitchHelper;
import unnamed.SetThemeDialogCallback;
import unnamed.WallpaperUtil;
import unnamed.StatsReporter;
import unnamed.ThemeListLoader;
import unnamed.ThemeManager;
import unnamed.ToastUtils2;
import unnamed.MainThreadHelper;
import unnamed.VideoDataLoader;
import unnamed.WallpaperPermissionCallback;

/**
 * 推荐页面
 */
@SuppressLint("NonConstantResourceId")
public class RecommendShowFragment extends BaseFragment {
    /**
     * Each page fills the screen because a PagerSnapHelper is attached in initData2, so
     * findFirstVisibleItemPosition is used throughout as "the page in view".
     */
    @BindView(R.id.activity_video_recyclerview)
    public RecyclerView mRecyclerView;
    /**
     * Pull-to-refresh wrapper; a pull re-runs themeManager.init, and load-more is switched off in
     * initRefreshListeners.
     */
    @BindView(R.id.theme_list_smartrefreshlayout)
    public SmartRefreshLayout mSmartRefreshLayout;

    // 调用系统设置响应码
    public static final int REQUEST_CODE_SETTINGS = 1000;

    // 弹窗权限 请求码
    public static final int REQUEST_CODE_OVERLAY_PERMISSION = 1001;

    /**
     * The same list object is handed to the adapter, so reloads clear and refill it in place
     * instead of replacing the reference.
     */
    public List<ThemeData> themeList;
    @BindView(R.id.loadFailView)
    public LoadFailView mLoadFailView;
    @BindView(R.id.lottie_view)
    public LottieAnimationView mLottieView;
    /**
     * Constructed with themeList and adapterMode; its played states are pushed from setShowFlags
     * after ads and successful sets.
     */
    public ThemeDetailsAdapter themeAdapter;
    public LinearLayoutManager layoutManager;

    @BindView(R.id.tv_permission_toast)
    public TextView tvToast;
    @BindView(R.id.view_video_item_redpackage)
    public TextView tvRedPackage;
    /**
     * Keyed by list position, not theme id; true marks a page whose unlock ad path has been taken,
     * and onSetShowSucceeded overwrites the entry with !oldUser.
     */
    public LongSparseArray<Boolean> setShowFlags = new LongSparseArray<>();
    /**
     * Set to true for a position when the wallpaper ad closes; setWallpaper then skips the ad for
     * that position.
     */
    public LongSparseArray<Boolean> previewFlags = new LongSparseArray<>();
    /**
     * Set to true for the current position when the ad loaded by loadFeedAd closes.
     */
    public LongSparseArray<Boolean> wallpaperFlags = new LongSparseArray<>();
    /**
     * When true, the set-show buttons read "更改" and a set-show tap navigates with code 7 instead
     * of starting the set flow.
     */
    public boolean isChangeMode;
    /**
     * Raised by both refresh listeners and consumed once by the delayed runnable in
     * onThemeListLoaded, which then plays the page in view and clears it.
     */
    public boolean scrollPending;
    /**
     * One player for the whole feed; playThemeVideo detaches it from the old page and adds it to
     * the new one.
     */
    public VideoPlayerView videoPlayer;
    /**
     * Built lazily on first use and then reused, so its radio selections carry over between
     * openings.
     */
    public BottomSheetDialog setThemeDialog;
    public View.OnClickListener setThemeClickListener;
    /**
     * Reward from the last completed coin task; requestDoubleReward needs it and returns early
     * while it is null.
     */
    public AddCoinData.AddCoinInfo coinInfo; //金币获取信息
    /**
     * Running total of coins granted during this fragment's life, added to by task completion and
     * by doubling.
     */
    public long totalCoins;
    /**
     * Starts at 0 and serves both as the adapter's mode and as the initial scroll position.
     */
    public int adapterMode;
    /**
     * Set by reportUseAndSetup from the page in view; the sheet, setThemeByStep and
     * onSetShowSucceeded all act on it.
     */
    public ThemeData selectedTheme;
    /**
     * Written by setRingTheme from the sheet's ring choice and read by setThemeAfterAd.
     */
    public boolean ringEnabled = true;
    /**
     * True when the sheet's default type radio is checked; setThemeByStep takes the per-contact
     * path only when it is false.
     */
    public boolean contactsMode = true;
    /**
     * Filled from the contact picker result for request code 64; may be null or empty.
     */
    public ArrayList<ContactInfo> selectedContacts;
    /**
     * True between onResume and onPause; event 20 is ignored while it is false.
     */
    public boolean resumed = false;
    /**
     * Used as the log tag for ad callbacks.
     */
    public final String className = RecommendShowFragment.class.getName();
    /**
     * Holds at most one ad worker; every load method destroys the previous one before creating a
     * new one.
     */
    public AdWorker adLoader;
    /**
     * Compared with the current theme's advertisement in isAdInfoUnchanged and destroyed in
     * releaseAdInfo and onDestroy.
     */
    public AdWorker adInfo;
    /**
     * Created on the first countdown and reused; each new countdown cancels the running one first.
     */
    public CountDownHelper countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend_show;
    }


    /**
     * Wires up the whole page. The loader callback is registered before init so the first result
     * is caught, and themeList exists before the adapter is built so both share one list.
     */
    @Override
    public void initData2(Bundle savedInstanceState) {
        ready = true;
        themeList = new ArrayList<>();
        // The loader is looked up by the key "recommend_show"; load registers onThemeListLoaded
        // under getClassName, and onDestroy unregisters with the same key.
        themeManager = ThemeListLoader.of("recommend_show");
        themeManager.load(getClassName(), this::onThemeListLoaded);
        themeManager.init();
        adapterMode = 0;
        // Must come after themeManager is set, since both refresh listeners call
        // themeManager.init.
        initRefreshListeners();

        videoPlayer = new VideoPlayerView(getActivity());

        layoutManager = new LinearLayoutManager(getActivity()); // 初始化一个LinearLayoutManager
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);      // 设置layoutManager

        themeAdapter = new ThemeDetailsAdapter(themeList, getActivity(), adapterMode);   // 初始化适配器
        // Fires when an item's video view is ready; if this tab is hidden, onPause runs at once so
        // playback does not continue behind another tab.
        themeAdapter.setOnVideoReadyListener((view, position) -> {
            playThemeVideo(view, position);
            if (!getUserVisibleHint()) {
                onPause();
            }
        });
        themeAdapter.setEditMode(true);
        themeAdapter.setLayoutManager(layoutManager);         // 设置 layoutManager
        // Snapping makes a fling stop on exactly one page, which is what lets the first visible
        // position stand for the current theme.
        PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
        mPagerSnapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 滑动停止时，播放正在显示的视频
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // An advertisement details page has no video, so the player is released rather
                    // than moved.
                    if (isCurrentAdHidden()) {        // 当前项不播放视频，释放播放器
                        videoPlayer.release();
                        return;
                    }
                    int position = layoutManager.findFirstVisibleItemPosition();// 获取第一项的位置
                    // findViewByPosition can return null; playThemeVideo returns at once in that
                    // case.
                    VideoItemView itemView = (VideoItemView) layoutManager.findViewByPosition(position);
                    playThemeVideo(itemView, position);
                    AdReporter.reportClickEvent("首页-推荐","滑动切换","");
                }
            }
        });
        // adapterMode is 0 here, so this scrolls to the top before the adapter is attached.
        mRecyclerView.scrollToPosition(adapterMode);
        mRecyclerView.setAdapter(themeAdapter);
        // Fetches sign-in data to set the red packet label; it also sets redPacketReady, which
        // onResume checks.
        refreshRedPacket();

        themeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Back buttons are left to the item views themselves.
            if (view.getId() == R.id.view_video_item_back || view.getId() == R.id.item_advertisement_back) {
                return;
            }

            if (view.getId() == R.id.view_video_item_like) {
                getCurrentVideoItem().updateLikeState();
                AdReporter.reportLikeClick(themeList.get(position), position, "推荐页");
            }else if (view.getId() == R.id.view_video_item_wallpaper) {
                // Fast-click guard; a quick second tap is dropped before any report or permission
                // request.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                AdReporter.reportClickEvent("视频详情页","壁纸","");
                // Needs the storage group; WallpaperPermissionCallback receives this fragment to
                // continue the wallpaper flow.
                PermissionHelper.requestPermission(
                        "android.permission-group.STORAGE",
                        getActivity(),
                        new WallpaperPermissionCallback(this));
            } else if (view.getId() == R.id.view_video_item_ring) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                AdReporter.reportClickEvent("视频详情页","铃声","");
                // Same storage request as the wallpaper button, but the callback also gets the
                // tapped position.
                PermissionHelper.requestPermission(
                        "android.permission-group.STORAGE",
                        getActivity(),
                        new RingPermissionCallback(this, position));
            }
            if (view.getId() == R.id.view_video_item_voice_switch) {
                VideoItemView currentItemView = (VideoItemView) layoutManager.findViewByPosition(position);
                if (null == currentItemView) {
                    return;
                }

                // Mute state lives in VideoItemView's static state, so the toggle applies to every
                // page; the shared player is then told the new state.
                currentItemView.toggleMute(); // 静音设置
                currentItemView.updateVoiceSwitchIcon();
                videoPlayer.setIsMute(VideoItemView.isMuted());
                // 更新数据
                currentItemView.notifyItemsChanged();

                if(VideoItemView.isMuted()){
                    AdReporter.reportClickEvent("首页-推荐","关闭声音","");
                }
            }

            if (view.getId() == R.id.view_video_item_set_show || view.getId() == R.id.view_video_item_set_show_preview) {
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // In change mode the set flow is replaced by navigation and none of the ad or
                // permission checks below run.
                if (isChangeMode) {
                    AgreementNavigator.navigate(7, getActivity());
                    return;
                }
                ThemeData theme = getCurrentThemeOrNull();
                if (theme == null) {
                    return;
                }
                // The theme already in use is not set again.
                if(theme.getCurrentTheme()){
                    return;
                }

                // Defaults to true until onSetShowSucceeded stores false.
                boolean isFirstSetShow = SdkSwitchHelper.getBoolean("isFirstSetShow", true);
                // Choice of unlock ad: on an unflagged page outside store-check mode, a returning
                // user always sees the ad; a first-time user sees it only when the set-show count
                // has reached the limit and permission is missing, otherwise goes straight to
                // reportUseAndSetup. On a flagged page, or in store-check mode, the ad loads only
                // when setting permission is granted. Example: first-time user, count 0 →
                // reportUseAndSetup with no ad.
                if (!setShowFlags.get(position, false) && !CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
                    if(!isFirstSetShow){
                        // The flag is stored before the ad loads, so a later tap on this page
                        // takes the else branch below.
                        setShowFlags.put(position, true);
                        // 加载广告
                        loadSetShowAd();
                    }else{
                        // 没有权限默认走激励视频
                        if(SdkSwitchHelper.getSetShowCount() >= PermissionTipsDialog.setShowCountLimit && !PermissionUtil.hasPermission()){
                            setShowFlags.put(position, true);
                            // 加载广告
                            loadSetShowAd();
                        }else{
                            // 进行任务处理，无需播放广告
                            reportUseAndSetup();
                        }
                    }
                }else{
                    boolean hasSettingPermission = PermissionUtil.hasSettingPermission();
                    if(hasSettingPermission){
                        loadSetShowAd();
                    }else{
                        // 进行任务处理，无需播放广告
                        reportUseAndSetup();
                    }
                }

                AdReporter.reportClickEvent("首页-推荐","设为来电秀","");
            }
            // Opens the advertisement shown on the page in view.
            if(view.getId() == R.id.item_advertisement_go_details){
                openAdvertisement();
            }

            if (view.getId() == R.id.view_video_item_hangup || view.getId() == R.id.view_video_item_answer) {
                // Tapping the sample hang-up or answer button asks whether to set this theme; the
                // callback gets the position.
                IsSetThemeDialog.newInstance(getActivity(),new SetThemeDialogCallback(this,position)).show(getFragmentManager(), "isSet");
            }
        });

        AdReporter.reportPageView("首页-推荐","");
    }

    /**
     * 打开广告
     */
    private void openAdvertisement() {
        ThemeData theme = getCurrentThemeOrNull();
        if (theme == null) {
            return;
        }

        // 跳转的方式
        if(Observables.of(theme.getAdvertisement()).mapToBoolean(Advertisement::isRedirectTypeTwo).orElse(false)){
            Observables.<View>of(getCurrentItemView().findViewById(R.id.item_advertisement_container)).ifPresent(View::performClick);
        }
        else{
            JSONObject object = new JSONObject();
            Advertisement advertisement = theme.getAdvertisement();
            try {
                object.put("redirectType", advertisement.getRedirectType());
                // redirectUrl is left out entirely when there are no URLs.
                if(advertisement.getRedirectUrls() != null){
                    JSONArray jsonArray = new JSONArray();
                    for(String url : advertisement.getRedirectUrls()){
                        jsonArray.put(url);
                    }
                    object.put("redirectUrl", jsonArray);
                }
                object.put("redirectId", advertisement.getRedirectId());
                AgreementNavigator.openRedirect(getActivity(), object.toString(), null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 启动倒计时刷新红包状态并展示
     */
    private void startRedPacketCountdown(long time) {
        if (time > 0) {
            tvRedPackage.setVisibility(View.VISIBLE);
        }else{
            tvRedPackage.setVisibility(View.GONE);
            return;
        }
        if (countDownTimer == null) {
            countDownTimer = new CountDownHelper();
        }else{
            // Cancelling first keeps two countdowns from writing to the same label.
            countDownTimer.cancel();
        }

        countDownTimer.start(time, new CountDownHelper.CountDownListener() {
            @Override
            public void onTick(int day, int hour, int min, int sec) {
                // Only minutes and seconds are shown, zero-padded to two digits; day and hour are
                // dropped. Example: min 5, sec 7 → "05:07".
                StringBuilder stringBuilder = new StringBuilder();
                if (min < 10) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(min);
                stringBuilder.append(":");
                if (sec < 10) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(sec);
                tvRedPackage.setText(stringBuilder.toString());
            }

            @Override
            public void onFinish() {
                // At zero the label switches to the claim text.
                tvRedPackage.setText("领红包");
            }
        });
    }

    @Nullable
    private ThemeData getCurrentThemeOrNull() {
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position < 0 || position >= themeList.size()) {
            return null;
        }
        return themeList.get(position);
    }


    /**
     * 视频数据列表，加载回调
     */
    private void onThemeListLoaded(Observables<ThemeListData> listDataObservable) {
        dismissLoadingDialog();
        mSmartRefreshLayout.finishRefresh();

        // A failed or empty result shows the failure view and leaves the current list untouched.
        if (listDataObservable.mapToBoolean(BaseModel::isFailure).orElse(false) || listDataObservable.isEmptyResult()) {
            mLoadFailView.show();
            return;
        }

        // 数据回调
        List<ThemeData> list = themeManager.getThemes();
        if (!list.isEmpty()) {
            themeList.clear();
            themeList.addAll(list);
            themeAdapter.notifyDataSetChanged();
        }

        // 延迟播放第一个视频
        mSmartRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isScrollPending(RecommendShowFragment.this)){
                    playThemeVideo(getCurrentVideoItemFor(RecommendShowFragment.this), 0);
                    setScrollPending(RecommendShowFragment.this, false);
                    onResume();
                }
            }
        }, 600);
    }

    /**
     * True when the page in view is an advertisement details page; false when no theme is at that
     * position.
     */
    private boolean isCurrentAdHidden(){
        ThemeData theme = getThemeAt(layoutManager.findFirstVisibleItemPosition());
        return theme != null && theme.isAdvertisementDetails();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Re-enables permission requests, which onResume also does.
        PermissionRequester.setEnabled(true);
        //获取权限
        if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null) {
            if (PermissionUtil.hasPermission()) {
                boolean keyFirstSetCallShowAd = SdkSwitchHelper.getBoolean("keyFirstSetCallShowAd");
                // On this path the theme is not set here; handleMessageEvent calls
                // setThemeWithPermission when event 460 or 461 arrives.
                if(keyFirstSetCallShowAd && SdkSwitchHelper.isAdEnabled() && PermissionUtil.hasSettingPermission()){
                    // 展示激励视频广告
                    showSetShowRewardAd();
                    showLottieLoading();
                }else{
                    setThemeWithPermission();
                }
            } else {
                if (getActivity() != null) {
                    // Without permission, a retain dialog is shown whose action is
                    // setThemeAfterAd.
                    PermissionTipsDialog.showRetainDialog(getActivity(), this::setThemeAfterAd);
                }
            }
        }

        // Request 64 is the contact picker started from the sheet; a cancelled or empty pick
        // switches the sheet back to the default type.
        if (requestCode == 64) {
            if (null == setThemeDialog)
                return;

            RadioButton radioDefaultRing = setThemeDialog.findViewById(R.id.radio_type_default);
            if (null == radioDefaultRing)
                return;

            if (resultCode == Activity.RESULT_OK && data != null) {
                selectedContacts = data.getParcelableArrayListExtra("contacts");
                if (null == selectedContacts || selectedContacts.isEmpty())
                    radioDefaultRing.setChecked(true);
            } else {
                radioDefaultRing.setChecked(true);
            }
        }

        if (requestCode == REQUEST_CODE_SETTINGS) {
            // The wallpaper flow passes REQUEST_CODE_SETTINGS to WallpaperUtil; success is judged
            // by the settings permission, not by resultCode.
            if (WallpaperUtil.hasSettingsPermission(getActivity())) {
                onSetThemeByPermission();
            } else {
                onSetThemeFailed();
            }
        } else if (requestCode == 2048) {
            if (resultCode == Activity.RESULT_OK) {
                onSetThemeByPermission();
            } else {
                onSetThemeFailed();
            }
        } else if (requestCode == REQUEST_CODE_OVERLAY_PERMISSION) {
            // Overlay granted retries onSetShowClicked; otherwise the user is asked to confirm by
            // hand with permission 31.
            if (PermissionUtil.hasOverlayPermission(getActivity())) {
                onSetShowClicked();
            } else {
                showPermissionDialog(31);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.getInstance().register(this);
    }

    /**
     * 消息事件响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageEvent(EventMessage2 observable) {
        int what = observable.getWhat();
        if (what == 460 || what == 461) {
            // Only the visible tab continues; the pending flag is cleared and the overlay hidden,
            // then the theme is set after one second.
            if (userVisible) {
                // 重置事件
                SdkSwitchHelper.setPendingFlag(false);
                hideLottieLoading();
                MainThreadHelper.postDelayed(() -> setThemeWithPermission(), 1000);
            }
        } else if (what == 601) {
            // requireActivity throws when detached; finishing or destroyed hosts are skipped.
            if (requireActivity().isFinishing() || requireActivity().isDestroyed()) {
                return;
            }
            if(ready){
                // showHtmlToast does nothing outside store-check mode.
                MainThreadHelper.postDelayed(()-> showHtmlToast(observable.getData()), 100);
            }
        }
    }

    // 清空当前项的广告容器
    private void removeAdContainer(){
        Observables.of(getCurrentItemView().findViewById(R.id.item_advertisement_container))
                .ifPresent(view -> ((ViewGroup) view).removeAllViews());
    }

    @Override
    public void onDestroy() {
        videoPlayer.stopPlayback();
        videoPlayer.clearListeners();
        // release theme manager listener
        if (themeManager != null) {
            themeManager.unregister(this.getClassName());
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (adInfo != null) {
            adInfo.destroy();
            adInfo = null;
        }
        if(adLoader != null){
            adLoader.destroy();
            adLoader = null;
        }
        super.onDestroy();
        // EventBus is unregistered only after super.onDestroy.
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onPause() {
        videoPlayer.setSuspended(false);
        super.onPause();
        resumed = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(EventMessage2 m) {
        if (m.getWhat() == 16) {
            if (TextUtils.equals(m.getData(), "true")) {
                CommonSetSuccessDialog.showDialog(getActivity(), "首页-推荐", 3);
                reportSetResult(true);
            } else {
                ToastUtils2.showToast("主题设置失败，请重试");
                reportSetResult(false);
            }
        } else if (m.getWhat() == 18) {
            if (tvRedPackage.getVisibility() == View.VISIBLE) {
                // INVISIBLE rather than GONE, so event 19 can tell a label hidden here from one
                // that was never shown.
                tvRedPackage.setVisibility(View.INVISIBLE);
            }
        } else if (m.getWhat() == 19) {
            if (tvRedPackage.getVisibility() == View.INVISIBLE) {
                tvRedPackage.setVisibility(View.VISIBLE);
            }
        } else if (m.getWhat() == 20) {
            // Counted only while resumed, so a hidden or paused fragment does not bump the shared
            // count.
            if (!resumed)
                return;

            SdkSwitchHelper.setSetShowCount(SdkSwitchHelper.getSetShowCount() + 1);

            int position = layoutManager.findFirstVisibleItemPosition();
            // Once the count reaches the limit and this page has no flag, the button text is
            // switched. Example: with a limit of 3, the event that moves the count from 2 to 3
            // does it.
            if(SdkSwitchHelper.getSetShowCount() >= PermissionTipsDialog.setShowCountLimit && !setShowFlags.get(position, false)){
                VideoItemView item = getCurrentVideoItem();
                if(item != null){
                    item.notifyItemsChanged();
                    item.updateSetShowText(false);
                }
            }
        }
    }

    @OnClick(R.id.view_video_item_redpackage)
    public void onRedPackageClick(View v) {
        StatsReporter.reportEvent(13);
        AdReporter.reportClickEvent("首页-推荐", "拆红包", "");
    }

    @Override
    public void onResume() {
        PermissionRequester.setEnabled(true);
        super.onResume();
        CallShowApplication.getCallShowApplication().setmCanShowStart(true);

        resumed = true;
        // Every resume clears the shared mute state.
        VideoItemView.setIsMute(false);
        if (getUserVisibleHint()) {
            videoPlayer.resumeIfAllowed();
        }
        // redPacketReady is set only after the first sign-in request returns, and the label is not
        // refreshed while the current page is previewing.
        if (redPacketReady) {
            if (getCurrentVideoItem() != null && !getCurrentVideoItem().isPreviewing()) {
                refreshRedPacket();
            }
        }
    }

    /**
     * 分享主题
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSunbscribe(EventMessage eventMessage) {
        switch (eventMessage.getWhat()) {
            case 25:
                if (eventMessage.getData() == null || !(eventMessage.getData() instanceof ThemeData))
                    return;

                if(getActivity() != null){
                    new ShareThemeDialog(getActivity(), (ThemeData) eventMessage.getData(), "首页-推荐")
                            .showDialog();
                    AdReporter.reportEvent("首页-推荐", 25);
                }
            // Case 25 falls through into default, which only breaks.
            default:
                break;
        }
    }

    /**
     * Tracks whether this tab is shown; the handler for events 460 and 461 acts only when true.
     */
    public boolean userVisible = false;
    /**
     * Set in initData2 and showSetShowRewardAd, cleared when hidden; gates the HTML tip for event
     * 601.
     */
    public boolean ready = false;
    /**
     * Stays false until the first sign-in request returns, so onResume skips the red packet
     * refresh before that.
     */
    public boolean redPacketReady = false;

    // 当前页面是否展示
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (videoPlayer == null) {
            return;
        }

        if (isVisibleToUser) {
            userVisible = true;
            ready = true;
            onResume();
            // While a page is previewing the red packet label is hidden on show.
            if (getCurrentVideoItem() != null && getCurrentVideoItem().isPreviewing()) {
                StatsReporter.reportEvent(11);
                if (tvRedPackage.getVisibility() == View.VISIBLE) {
                    tvRedPackage.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            userVisible = false;
            ready = false;
            onPause();
            if (getCurrentVideoItem() != null && getCurrentVideoItem().isPreviewing()) {
                // This fragment also receives event 19 and restores its own label if event 18 or
                // the branch above made it INVISIBLE.
                EventBusHelper.getInstance().post(new EventMessage2(19));
                StatsReporter.reportEvent(10);
            }
        }
    }

    @Override
    public void onFragmentInvisible() {
        if(mSmartRefreshLayout != null && getUserVisibleHint()) {
            mRecyclerView.scrollToPosition(0);
            mSmartRefreshLayout.autoRefresh();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 视频播放相关
    ///////////////////////////////////////////////////////////////////////////
    public ThemeListLoader themeManager;

    /**
     * Moves the shared player onto itemView and starts the theme at position. Binding, reporting
     * and saving the position happen before the same-theme check, so they run on every settle.
     */
    public void playThemeVideo(VideoItemView itemView, int position) {
        if(itemView == null){
            return;
        }

        if (isChangeMode) {
            TextView tvSetShow = itemView.findViewById(R.id.view_video_item_set_show);
            tvSetShow.setText("更改");
            TextView tvSetShowPreview = itemView.findViewById(R.id.view_video_item_set_show_preview);
            tvSetShowPreview.setText("更改");
        }

        //重新绑定播放器到当前的视频项
        itemView.setPlayerView(videoPlayer);

        //上报
        reportThemeView(position);

        //记录当前位置
        themeManager.setCurrentPosition(position);
        if (itemView == null) {
            return;
        }
        itemView.setPreviewState(true);
        ThemeData theme = themeList.get(position);

        // 如果要播的视频和已在播放的一样，不重复播放
        if (videoPlayer.isPlayingTheme(theme))
            return;


        //1、释放被复用的播放器
        videoPlayer.release();

        //2、移除旧的播放器
        ViewParent parent = videoPlayer.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(videoPlayer);
        }

        //3、更换高亮的小喇叭
        itemView.updateVoiceSwitchIcon();
        // Non-video themes end here with the player detached and not re-added.
        if(!theme.isVideoOrStoreHideVideo()){
            return;
        }

        // 4、将播放器添加到视频项
        ViewGroup containView = itemView.findViewById(R.id.view_video_item_video_parent);
        containView.addView(videoPlayer);
        // The loading dialog closes once the video has loaded.
        videoPlayer.setLoadCompleteListener(this::dismissLoadingDialog);
        videoPlayer.bindTheme(theme, position);

        // A page played while the tab is hidden starts muted.
        if(!this.getUserVisibleHint()){
            videoPlayer.setIsMute(!this.getUserVisibleHint());
        }

        AdReporter.reportClickEvent("首页-推荐", "播放视频", "");
    }

    /**
     * Sends template details for the page at position; out-of-range positions send nothing.
     */
    private void reportThemeDetailClick(int position) {
        if(position < 0 || position >= themeList.size()){
            return;
        }

        ThemeData theme = getThemeAt(position);
        if (theme == null) {
            return;
        }
        AdReporter.reportTemplateParams(params -> {
            // Template type 1 for video (or store-hidden video) themes, 2 for others.
            params.put("cs_app_template_type", theme.isVideoOrStoreHideVideo() ? 1 : 2);
            params.put("cs_app_category_name", theme.getTemplateTypeName());
            params.put("cs_app_template_name", theme.getTitle());
            params.put("cs_app_template_id", theme.getId());
            params.put("cs_app_template_index", position);
            params.put("cs_app_template_source", "推荐");
        });
    }

    /**
     * Reports a view of the theme at position with the source "详情页".
     */
    private void reportThemeView(int position) {
        ThemeData theme = getThemeAt(position);
        if (theme == null) {
            return;
        }
        AdReporter.reportThemeView(theme, position, "详情页");
    }

    @Nullable
    private ThemeData getThemeAt(int pos) {
        if (pos >= 0 && pos < themeList.size()) {
            return themeList.get(pos);
        }
        return null;
    }

    /**
     * Hides the animation and its container only while the animation is visible, so repeated calls
     * are harmless.
     */
    private void hideLottieLoading() {
        if (null == mLottieView)
            return;
        if (mLottieView.getVisibility() == View.VISIBLE) {
            mLottieView.cancelAnimation();
            loadingSetShow.setVisibility(View.GONE);
            mLottieView.setVisibility(View.GONE);
        }
    }

    /**
     * Skipped when the host is gone; otherwise loads the set-show animation and shows it with its
     * container.
     */
    private void showLottieLoading() {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        if (null != mLottieView) {
            mLottieView.setImageAssetsFolder("lottie/setshow");
            mLottieView.setAnimation("lottie/setshow_anim.json");
            mLottieView.setVisibility(View.VISIBLE);
            loadingSetShow.setVisibility(View.VISIBLE);
            mLottieView.playAnimation();
            // When the animation ends, both views are hidden if still visible; hideLottieLoading
            // may hide them sooner.
            mLottieView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (mLottieView == null) {
                        return;
                    }
                    if (mLottieView.getVisibility() == View.VISIBLE){
                        mLottieView.setVisibility(View.GONE);
                        loadingSetShow.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Both refresh paths pause playback, raise scrollPending and re-init the loader; the result
     * comes back through onThemeListLoaded.
     */
    private void initRefreshListeners() {
        mLoadFailView.setOnRefreshListener(new LoadFailView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onPause();
                dismissLoadingDialog();
                mLoadFailView.hide();
                setScrollPending(RecommendShowFragment.this, true);
                // The failure view path also shows a loading dialog, which onThemeListLoaded
                // dismisses.
                showLoadingDialog("正在重新加载");
                themeManager.init();
            }
        });

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onPause();
                setScrollPending(RecommendShowFragment.this, true);
                themeManager.init();
            }
        });
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setRefreshHeader(new CallShowRefreshHeader(getActivity()));  // 绑定下拉刷新头部
    }

    /**
     * Wallpaper failure: toast and a failed set report with code 4 for the page in view.
     */
    private void onSetThemeFailed() {
        dismissLoadingDialog();
        Toast.makeText(getActivity(), "壁纸设置失败，请重试", Toast.LENGTH_SHORT).show();
        AdReporter.reportSetShow(getCurrentThemeOrNull(),
                SdkSwitchHelper.isRingEnabled(),
                "推荐页",
                layoutManager.findFirstVisibleItemPosition(),
                false,
                4);
    }

    /**
     * Call-show failure: toast and a failed result report.
     */
    private void onSetShowFailed() {
        dismissLoadingDialog();
        ToastUtils2.showToast("主题设置失败，请重试");
        reportSetResult(false);
    }

    /**
     * Success of the whole-device call-show set. A coin task is completed (step 3, task type 1 for
     * old users, 101 otherwise) except in store-check mode, which shows only the success dialog.
     */
    private void onSetShowSucceeded() {
        SdkSwitchHelper.putString("dialogOldUserCallShowRecommendClassifyId", ThemeListLoader.of(themeManager.getCategoryId()).getCategoryId());
        // oldUser is true only when coin tasks are on and the user is old; it later decides the
        // page flag.
        boolean oldUser = CoinUtil.isCoinTaskEnabled() && SdkSwitchHelper.isOldUser();
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            CommonSetSuccessDialog.showDialog(getActivity(), "首页-推荐", 3);
        } else if (SdkSwitchHelper.isOldUser()) {
            completeTaskAndShowDialog(3, oldUser, 1, 0);
        } else {
            completeTaskAndShowDialog(3, oldUser, 101, 0);
        }
        dismissLoadingDialog();
        // selectedTheme comes from the page in view in reportUseAndSetup, so it is the theme at
        // position below.
        selectedTheme.setCurrentTheme(true);
        ThemeItemBinder.currentSelected = selectedTheme;
        int position = layoutManager.findFirstVisibleItemPosition();
        // Every other position loses its current mark; the entry at position keeps what was set
        // above.
        for (int index = 0; index < themeList.size(); index++) {
            if (index != position) {
                themeList.get(index).setCurrentTheme(false);
            }
        }
        VideoItemView item = getCurrentVideoItem();
        if (item != null) {
            item.notifyItemsChanged();
            item.updateSetShowText(true);
        }
        reportSetResult(true);
        // Example: an old user with coin tasks on has oldUser true, so this page's flag is stored
        // as false.
        setShowFlags.put(position, !oldUser);
        themeAdapter.setPlayedStates(setShowFlags);
        // From now on, set-show taps take the returning-user branch in the click listener.
        SdkSwitchHelper.putBoolean("isFirstSetShow", false);
        SdkSwitchHelper.setSetShowFlag(false);
    }

    /**
     * Maps a boolean result to the success or failure handler.
     */
    private void onSetThemeResult(boolean success) {
        if (success) {
            dismissLoadingDialog();
            onSetShowSucceeded();
        } else {
            onSetShowFailed();
        }
    }

    /**
     * Success of the ringtone set: step 5, task type 103; the page's title is saved as the current
     * ring name.
     */
    private void onSetThemeSuccess() {
        SdkSwitchHelper.putString("dialogOldUserCallShowRecommendClassifyId", ThemeListLoader.of(themeManager.getCategoryId()).getCategoryId());
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            CommonSetSuccessDialog.showDialog(getActivity(), "首页-推荐", 5);
        } else {
            completeTaskAndShowDialog(5, false, 103, 0);
        }
        dismissLoadingDialog();
        ThemeData theme = getCurrentThemeOrNull();
        if (theme != null) {
            SdkSwitchHelper.putString("currentRingName", theme.getTitle());
        }
    }

    /**
     * Success of the wallpaper set: step 4, task type 102, reported as true with code 4; a ring
     * flag left on is switched off.
     */
    private void onSetThemeByPermission() {
        SdkSwitchHelper.putString("dialogOldUserCallShowRecommendClassifyId", ThemeListLoader.of(themeManager.getCategoryId()).getCategoryId());
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            CommonSetSuccessDialog.showDialog(getActivity(), "首页-推荐", 4);
        } else {
            completeTaskAndShowDialog(4, false, 102, 0);
        }
        dismissLoadingDialog();
        AdReporter.reportSetShow(getCurrentThemeOrNull(), SdkSwitchHelper.isRingEnabled(),
                "推荐页",
                layoutManager.findFirstVisibleItemPosition(),
                true,
                4);
        if (SdkSwitchHelper.isRingEnabled()) {
            SdkSwitchHelper.setRingEnabled(false);
        }
    }

    /**
     * Records the page in view as selectedTheme, posts a use count (actionType 2) with no response
     * handling, then continues to the permission check.
     */
    private void reportUseAndSetup() {
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        // Out-of-range positions stop the flow and leave selectedTheme unchanged.
        if(firstPos < 0 || firstPos >= themeList.size()){
            return;
        }

        ThemeData theme = themeList.get(firstPos);
        selectedTheme = theme;
        if(theme == null){
            return;
        }

        //添加点赞/使用次数
        RequestUtil.postRequest("/callshow-account/api/app/material/addlikeorusecount", AddLikeOrUseCountData.class, map -> {
            map.put("templateId", theme.getId());
            map.put("actionType", 2);
        }, vc1 -> {
        });

        startRedPacketCountdownFor(theme);
    }

    /**
     * Confirms clearing a previously set theme when one exists; setCurrentTheme runs from
     * onDismiss, not from either button.
     */
    private void onSetShowClicked() {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }

        ThemeData lastSetTheme = ThemeManager.getLastSetTheme();
        if(lastSetTheme != null){
            ClearCallShowDialog.show(getActivity(), new ClearCallShowDialog.ClearListener() {
                @Override
                public void onPositive() {
                    ThemeManager.saveLastSetTheme(lastSetTheme);
                }

                @Override
                public void onNegative() {
                }

                @Override
                public void onDismiss() {
                    //继续
                    setCurrentTheme();
                }
            });
        }
        else{
            setCurrentTheme();
        }
    }

    /**
     * Asks the user whether the named permission is on; the answer is stored as that permission's
     * state, and only "已经开启" retries onSetShowClicked.
     */
    private void showPermissionDialog(int permission) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否已开启【" + PermissionRequester.getPermissionName(permission) + "】权限？");
        builder.setPositiveButton("已经开启", (dialog, which) -> {
            PermissionStore.setPermissionState(permission, true);
            dialog.dismiss();
            onSetShowClicked();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        builder.setNegativeButton("未开启", (dialog, which) -> {
            PermissionStore.setPermissionState(permission, false);
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        builder.show();
    }

    /**
     * Ringtone failure: closes loading and shows a toast.
     */
    private void showSetThemeFailedToast() {
        dismissLoadingDialog();
        Toast.makeText(getActivity(), "铃声设置失败，请重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * On confirm, stops if there is no theme or it is already current; with permission it runs
     * reportUseAndSetup, otherwise it requests with code 100.
     */
    private void requestSetShowPermission() {
        PermissionHelper.requestPermissionDialog((AppCompatActivity) getActivity(),"推荐页", new PermissionHelper.DialogCallback() {
            @Override
            public void onConfirm(PermissionResult result) {
                ThemeData theme = getCurrentTheme(RecommendShowFragment.this);
                if (theme == null){
                    return;
                }
                if(theme.getCurrentTheme()){
                  return;
                }

                if (PermissionUtil.hasPermission()) {
                    continueLikeAndPlay(RecommendShowFragment.this);
                } else {
                    PermissionRequester.getInstance().requestPermission(RecommendShowFragment.this, 100);
                }
            }

            @Override
            public void onCancel(PermissionResult result) {

            }
        });
    }

    /**
     * Marks the tab visible and ready so the 460/461 handler will act. The ad position depends on
     * store-check mode, and success hides the animation; otherwise the animation's end listener
     * hides it.
     */
    public void showSetShowRewardAd() {
        userVisible = true;
        ready = true;
        if( CallShowApplication.getCallShowApplication().isStoreCheckHide()){
            AdManager.getInstance().showAdWithCallback("1373", 10, getActivity(), true, success -> {
                if(success){
                    hideLottieLoading();
                }
            });
        }else{
            AdManager.getInstance().showAdWithCallback("1157", 98, getActivity(), true, success -> {
                if(success){
                    hideLottieLoading();
                }
            });
        }
    }

    /**
     * Maps step to ad type and position: 3 → 46 and "715", 4 → 47 and "716", any other → 48 and
     * "717". Example: step 5 → 48, "717". Success requests doubling.
     */
    private void showDoubleRewardAd(int step) {
        int adType = step == 3 ? 46 : step == 4 ? 47 : 48;
        String positionId = step == 3 ? "715" : step == 4 ? "716" : "717";
        AdManager.getInstance().showRewardAd(positionId, adType, getActivity(), success -> {
            if (success) {
                requestDoubleReward(step);
            }
        });
    }

    /**
     * Loading is shown before the range check so the failure toast path can dismiss it.
     */
    private void setCurrentTheme() {
        showLoadingDialog("设置中...", true);
        int pos = layoutManager.findFirstVisibleItemPosition();
        if (pos < 0 || pos >= themeList.size()) {
            showSetThemeFailedToast();
            return;
        }

        ThemeData theTheme = themeList.get(pos);
        // The callback gets the theme name handed on to setThemeWithName, and is dropped if the
        // host has gone.
        ThemeManager.applyTheme(CallShowApplication.getContext(), theTheme, themeName -> {
            if(getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()){
                return;
            }
            setThemeWithName(themeName);
        });
    }

    /**
     * Starts the wallpaper flow with flag true.
     */
    private void startSetWallpaper() {
        setWallpaper(true);
    }

    /**
     * flag is passed straight to WallpaperUtil.setVideoWallpaper. The wallpaper ad plays only the
     * first time per page and only with setting permission. Otherwise the settings activity is
     * finished at once.
     */
    private void setWallpaper(boolean flag) {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        showLoadingDialog("设置中...", true);
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position >= 0 && position < themeList.size()) {
            ThemeData theme = themeList.get(position);
            // The player's current duration is passed along when preparing the wallpaper file.
            ThemeManager.prepareWallpaper(getActivity(), theme, videoPlayer.getDuration(), success -> {
                if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                    return;
                }
                if (success) {
                    // setmCanShowStart(false) is set before the settings screen opens.
                    CallShowApplication.getCallShowApplication().setmCanShowStart(false);
                    WallpaperUtil.setVideoWallpaper(ThemeManager.getVideoPath(theme.getTitle()), flag, this,
                            REQUEST_CODE_SETTINGS, activity -> {
                        // The ad plays only the first time for this position and only with setting
                        // permission; otherwise the settings activity is finished at once.
                        if (!previewFlags.get(position, false) && PermissionUtil.hasSettingPermission()) {
                            loadWallpaperAd(activity);
                        } else {
                            finishActivityForResult(activity);
                        }
                    });
                } else {
                    onSetThemeFailed();
                }
            });
            return;
        }
        onSetThemeFailed();
    }

    /**
     * Without permission it requests with code 100 and flag false, and onActivityResult picks up
     * from there; with permission it goes on to the sheet. The theme argument is not read.
     */
    private void startRedPacketCountdownFor(ThemeData theme) {
        // 权限判断
        if (!PermissionUtil.hasPermission()) {
            CallShowApplication.getCallShowApplication().setmCanShowStart(false);
            PermissionRequester.getInstance().requestPermissionWithFlag(this, 100, false);
        } else {
            requestPermissionAndShowOptions();
        }
    }

    /**
     * Needs selectedTheme; after the permission step the set-theme sheet opens for it.
     */
    private void requestPermissionAndShowOptions() {
        if (selectedTheme == null) {
            return;
        }
        requestPermissionThen(() -> showSetThemeDialog(selectedTheme));
    }

    /**
     * Builds the bottom sheet once and reuses it. Listeners are bound to the first build's views,
     * and SetThemeClickListener gets the two radio groups.
     */
    private void showSetThemeDialog(ThemeData theme) {
        AdReporter.reportEvent("首页-推荐", 13);
        if (setThemeDialog == null) {
            setThemeDialog = new BottomSheetDialog(getActivity());
            setThemeDialog.setCancelable(false);
            setThemeDialog.setCanceledOnTouchOutside(false);
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_set_theme_select, null);
            RadioGroup typeGroup = contentView.findViewById(R.id.radio_group_type);
            RadioGroup ringGroup = contentView.findViewById(R.id.radio_group_ring);
            RadioButton radioTypeDefault = contentView.findViewById(R.id.radio_type_default);
            ImageView btnClose = contentView.findViewById(R.id.btn_close);
            TextView btnSure = contentView.findViewById(R.id.btn_sure);
            View guideView = contentView.findViewById(R.id.guide_view);
            // The text guide is shown on one opening only; its flag is cleared as soon as it is
            // shown.
            if (SdkSwitchHelper.isShowSetThemeGuide()) {
                guideView.setVisibility(View.VISIBLE);
                SdkSwitchHelper.setShowSetThemeGuide(false);
            } else {
                guideView.setVisibility(View.GONE);
            }
            View btnSureGuide = contentView.findViewById(R.id.btn_sure_guide);
            ((TextView) contentView.findViewById(R.id.guide_tips))
                    .setText(Html.fromHtml("再点击一下，设置<font color=\"#F7800E\">来电秀</font>"));
            typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radio_type_default) {
                        AdReporter.reportSettingClick("首页-推荐", 13, "设置默认");
                    } else if (checkedId == R.id.radio_type_contact) {
                        AdReporter.reportSettingClick("首页-推荐", 13, "设置联系人");
                        // Choosing contacts needs the contacts group: denial reverts to default
                        // type, a grant opens the picker with request 64.
                        PermissionHelper.requestPermission("android.permission-group.CONTACTS",
                                (AppCompatActivity) RecommendShowFragment.this.getActivity(),
                                new PermissionHelper.PermissionCallback() {
                                    @Override
                                    public void onDenied() {
                                        radioTypeDefault.setChecked(true);
                                    }

                                    @Override
                                    public void onGranted() {
                                        ContactSelectActivity.startFromFragment(RecommendShowFragment.this, true, 64);
                                    }
                                });
                    }
                    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                }
            });
            ringGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radio_ring_default) {
                        AdReporter.reportSettingClick("首页-推荐", 13, "设备原声");
                    } else if (checkedId == R.id.radio_ring_theme) {
                        AdReporter.reportSettingClick("首页-推荐", 13, "视频原声");
                    }
                    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                }
            });
            // One listener serves close, confirm, the guide's confirm and the guide overlay.
            setThemeClickListener = new SetThemeClickListener(this, ringGroup, typeGroup);
            btnClose.setOnClickListener(setThemeClickListener);
            btnSure.setOnClickListener(setThemeClickListener);
            btnSureGuide.setOnClickListener(setThemeClickListener);
            guideView.setOnClickListener(setThemeClickListener);
            setThemeDialog.setContentView(contentView);
            setThemeDialog.setOnShowListener(dialog -> {
                // The animated guide runs once, and only when the text guide is off.
                if (!SdkSwitchHelper.isShowSetThemeGuide() && SdkSwitchHelper.isShowSetThemeAnim()) {
                    GuideHelper.showGuide(getActivity(), contentView);
                    SdkSwitchHelper.setShowSetThemeAnim(false);
                }
            });
            // Makes the sheet container transparent; requireNonNull throws if the dialog has no
            // window.
            Objects.requireNonNull(setThemeDialog.getWindow()).findViewById(R.id.design_bottom_sheet)
                    .setBackgroundResource(android.R.color.transparent);
        }
        setThemeDialog.show();
    }

    /**
     * An empty or null title leaves the current text.
     */
    private void setAdTitle(String title){
        if(TextUtils.isEmpty(title)){
            return;
        }
        Observables.of(getCurrentItemView().findViewById(R.id.item_advertisement_title))
                .ifPresent(view -> ((TextView) view).setText(title));
    }

    /**
     * Uses the ring choice last stored by setRingTheme.
     */
    private void setThemeAfterAd() {
        setThemeByStep(ringEnabled);
    }

    /**
     * Sets the selected theme per contact when contactsMode is false and contacts were picked;
     * otherwise it sets it for the whole device. Example: contacts type chosen but the picker
     * returned none → the radio reverts to default → the whole-device path.
     */
    private void setThemeByStep(boolean ringEnabled) {
        CallShowApplication.getCallShowApplication().setmCanShowStart(true);
        if (!contactsMode && selectedContacts != null && !selectedContacts.isEmpty()) {
            showLoadingDialog("正在设置主题");
            ThemeManager.setThemeWithContacts(getActivity(), selectedTheme, ringEnabled, selectedContacts, success -> {
                // On the contact path the loading dialog is closed here before the result is
                // checked; on the device path the success and failure handlers close it.
                dismissLoadingDialog();
                if (success) {
                    onSetShowAllSuccess();
                    reportSetShowResult(true, selectedContacts.size(), ringEnabled);
                } else {
                    ToastUtils2.showToast("主题设置失败，请重试");
                    reportSetShowResult(false, selectedContacts.size(), ringEnabled);
                }
            });
        } else {
            showLoadingDialog("正在设置主题");
            ThemeManager.setTheme(getActivity(), selectedTheme, ringEnabled, success -> {
                if (success) {
                    onSetShowSucceeded();
                } else {
                    onSetShowFailed();
                }
            });
        }
    }

    /**
     * Runs runnable once the required permissions are granted. Below Android M it runs
     * immediately, and any exception while requesting also runs it.
     */
    private void requestPermissionThen(Runnable runnable) {
        CallShowApplication.getCallShowApplication().setmCanShowStart(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // In store-check mode the system request is used; denial opens app settings with a
                // long toast.
                if(CallShowApplication.getCallShowApplication().isStoreCheckHide()){
                    PermissionHelper.requestPermissions(requireActivity(), new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            runnable.run();
                            RecommendShowFragment.this.hideToast();
                        }

                        @Override
                        public void onDenied() {
                            //引导打开权限
                            Toast.makeText(requireActivity(), "缺少必要权限，请在权限设置中允许", Toast.LENGTH_LONG).show();
                            CallShowApplication.getCallShowApplication().setmCanShowStart(false);
                            AgreementNavigator.openAppSettings(requireActivity());
                            RecommendShowFragment.this.hideToast();
                        }
                    });
                }else{
                    PermissionHelper.requestPermissionsWithDialog(requireActivity(), new PermissionHelper.PermissionDialogCallback() {
                        @Override
                        public void onGranted() {
                            runnable.run();
                        }

                        @Override
                        public void onDenied() {
                            // Denial offers a retry that calls this method again with the same
                            // runnable.
                            new PermissionDisagreeTipsDialog(requireActivity(), view -> {
                                requestPermissionThen(runnable);
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }).showDialog();
                            AdReporter.reportEvent("视频详情页", 77);
                        }

                        @Override
                        public void onCancelled() {
                            Toast.makeText(requireActivity(), "缺少必要权限，请在权限设置中允许", Toast.LENGTH_LONG).show();
                            CallShowApplication.getCallShowApplication().setmCanShowStart(false);
                            AgreementNavigator.openAppSettings(requireActivity());
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                runnable.run();
            }
        } else {
            runnable.run();
        }
    }

    /**
     * Success of the per-contact set. The flag for this page is !isFirstSetShow, read before it is
     * stored as false. Example: the first ever set stores false.
     */
    private void onSetShowAllSuccess() {
        CommonSetSuccessDialog.showDialog(getActivity(), "首页-推荐", 3);
        dismissLoadingDialog();
        int pos = layoutManager.findFirstVisibleItemPosition();
        VideoItemView item = getCurrentVideoItem();
        if (item != null) {
            item.notifyItemsChanged();
            item.updateSetShowText(true);
        }
        boolean isFirstSetShow = SdkSwitchHelper.getBoolean("isFirstSetShow", true);
        setShowFlags.put(pos, !isFirstSetShow);
        themeAdapter.setPlayedStates(setShowFlags);
        SdkSwitchHelper.putBoolean("isFirstSetShow", false);
        SdkSwitchHelper.setSetShowFlag(false);
    }

    // util
    private View getCurrentItemView() {
        return layoutManager.findViewByPosition(getFirstVisiblePosition());
    }

    private int getFirstVisiblePosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }

    @Nullable
    private VideoItemView getCurrentVideoItem() {
        if(isCurrentAdHidden()){
            return null;
        }
        return (VideoItemView) getCurrentItemView();
    }

    /**
     * 当前广告是否与已加载的广告一致
     */
    private boolean isAdInfoUnchanged() {
        if(adInfo == null){
            return false;
        }

        return Objects.equals(Observables.of(getCurrentThemeOrNull())
                        .map(ThemeData::getAdvertisement)
                        .map(Advertisement::getRedirectId)
                        .orElse(""),
                this.adInfo.getPositionId());
    }

    /**
     * Keeps the worker when it still matches the page in view; otherwise destroys it, empties the
     * container and clears the field.
     */
    private void releaseAdInfo() {
        if (adInfo == null) {
            return;
        }
        if (isAdInfoUnchanged()) {
            return;
        }
        adInfo.destroy();
        removeAdContainer();
        adInfo = null;
    }

    /**
     * 按主题文件设置铃声
     */
    private void setThemeWithName(String themePath) {

        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }

        if (VideoDataLoader.loadVideoData(getActivity(), themePath)) {
            onSetThemeSuccess();
        } else {
            //设置失败
            showSetThemeFailedToast();
        }
    }

    /**
     * Sets the theme with the stored ring choice once permissions are granted.
     */
    private void setThemeWithPermission() {
        requestPermissionThen(() -> setThemeAfterAd());
    }

    /**
     * A failed result also sends setup reason 3, even when no theme is in view and the main report
     * is skipped.
     */
    private void reportSetResult(boolean result) {
        if(!result){
            AdReporter.reportSetupExtras(params -> params.put("app_setup_reason", 3));
        }
        ThemeData theme = getCurrentThemeOrNull();
        if (theme == null) {
            return;
        }
        AdReporter.reportResultParams((params) -> {
            params.put("cs_app_is_make_result", result);
            params.put("cs_app_template_type", theme.isVideoOrStoreHideVideo() ? 1 : 2);
            params.put("cs_app_category_name", theme.getTemplateTypeName());
            params.put("cs_app_template_name", theme.getTitle());
            params.put("cs_app_template_id", theme.getId());
            params.put("cs_app_template_index", layoutManager.findFirstVisibleItemPosition());
            params.put("cs_app_template_source", "推荐");
            params.put("cs_app_normal_video", true);
        });
    }

    /**
     * Contact-path version: it also sends the contact count and ring choice, and normal_video is
     * false.
     */
    private void reportSetShowResult(boolean result, int ringAmount, boolean enableRing) {
        if(!result){
            AdReporter.reportSetupExtras(params -> {
                params.put("app_setup_reason", 3);
            });
        }
        ThemeData theme = getCurrentThemeOrNull();
        if (theme == null) {
            return;
        }
        AdReporter.reportResultParams((params) -> {
            params.put("cs_app_is_make_result", result);
            params.put("cs_app_template_type", theme.isVideoOrStoreHideVideo() ? 1 : 2);
            params.put("cs_app_category_name", theme.getTemplateTypeName());
            params.put("cs_app_template_name", theme.getTitle());
            params.put("cs_app_template_id", theme.getId());
            params.put("cs_app_template_index", layoutManager.findFirstVisibleItemPosition());
            params.put("cs_app_template_source", "推荐");
            params.put("cs_app_normal_video", false);
            params.put("cs_app_contact_amount", ringAmount);
            params.put("cs_app_normal_ring", enableRing);
        });
    }

    /**
     * Doubles the last task reward. Example: point 50 → the dialog shows 100, while totalCoins,
     * task totals and balance each rise by 50, since the first 50 was added in
     * completeTaskAndShowDialog.
     */
    private void requestDoubleReward(int step) {
        if (null == coinInfo)
            return;

        RequestUtil.postRequest("/callshow-account/api/video/point/double", BaseModel.class, map -> {
            map.put("coinDetailId", coinInfo.getCoinDetailId());
            map.put("coinDetailType", coinInfo.getCoinDetailType());
            map.put("doubleBusinessType", coinInfo.getDoubleBusinessType());
        }, vc1 -> {
            // Ignored once the fragment is destroyed, or when the request failed or came back
            // empty.
            if (isDestroy()) return;
            boolean isFail = vc1.map(BaseModel::isFailure).orElse(false) || vc1.isEmptyResult();
            if (isFail) return;

            ToastUtils2.showRewardToast("奖励已翻倍", Toast.LENGTH_LONG, 80);

            long total = coinInfo.getPoint() * 2L;
            totalCoins += coinInfo.getPoint();
            SdkSwitchHelper.setTaskCount(SdkSwitchHelper.getTaskCount() + 1);
            SdkSwitchHelper.setTotalPoints(SdkSwitchHelper.getTotalPoints() + coinInfo.getPoint());
            CoinUtil.setCoinBalance(CoinUtil.getCoinBalance() + coinInfo.getPoint());
            CoinUtil.setCoinTotal(CoinUtil.getCoinTotal() + coinInfo.getPoint());
            CommonCoinDialog.showDialog(getActivity(), "首页-推荐", step, total, true, false, null);
        });
    }

    /**
     * Static accessors from here on let helper callbacks such as SetThemeResultCallback read and
     * drive this fragment's private state.
     */
    public static ThemeListLoader getThemeManager(RecommendShowFragment fragment) {
        return fragment.themeManager;
    }

    public static LongSparseArray getSetShowFlags(RecommendShowFragment f) {
        return f.setShowFlags;
    }

    public static boolean isCurrentVideoHidden(RecommendShowFragment f) {
        return f.isCurrentAdHidden();
    }

    public static VideoItemView getCurrentVideoItemFor(RecommendShowFragment f) {
        return f.getCurrentVideoItem();
    }

    public static void setThemeByStepFor(RecommendShowFragment f, boolean ringEnabled) {
        f.setThemeByStep(ringEnabled);
    }

    /**
     * Stores the ring choice and returns the same value.
     */
    public static boolean setRingTheme(RecommendShowFragment f, boolean ringEnabled) {
        f.ringEnabled = ringEnabled;
        return ringEnabled;
    }

    /**
     * Turns an adapter position into a count of non-advertisement items. Example: [video, ad,
     * video] with position 2 → 1; position 1 → 0; a position past the end gives the last such
     * index; an empty list gives 0.
     */
    private int getRealPosition(int position){
        int index = -1;
        int realPos = -1;
        for(ThemeData data : themeList){
            if(!data.isAdvertisement()){
                realPos++;
            }
            index++;

            if(index == position){
                return Math.max(0, realPos);
            }
        }
        return Math.max(0, realPos);
    }

    public static BottomSheetDialog getSetThemeDialog(RecommendShowFragment fragment) {
        return fragment.setThemeDialog;
    }

    public static BottomSheetDialog setSetThemeDialog(RecommendShowFragment fragment, BottomSheetDialog dialog) {
        return fragment.setThemeDialog = dialog;
    }

    /**
     * Stores the sheet's type choice; true means the default type was checked.
     */
    public static boolean setContactsMode(RecommendShowFragment fragment, boolean contactsMode) {
        return fragment.contactsMode = contactsMode;
    }

    public static boolean setScrollPending(RecommendShowFragment fragment, boolean scrollPending) {
        return fragment.scrollPending = scrollPending;
    }

    public static String getLogTag(RecommendShowFragment f) {
        return f.className;
    }

    /**
     * 加载铃声设置广告
     */
    private void loadFeedAd() {
        if (null != adLoader) {
            adLoader.destroy();
            adLoader = null;
        }
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(null);
        if (!TextUtils.isEmpty("230")) {
            AdReporter.reportAdRequest("首页-推荐", "230");
            adLoader = new AdWorker(getActivity(), new SceneAdRequest("230"), params, new SimpleAdListener() {
                @Override
                public void onAdClicked() {
                    Log.e(className, "onAdClicked");
                    int pos = layoutManager.findFirstVisibleItemPosition();
                    AdReporter.reportAdClick("", 2, pos, "230", 12, "");
                }

                @Override
                public void onAdClosed() {
                    Log.e(className, "onAdClosed");
                    AdReporter.reportAdClose("首页-推荐", "230");
                    onSetShowPageClose(RecommendShowFragment.this);
                    getWallpaperFlagsFor(RecommendShowFragment.this).put(getCurrentPosition(RecommendShowFragment.this), true);
                }

                @Override
                public void onAdFailed(String s) {
                    Log.e(className, "onAdFailed");
                    AdReporter.reportAdStatus(10, "","","230",0);
                    onSetShowPageClose(RecommendShowFragment.this);
                }

                @Override
                public void onAdLoaded() {
                    Log.e(className, "onAdLoaded");
                    // The ad is shown only when the host activity is alive.
                    Observables.of(getActivity()).whenPresent(host -> {
                        if (!host.isFinishing() && !host.isDestroyed())
                            adLoader.show(host);
                    });
                }

                @Override
                public void onAdShowFailed() {
                    Log.e(className, "onAdShowFailed");
                    onSetShowPageClose(RecommendShowFragment.this);
                }

                @Override
                public void onAdShowed() {
                    Log.e(className, "onAdShowed");
                    int pos = layoutManager.findFirstVisibleItemPosition();
                    AdReporter.reportAdShow("",2, pos, "230", 12, "");
                    AdReporter.reportAdStatus(10, "","","230",1);
                    ToastUtils2.showTip("铃声设置中\n倒计时结束前请勿退出");
                }
            });
            adLoader.load();
        } else {
            onSetShowClicked();
        }
    }

    public static AdWorker getAdLoader(RecommendShowFragment f) {
        return f.adLoader;
    }

    public static LongSparseArray getWallpaperFlagsFor(RecommendShowFragment f) {
        return f.wallpaperFlags;
    }

    /**
     * 加载来电秀解锁广告
     */
    private void loadSetShowAd() {
        if (null != adLoader) {
            adLoader.destroy();
            adLoader = null;
        }
        showLottieLoading();
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(null);
        String adId;
        String adTitle;
        // Store-check mode uses fixed id "1373"; otherwise the id and title come from AdManager
        // for key "7".
        if( CallShowApplication.getCallShowApplication().isStoreCheckHide()){
            adId = "1373";
            adTitle = "来电秀秀秀-看视频解锁全屏视频";
        }else{
            adId = AdManager.getInstance().getAdPositionId("7");
            adTitle = AdManager.getInstance().getAdTitle("7");
        }
        // With no ad id or no host, the flow continues without an ad.
        if (!TextUtils.isEmpty(adId) && getActivity() != null) {
            AdReporter.reportAdRequest("首页-推荐", adId);
            String finalAdTitle = adTitle;
            String finalAdId = adId;
            adLoader = new AdWorker(getActivity(), new SceneAdRequest(adId), params, new SimpleAdListener() {
                @Override
                public void onAdClicked() {
                    Log.e(className, "onAdClicked");
                    int pos = layoutManager.findFirstVisibleItemPosition();
                    AdReporter.reportAdClick(finalAdTitle, 2, pos, finalAdId, 12, "");
                }

                @Override
                public void onAdClosed() {
                    Log.e(className, "onAdClosed");
                    ToastUtils2.showToast("解锁成功");
                    AdReporter.reportAdClose("首页-推荐", finalAdId);
                    getThemeAdapter(RecommendShowFragment.this).setPlayedStates(getSetShowFlags(RecommendShowFragment.this));
                    VideoItemView item = getCurrentVideoItemFor(RecommendShowFragment.this);
                    if (item != null) {
                        item.notifyItemsChanged();
                        item.updateSetShowText(true);
                    }
                    MainThreadHelper.postDelayed(() -> continueLikeAndPlay(RecommendShowFragment.this), 500);
                }

                @Override
                public void onAdFailed(String s) {
                    Log.e(className, "onAdFailed");
                    hideCountdown(RecommendShowFragment.this);
                    AdReporter.reportAdStatus(10, finalAdTitle, "", finalAdId, 0);
                    getThemeAdapter(RecommendShowFragment.this).setPlayedStates(getSetShowFlags(RecommendShowFragment.this));
                    VideoItemView item = getCurrentVideoItemFor(RecommendShowFragment.this);
                    if (item != null) {
                        item.notifyItemsChanged();
                        item.updateSetShowText(true);
                    }
                    continueLikeAndPlay(RecommendShowFragment.this);
                }

                @Override
                public void onAdLoaded() {
                    Log.e(className, "onAdLoaded");
                    Observables.of(getActivity()).whenPresent(host -> {
                        if (!host.isFinishing() && !host.isDestroyed())
                            adLoader.show(host);
                    });
                }

                @Override
                public void onAdShowFailed() {
                    Log.e(className, "onAdShowFailed");
                    hideCountdown(RecommendShowFragment.this);
                    getThemeAdapter(RecommendShowFragment.this).setPlayedStates(getSetShowFlags(RecommendShowFragment.this));
                    VideoItemView item = getCurrentVideoItemFor(RecommendShowFragment.this);
                    if (item != null) {
                        item.notifyItemsChanged();
                        item.updateSetShowText(true);
                    }
                    continueLikeAndPlay(RecommendShowFragment.this);
                }

                @Override
                public void onAdShowed() {
                    Log.e(className, "onAdShowed");
                    // The animation is hidden once the ad is on screen.
                    hideCountdown(RecommendShowFragment.this);
                    int pos = layoutManager.findFirstVisibleItemPosition();
                    AdReporter.reportAdShow(finalAdTitle, 2, pos, finalAdId, 12, "");
                    AdReporter.reportAdStatus(10, finalAdTitle, "", finalAdId, 1);
                    ToastUtils2.showTip("来电秀设置中\n倒计时结束前请勿退出");
                }
            });
            adLoader.load();
        } else {
            themeAdapter.setPlayedStates(setShowFlags);
            VideoItemView item = getCurrentVideoItem();
            if (item != null) {
                item.notifyItemsChanged();
                item.updateSetShowText(true);
            }
            reportUseAndSetup();
        }
    }

    /**
     * Hides the set-show animation.
     */
    public static void hideCountdown(RecommendShowFragment f) {
        f.hideLottieLoading();
    }

    /**
     * Continues the set flow via onSetShowClicked.
     */
    public static void onSetShowPageClose(RecommendShowFragment f) {
        f.onSetShowClicked();
    }

    public static int getCurrentPosition(RecommendShowFragment f) {
        return f.getFirstVisiblePosition();
    }

    public static ThemeData getCurrentTheme(RecommendShowFragment f) {
        return f.getCurrentThemeOrNull();
    }

    public static boolean isChangeModeFor(RecommendShowFragment f) {
        return f.isChangeMode;
    }

    public static ThemeDetailsAdapter getThemeAdapter(RecommendShowFragment f) {
        return f.themeAdapter;
    }

    public static boolean isScrollPending(RecommendShowFragment f) {
        return f.scrollPending;
    }

    public static LongSparseArray getPreviewFlags(RecommendShowFragment f) {
        return f.previewFlags;
    }

    public static void loadFeedAdFor(RecommendShowFragment f) {
        f.loadFeedAd();
    }

    /**
     * Runs reportUseAndSetup.
     */
    public static void continueLikeAndPlay(RecommendShowFragment f) {
        f.reportUseAndSetup();
    }


    public static void loadSetShowAdFor(RecommendShowFragment f) {
        f.loadSetShowAd();
    }

    public static void startSetWallpaperFor(RecommendShowFragment f) {
        f.startSetWallpaper();
    }

    public static void showDoubleRewardAdFor(RecommendShowFragment f, int step) {
        f.showDoubleRewardAd(step);
    }

    public static void finishWithResult(RecommendShowFragment f, Activity activity) {
        f.finishActivityForResult(activity);
    }

    public static VideoPlayerView getVideoPlayer(RecommendShowFragment f) {
        return f.videoPlayer;
    }

    public static void hideToastFor(RecommendShowFragment f) {
        f.hideToast();
    }

    /**
     * Calls setCurrentTheme.
     */
    public static void showSetThemeDialogFor(RecommendShowFragment f) {
        f.setCurrentTheme();
    }

    public static void requestPermissionThen(RecommendShowFragment f, Runnable runnable) {
        f.requestPermissionThen(runnable);
    }

    public static LinearLayoutManager getLayoutManager(RecommendShowFragment f) {
        return f.layoutManager;
    }

    /**
     * Hides the tip text view.
     */
    private void hideToast() {
        if (this.tvToast.getVisibility() != View.GONE) {
            this.tvToast.setVisibility(View.GONE);
        }
    }

    @SuppressLint("CheckResult")
    private void showHtmlToast(String content){
        if(!CallShowApplication.getCallShowApplication().isStoreCheckHide()){
            return;
        }
        if (this.tvToast.getVisibility() != View.VISIBLE) {
            this.tvToast.setVisibility(View.VISIBLE);
        }
        tvToast.setText(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    /**
     * activity is the settings screen handed back by WallpaperUtil. Every ad outcome ends by
     * finishing it.
     */
    private void loadWallpaperAd(Activity activity) {
        if (null != adLoader) {
            adLoader.destroy();
            adLoader = null;
        }
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(null);
        if (!TextUtils.isEmpty("566")) {
            AdReporter.reportAdRequest("首页-推荐", "566");
            adLoader = new AdWorker(getActivity(), new SceneAdRequest("566"), params, new SimpleAdListener() {
                @Override
                public void onAdClicked() {
                    Log.e(className, "onAdClicked");
                    int pos = layoutManager.findFirstVisibleItemPosition();
                    AdReporter.reportAdClick("", 2, pos, "566", 12, "");
                }

                @Override
                public void onAdClosed() {
                    Log.e(className, "onAdClosed");
                    finishWithResult(RecommendShowFragment.this, activity);
                    AdReporter.reportAdClose("首页-推荐", "566");
                    // Marks this position so the next wallpaper set here skips the ad.
                    getPreviewFlags(RecommendShowFragment.this).put(getCurrentPosition(RecommendShowFragment.this), true);
                }

                @Override
                public void onAdFailed(String s) {
                    Log.e(className, "onAdFailed");
                    AdReporter.reportAdStatus(10, "","","566",0);
                    finishWithResult(RecommendShowFragment.this, activity);
                }

                @Override
                public void onAdLoaded() {
                    Log.e(className, "onAdLoaded");
                    Observables.of(getActivity()).whenPresent(host -> {
                        if (!host.isFinishing() && !host.isDestroyed())
                            adLoader.show(host);
                    });
                }

                @Override
                public void onAdShowFailed() {
                    Log.e(className, "onAdShowFailed");
                    finishWithResult(RecommendShowFragment.this, activity);
                }

                @Override
                public void onAdShowed() {
                    Log.e(className, "onAdShowed");
                    int pos = layoutManager.findFirstVisibleItemPosition();
                    AdReporter.reportAdShow("", 2, pos, "566", 12, "");
                    AdReporter.reportAdStatus(10, "","","566",1);
                    ToastUtils2.showTip("壁纸设置中\n倒计时结束前请勿退出");
                }
            });
            adLoader.load();
        } else {
            finishActivityForResult(activity);
        }
    }

    /**
     * Starts the wallpaper service, then returns RESULT_OK to the settings activity and finishes
     * it; nothing happens if this fragment's host is gone.
     */
    private void finishActivityForResult(Activity activity) {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing())
            return;

        VideoWallpaperService.startService(getActivity());
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    // 金币任务完成提交
    private void completeTaskAndShowDialog(int step, boolean oldUser, int taskType, int taskId) {
        RequestUtil.postRequest("/callshow-account/api/taskCenter/complete", AddCoinData.class, map -> {
            map.put("type", taskType);
            map.put("taskId", taskId);
        }, vc1 -> {
            if (isDestroy()) {
                return;
            }
            coinInfo = vc1.map(AddCoinData::getData).orElse(null);

            long point;
            if (coinInfo != null) {
                CoinUtil.setCoinTaskFlag(false);
                point = coinInfo.getPoint();
                totalCoins += coinInfo.getPoint();
                SdkSwitchHelper.setTaskCount(SdkSwitchHelper.getTaskCount() + 1);
                SdkSwitchHelper.setTotalPoints(SdkSwitchHelper.getTotalPoints() + coinInfo.getPoint());
                CoinUtil.setCoinBalance(CoinUtil.getCoinBalance() + point);
                CoinUtil.setCoinTotal(CoinUtil.getCoinTotal() + point);
            } else {
                point = 0L;
            }
            // A positive reward shows the coin dialog with a double-reward callback for this step;
            // zero or no reward shows the plain success dialog.
            if (point > 0){
                CommonCoinDialog.showDialog(getActivity(), "首页-推荐", step, point, false, oldUser, new CoinDialogCallback(this, step));
            } else {
                CommonSetSuccessDialog.showDialog(getActivity(), "首页-推荐", step);
            }
        });
    }

    /**
     * Not run in store-check mode, so redPacketReady stays false there. Coin state 0 starts a
     * countdown from the returned millis; any other state shows the claim text.
     */
    private void refreshRedPacket() {
        if(CallShowApplication.getCallShowApplication().isStoreCheckHide()){
            return;
        }
        RequestUtil.requestSignIn(vc1 -> {
            if (vc1 != null && vc1.orElse(null) != null && vc1.orElse(null).getData() != null) {
                SignInRespone.DataBean dataBean = vc1.orElse(null).getData();
                if (dataBean.getCoinState() == 0) {
                    startRedPacketCountdown(dataBean.getReceiveCoinTimeMillis());
                } else {
                    tvRedPackage.setVisibility(View.VISIBLE);
                    tvRedPackage.setText("领红包");
                }
            }
            // Set even when the response has no data.
            redPacketReady = true;
        });
    }

    /**
     * Container shown and hidden together with the set-show animation.
     */
    @BindView(R.id.loading_set_show)
    public LinearLayout loadingSetShow;
}
