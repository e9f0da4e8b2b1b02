/*
 * Shows call-show themes as a vertical list that snaps one item per page, and plays the first
 * visible item's video in a single shared VideoPlayerView that moves from item view to item view.
 * Setting a theme as call show, wallpaper or ringtone runs as a chain of callbacks: an optional
 * full-screen ad, then permission requests, then a bottom-sheet choice of ring source and
 * contacts, then ThemeManager, then result reporting and a task-center coin request. The ads
 * already shown are tracked per adapter position in three LongSparseArray maps. Most steps re-read
 * the first visible position when their callback fires, so whatever item is on screen at that
 * moment decides which theme is acted on. Static accessors let SetThemeClickListener,
 * SetThemeConfirmCallback and the permission callbacks reach private state, and EventBus messages
 * and onActivityResult request codes resume the chain when other screens return.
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

import unnamed.AdConfig;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import unnamed.AdManager;
import unnamed.AdReporter;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import unnamed.AgreementNavigator;
import unnamed.CoinDialogCallback;
import unnamed.CoinUtil;
import unnamed.CountDownHelper;
import unnamed.EventBusHelper;
import unnamed.EventMessage;
import unnamed.EventMessage2;
import unnamed.Observables;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import unnamed.PermissionHelper;
import unnamed.PermissionRequester;
import unnamed.PermissionResult;
import unnamed.PermissionStore;
import unnamed.PermissionUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.RingPermissionCallback;
import unnamed.VideoDataLoader;
import unnamed.SdkSwitchHelper;
import unnamed.SetThemeDialogCallback;
import unnamed.PermissionUtil;
import unnamed.ThemeItemBinder;
import unnamed.ThemeListLoader;
import unnamed.ThemeManager;
import unnamed.GuideHelper;
import unnamed.ThreadHelper;
import unnamed.ToastUtils2;
import unnamed.WallpaperPermissionCallback;
import unnamed.WallpaperUtil;

/**
 * Subscribes to EventBus from onCreate to onDestroy; initData2 creates the list, loader, player,
 * layout manager and adapter, so those fields stay null until it has run.
 */
@SuppressLint("NonConstantResourceId")
public class FeaturedShowFragment extends BaseFragment {
    /**
     * Request code passed to WallpaperUtil.startSetWallpaper; when it returns, onActivityResult
     * ignores the result code and instead checks whether a live wallpaper is set.
     */
    public static final int REQUEST_CODE_SET_THEME = 1000;
    /**
     * When this request returns, onActivityResult checks the write-settings permission and either
     * continues into the ring flow or asks the user by dialog whether the permission was turned
     * on.
     */
    public static final int REQUEST_CODE_PERMISSION = 1001;
    public final String tag = FeaturedShowFragment.class.getName();
    @BindView(R.id.activity_video_recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(R.id.lottie_view)
    public LottieAnimationView mLottieView;
    @BindView(R.id.loading_set_show)
    public LinearLayout loadingSetShow;
    @BindView(R.id.loadFailView)
    public LoadFailView mLoadFailView;
    @BindView(R.id.view_video_item_redpackage)
    public TextView tvRedPackage;
    @BindView(R.id.theme_list_smartrefreshlayout)
    public SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Keyed by adapter position: true marks the call-show unlock at that position as already
     * shown. The same map is handed to the adapter through setPlayedStates whenever it changes,
     * and the set-show click handler reads it to choose between the ad and a direct set.
     */
    public LongSparseArray<Boolean> setShowAdShown = new LongSparseArray<>();
    /**
     * Set to true for a position when the wallpaper ad closes; prepareAndSetWallpaper skips the ad
     * for positions marked here.
     */
    public LongSparseArray<Boolean> wallpaperAdShown = new LongSparseArray<>();
    /**
     * Set to true for a position when the ring ad closes, and exposed to other classes through
     * getRingAdShown.
     */
    public LongSparseArray<Boolean> ringAdShown = new LongSparseArray<>();
    /**
     * Ring choice from the sheet: true when the theme-sound radio was checked.
     * SetThemeConfirmCallback stores it, and doSetThemeWithFlag passes it to doSetTheme on the
     * later paths that start from events or activity results.
     */
    public boolean shouldApplyTheme = true;
    /**
     * True when the default-type radio was checked; only when it is false and selectedContacts is
     * non-empty does doSetTheme set the theme per contact.
     */
    public boolean typeDefault = true;
    /**
     * True between onResume and onPause, including the direct calls made by setUserVisibleHint and
     * the refresh listeners; message 20 counts video plays only while it is true.
     */
    public boolean resumed = false;
    /**
     * Mirrors the last value given to setUserVisibleHint once the player exists; messages 460 and
     * 461 act only while it is true.
     */
    public boolean userVisible = false;
    // 红包状态
    public boolean redPackageLoaded = false;
    /**
     * One player for the whole list; setupVideoItem detaches it from its old item and adds it to
     * the video parent of the item being shown.
     */
    public VideoPlayerView videoPlayer;
    /**
     * The same list instance is given to the adapter, so onThemeListLoaded replaces its contents
     * in place instead of assigning a new list.
     */
    public List<ThemeData> themeList;
    public int startPosition;
    /**
     * Set by recordThemeUse from the first visible item, then read later by the sheet and by
     * doSetTheme; if the user scrolls in between, it can differ from the item now on screen.
     */
    public ThemeData currentTheme;
    public ThemeListLoader loader;
    /**
     * Ad bound to an advertisement item in the list, compared by id with the current item's
     * advertisement and destroyed in onDestroy.
     */
    public AdWorker itemAd;
    /**
     * Full-screen ad for the set-show, wallpaper or ring flow; each loader destroys the previous
     * one first, so at most one is held.
     */
    public AdWorker currentAd;
    /**
     * When true, the set buttons are relabelled to a change label and tapping them opens a page
     * through AgreementNavigator instead of starting the set flow.
     */
    public boolean themeSet;
    /**
     * Set before a reload; onThemeListLoaded checks it 600 ms after the result arrives, then
     * rebinds the player, clears it and calls onResume.
     */
    public boolean resumePending;
    /**
     * Contacts returned by ContactSelectActivity under request code 64; cleared back to the
     * default radio when the result is empty or cancelled.
     */
    public ArrayList<ContactInfo> selectedContacts;
    /**
     * Created on first use and reused; a running countdown is cancelled before a new start and
     * again in onDestroy.
     */
    public CountDownHelper countdownTimer;
    public ThemeDetailsAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Built lazily by showSetThemeDialog and reused while non-null; SetThemeClickListener sets it
     * to null on close or confirm, so the next call builds a fresh sheet with fresh radio groups.
     */
    public BottomSheetDialog setThemeDialog;
    public View.OnClickListener setThemeDialogListener;
    /**
     * Reward returned by the last completeTask response, kept so that requestDoubleCoin can send
     * its ids back to the server.
     */
    public AddCoinData.AddCoinInfo addCoinInfo;
    /**
     * Running coin total kept by this fragment; both coin requests add their point to it and push
     * the new value through CoinUtil.updateCoin.
     */
    public long totalCoin;

    /**
     * The static methods below give the helper classes in this package, such as
     * SetThemeClickListener and SetThemeConfirmCallback, access to private fields and methods;
     * each simply forwards to the matching instance member.
     */
    public static void startRingSetAd(FeaturedShowFragment fragment) {
        fragment.loadRingSetAd();
    }

    public static ThemeDetailsAdapter getAdapter(FeaturedShowFragment fragment) {
        return fragment.adapter;
    }

    public static AdWorker getCurrentAd(FeaturedShowFragment fragment) {
        return fragment.currentAd;
    }

    public static boolean isThemeSet(FeaturedShowFragment fragment) {
        return fragment.themeSet;
    }

    public static int getFirstVisiblePosition(FeaturedShowFragment fragment) {
        return fragment.findFirstVisibleItemPosition();
    }

    public static void startSetShowAd(FeaturedShowFragment fragment) {
        fragment.loadSetShowAd();
    }

    public static boolean isResumePending(FeaturedShowFragment fragment) {
        return fragment.resumePending;
    }

    public static boolean isCurrentItemLocked(FeaturedShowFragment fragment) {
        return fragment.isCurrentLocked();
    }

    public static LinearLayoutManager getLayoutManager(FeaturedShowFragment fragment) {
        return fragment.layoutManager;
    }

    public static ThemeListLoader getLoader(FeaturedShowFragment fragment) {
        return fragment.loader;
    }

    public static VideoItemView getCurrentItemView(FeaturedShowFragment fragment) {
        return fragment.getCurrentVideoItemView();
    }

    public static BottomSheetDialog getSetThemeDialog(FeaturedShowFragment fragment) {
        return fragment.setThemeDialog;
    }

    public static LongSparseArray<Boolean> getWallpaperAdShown(FeaturedShowFragment fragment) {
        return fragment.wallpaperAdShown;
    }

    public static VideoPlayerView getVideoPlayer(FeaturedShowFragment fragment) {
        return fragment.videoPlayer;
    }

    public static String getLogTag(FeaturedShowFragment fragment) {
        return fragment.tag;
    }

    public static void showClearDialog(FeaturedShowFragment fragment) {
        fragment.showClearDialogThenSet();
    }

    public static void hideLoadingAnimation(FeaturedShowFragment fragment) {
        fragment.hideSetShowAnimation();
    }

    public static ThemeData findCurrentTheme(FeaturedShowFragment fragment) {
        return fragment.getCurrentTheme();
    }

    public static void startRecordThemeUse(FeaturedShowFragment fragment) {
        fragment.recordThemeUse();
    }

    public static LongSparseArray<Boolean> getRingAdShown(FeaturedShowFragment fragment) {
        return fragment.ringAdShown;
    }

    public static void startSetRing(FeaturedShowFragment fragment) {
        fragment.setRingFromTheme();
    }

    public static LongSparseArray<Boolean> getSetShowAdShown(FeaturedShowFragment fragment) {
        return fragment.setShowAdShown;
    }

    public static void startSetWallpaper(FeaturedShowFragment fragment) {
        fragment.setWallpaper();
    }

    /**
     * Setters in this group store the value on the fragment and return the same value.
     */
    public static boolean setShouldApplyTheme(FeaturedShowFragment fragment, boolean shouldApplyTheme) {
        fragment.shouldApplyTheme = shouldApplyTheme;
        return shouldApplyTheme;
    }

    public static boolean setResumePending(FeaturedShowFragment fragment, boolean resumePending) {
        fragment.resumePending = resumePending;
        return resumePending;
    }

    public static void startSetTheme(FeaturedShowFragment fragment, boolean applyTheme) {
        fragment.doSetTheme(applyTheme);
    }

    public static boolean setTypeDefault(FeaturedShowFragment fragment, boolean typeDefault) {
        fragment.typeDefault = typeDefault;
        return typeDefault;
    }

    public static BottomSheetDialog setSetThemeDialog(FeaturedShowFragment fragment, BottomSheetDialog dialog) {
        fragment.setThemeDialog = dialog;
        return dialog;
    }

    public static void finishWallpaper(FeaturedShowFragment fragment, Activity activity) {
        fragment.finishSetWallpaper(activity);
    }

    public static void startRequestPermission(FeaturedShowFragment fragment, Runnable runnable) {
        fragment.requestPermissionThen(runnable);
    }

    public static void startRewardAd(FeaturedShowFragment fragment, int type) {
        fragment.showRewardAd(type);
    }

    /**
     * Destroys any held ad, then loads the ad scene for the ring flow and shows it as soon as it
     * loads. The close, show-failed and load-failed callbacks each continue to
     * showClearDialogThenSet, so the ring is still set when no ad plays, but only a close marks
     * the position in ringAdShown.
     */
    private void loadRingSetAd() {
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }
        AdWorkerParams workerParams = new AdWorkerParams();
        workerParams.setBannerContainer(null);
        if (!TextUtils.isEmpty("230")) {
            AdReporter.reportPageEnter("首页-推荐", "230");
            currentAd = new AdWorker(getActivity(), new SceneAdRequest("230"), workerParams, new SimpleAdListener() {
                @Override
                public void onAdLoaded() {
                    Log.e(tag, "onAdLoaded");
                    // The activity is read again at load time, and the ad is not shown when that
                    // activity is finishing or destroyed.
                    Observables.of(getActivity()).ifActive(activity -> {
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            currentAd.show(activity);
                        }
                    });
                }

                @Override
                public void onAdShowed() {
                    Log.e(tag, "onAdShowed");
                    int position = findFirstVisibleItemPosition();
                    AdReporter.reportAdShow("", 2, position, "230", 12, "");
                    AdReporter.reportAdEvent(10, "", "", "230", 1);
                    ToastUtils2.showLongToast("铃声设置中\n倒计时结束前请勿退出");
                }

                @Override
                public void onAdClosed() {
                    Log.e(tag, "onAdClosed");
                    AdReporter.reportAdClose("首页-推荐", "230");
                    showClearDialogThenSet();
                    // The position is read when the ad closes, so the flag goes to whichever item
                    // is first visible at that moment.
                    ringAdShown.put(findFirstVisibleItemPosition(), true);
                }

                @Override
                public void onAdClicked() {
                    Log.e(tag, "onAdClicked");
                    int position = findFirstVisibleItemPosition();
                    AdReporter.reportAdClick("", 2, position, "230", 12, "");
                }

                @Override
                public void onAdShowFailed() {
                    Log.e(tag, "onAdShowFailed");
                    showClearDialogThenSet();
                }

                @Override
                public void onAdFailed(String s) {
                    Log.e(tag, "onAdFailed");
                    AdReporter.reportAdEvent(10, "", "", "230", 0);
                    showClearDialogThenSet();
                }
            });
            currentAd.load();
        } else {
            showClearDialogThenSet();
        }
    }

    /**
     * Unlock ad that runs before a theme is set as call show. In store-check-hide mode it uses a
     * fixed scene and report key; otherwise both come from AdManager. Closing the ad, a show
     * failure and a load failure all refresh the item's unlock state and then continue to
     * recordThemeUse, the close path 500 ms later on the main thread.
     */
    private void loadSetShowAd() {
        // 销毁广告进行新的广告加载
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }
        // The Lottie overlay covers the wait for the ad; onAdShowed and both failure callbacks
        // hide it, and its own end listener also hides it.
        showSetShowAnimation();
        AdWorkerParams workerParams = new AdWorkerParams();
        workerParams.setBannerContainer(null);
        String sceneId = CallShowApplication.getCallShowApplication().isStoreCheckHide() ? "1373" : AdManager.getInstance().getSceneId("7");//店铺审核隐藏
        //sceneKey供上报使用
        String sceneKey = CallShowApplication.getCallShowApplication().isStoreCheckHide() ? "来电秀秀秀-看视频解锁全屏视频" : AdManager.getInstance().getSceneKey("7");
        // With no scene id or no activity the ad is skipped entirely and the item is treated as
        // unlocked before recordThemeUse runs.
        if (TextUtils.isEmpty(sceneId) || getActivity() == null) {
            // The adapter receives the whole unlock map again; some click paths put this position
            // to true before calling loadSetShowAd.
            adapter.setPlayedStates(setShowAdShown);
            VideoItemView view = getCurrentVideoItemView();
            if (view != null) {
                view.notifyItemsChanged();
                view.updateSetShowText(true);
            }
            recordThemeUse();
            return;
        }
        AdReporter.reportPageEnter("首页-推荐", sceneId);
        currentAd = new AdWorker(getActivity(), new SceneAdRequest(sceneId), workerParams, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                Log.e(tag, "onAdLoaded");
                Observables.of(getActivity()).ifActive(activity -> {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        currentAd.show(activity);
                    }
                });
            }

            @Override
            public void onAdShowed() {
                Log.e(tag, "onAdShowed");
                // 隐藏加载动画
                hideSetShowAnimation();
                int position = findFirstVisibleItemPosition();
                AdReporter.reportAdShow(sceneKey, 2, position, sceneId, 12, "");
                AdReporter.reportAdEvent(10, sceneKey, "", sceneId, 1);
                ToastUtils2.showLongToast("来电秀设置中\n倒计时结束前请勿退出");
            }

            @Override
            public void onAdClosed() {
                Log.e(tag, "onAdClosed");
                ToastUtils2.showToast("解锁成功");
                AdReporter.reportAdClose("首页-推荐", sceneId);
                adapter.setPlayedStates(setShowAdShown);
                VideoItemView view = getCurrentVideoItemView();
                if (view != null) {
                    view.notifyItemsChanged();
                    view.updateSetShowText(true);
                }
                ThreadHelper.postToMainDelayed(() -> recordThemeUse(), 500L);
            }

            @Override
            public void onAdClicked() {
                Log.e(tag, "onAdClicked");
                int position = findFirstVisibleItemPosition();
                AdReporter.reportAdClick(sceneKey, 2, position, sceneId, 12, "");
            }

            @Override
            public void onAdShowFailed() {
                Log.e(tag, "onAdShowFailed");
                hideSetShowAnimation();
                adapter.setPlayedStates(setShowAdShown);
                VideoItemView view = getCurrentVideoItemView();
                if (view != null) {
                    view.notifyItemsChanged();
                    view.updateSetShowText(true);
                }
                recordThemeUse();
            }

            @Override
            public void onAdFailed(String s) {
                Log.e(tag, "onAdFailed");
                hideSetShowAnimation();
                AdReporter.reportAdEvent(10, sceneKey, "", sceneId, 0);
                adapter.setPlayedStates(setShowAdShown);
                VideoItemView view = getCurrentVideoItemView();
                if (view != null) {
                    view.notifyItemsChanged();
                    view.updateSetShowText(true);
                }
                recordThemeUse();
            }
        });
        currentAd.load();
    }

    /**
     * Same pattern as the ring ad but for the wallpaper flow: the close, show-failed and
     * load-failed callbacks each call finishSetWallpaper with the wallpaper screen handed in by
     * WallpaperUtil, so the wallpaper is applied and that screen closed whether or not the ad
     * played.
     */
    private void loadWallpaperAd(Activity wallpaperActivity) {
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }
        AdWorkerParams workerParams = new AdWorkerParams();
        workerParams.setBannerContainer(null);
        if (!TextUtils.isEmpty("566")) {
            AdReporter.reportPageEnter("首页-推荐", "566");
            currentAd = new AdWorker(getActivity(), new SceneAdRequest("566"), workerParams, new SimpleAdListener() {
                @Override
                public void onAdLoaded() {
                    Log.e(tag, "onAdLoaded");
                    Observables.of(getActivity()).ifActive(activity -> {
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            currentAd.show(activity);
                        }
                    });
                }

                @Override
                public void onAdShowed() {
                    Log.e(tag, "onAdShowed");
                    int position = findFirstVisibleItemPosition();
                    AdReporter.reportAdShow("", 2, position, "566", 12, "");
                    AdReporter.reportAdEvent(10, "", "", "566", 1);
                    ToastUtils2.showLongToast("壁纸设置中\n倒计时结束前请勿退出");
                }

                @Override
                public void onAdClosed() {
                    Log.e(tag, "onAdClosed");
                    finishSetWallpaper(wallpaperActivity);
                    AdReporter.reportAdClose("首页-推荐", "566");
                    // Only a close marks the position, so after a failed ad the next wallpaper set
                    // for this item tries the ad again.
                    wallpaperAdShown.put(findFirstVisibleItemPosition(), true);
                }

                @Override
                public void onAdClicked() {
                    Log.e(tag, "onAdClicked");
                    int position = findFirstVisibleItemPosition();
                    AdReporter.reportAdClick("", 2, position, "566", 12, "");
                }

                @Override
                public void onAdShowFailed() {
                    Log.e(tag, "onAdShowFailed");
                    finishSetWallpaper(wallpaperActivity);
                }

                @Override
                public void onAdFailed(String s) {
                    Log.e(tag, "onAdFailed");
                    AdReporter.reportAdEvent(10, "", "", "566", 0);
                    finishSetWallpaper(wallpaperActivity);
                }
            });
            currentAd.load();
        } else {
            finishSetWallpaper(wallpaperActivity);
        }
    }

    /**
     * Stores the first visible theme as currentTheme, posts a use count for it (actionType 2)
     * whose response is ignored, and then goes on to checkLoginThenSet. With an empty list, or
     * when nothing is laid out (position -1), it returns before changing currentTheme.
     */
    private void recordThemeUse() {
        int position = findFirstVisibleItemPosition();
        if (position < 0 || position >= themeList.size()) return;
        ThemeData themeData = themeList.get(position);
        currentTheme = themeData;
        if (currentTheme == null) return;
        RequestUtil.postRequest("/callshow-account/api/app/material/addlikeorusecount", AddLikeOrUseCountData.class, params -> {
            params.put("templateId", themeData.getId());
            params.put("actionType", 2);
        }, likeOrUseCount -> {
        });
        checkLoginThenSet(themeData);
    }

    /**
     * When PermissionUtil reports the permissions missing, it turns off the start screen and asks
     * PermissionRequester with request code 100, and onActivityResult picks up from there;
     * otherwise it asks for core permissions and opens the set sheet.
     */
    private void checkLoginThenSet(ThemeData themeData) {
        if (!PermissionUtil.isPermissionGranted()) {
            CallShowApplication.getCallShowApplication().setmCanShowStart(false);
            PermissionRequester.getInstance().requestWithTip(this, 100, false);
        } else {
            requestPermissionThenShowSetDialog();
        }
    }

    /**
     * Works from the currentTheme field rather than the visible item, and does nothing until
     * recordThemeUse has set it.
     */
    private void requestPermissionThenShowSetDialog() {
        if (currentTheme == null) return;
        requestPermissionThen(() -> {
            showSetThemeDialog(currentTheme);
        });
    }

    private void requestPermissionThenRecordUse() {
        PermissionHelper.requestPermission((AppCompatActivity) getActivity(), "推荐页", new PermissionHelper.PermissionResultListener() {
            @Override
            public void onGranted(PermissionResult result) {
                ThemeData data = getCurrentTheme();
                if (data != null && !data.isUnavailable()) {
                    if (PermissionUtil.isPermissionGranted()) {
                        recordThemeUse();
                    } else {
                        PermissionRequester.getInstance().requestFromFragment(FeaturedShowFragment.this, 100);
                    }
                }
            }

            @Override
            public void onDenied(PermissionResult result) {
            }
        });
    }

    /**
     * Removes every child view from the advertisement container of the first visible item view, if
     * that container exists.
     */
    private void clearAdContainer() {
        Observables.of(findCurrentItemView().findViewById(R.id.item_advertisement_container)).ifPresent(view -> {
            ((ViewGroup) view).removeAllViews();
        });
    }

    /**
     * Does nothing while the fragment's own activity is missing, finishing or destroyed; in that
     * case the wallpaper is not applied and the passed screen is left open. Otherwise it applies
     * the wallpaper and closes the passed screen with RESULT_OK.
     */
    private void finishSetWallpaper(Activity activity) {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        VideoWallpaperService.applyWallpaper(getActivity());
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * Called from the adapter's item-shown callback and when a scroll settles. It relabels the
     * buttons when a theme is set, hands the view the player, reports the detail view and tells
     * the loader the position, then rebinds the shared player unless it already plays this item's
     * theme.
     */
    public void setupVideoItem(VideoItemView view, int position) {
        if (view == null) {
            return;
        }
        if (themeSet) {
            ((TextView) view.findViewById(R.id.view_video_item_set_show)).setText("更改");
            ((TextView) view.findViewById(R.id.view_video_item_set_show_preview)).setText("更改");
        }
        view.setPlayerView(videoPlayer);
        reportDetailShow(position);
        loader.setPosition(position);
        if (view == null) {
            return;
        }
        view.setPreviewState(true);
        ThemeData data = themeList.get(position);
        // Returning here keeps playback going when the same item is bound twice, as happens when
        // the item-shown callback and the idle-scroll callback both fire for one position.
        if (videoPlayer.isPlayingTheme(data)) {
            return;
        }
        videoPlayer.release();
        // A View can have only one parent and addView throws if it already has one, so the shared
        // player is detached from the previous item first.
        ViewParent parent = videoPlayer.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(videoPlayer);
        }
        view.updateVoiceSwitchIcon();
        // Non-video themes leave the player released and detached, so nothing plays on that page.
        if (!data.isVideoOrStoreHideVideo()) {
            return;
        }
        ViewGroup videoParent = view.findViewById(R.id.view_video_item_video_parent);
        videoParent.addView(videoPlayer);
        videoPlayer.setLoadCompleteListener(this::dismissLoadingDialog);
        videoPlayer.bindTheme(data, position);
        // 未获得用户焦点时，静音
        if (!getUserVisibleHint()) {
            videoPlayer.setIsMute(!getUserVisibleHint());
        }
        AdReporter.reportClick("首页-推荐", "播放视频", "");
    }

    /**
     * Returns null when the first visible theme is an advertisement-details item, so the cast to
     * VideoItemView is only tried for video rows; it is also null when no view is laid out at that
     * position.
     */
    @Nullable
    private VideoItemView getCurrentVideoItemView() {
        if (isCurrentLocked()) return null;
        return (VideoItemView) findCurrentItemView();
    }

    /**
     * Global-set success path. It records the loader key, works out isSigleGoldTask from the coin
     * and first-set-show switches, and either shows a plain success dialog (store-check-hide mode)
     * or completes a task-center task whose type follows the first-set-show switch. It then marks
     * currentTheme as the current theme, refreshes the item, reports the result and updates the
     * unlock map and first-set flags.
     */
    private void onSetThemeSuccess() {
        SdkSwitchHelper.putString("dialogOldUserCallShowRecommendClassifyId", ThemeListLoader.create(loader.getKey()).getKey());
        boolean isSigleGoldTask = false;
        if (CoinUtil.isCoinEnabled() && SdkSwitchHelper.isFirstSetShowEnabled()) {
            isSigleGoldTask = true;
        }

        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            CommonSetSuccessDialog.showDialog(getActivity(), "首页-推荐", 3);
        } else {
            if (SdkSwitchHelper.isFirstSetShowEnabled()) {
                completeTask(3, isSigleGoldTask, 1, 0);
            } else {
                completeTask(3, isSigleGoldTask, 101, 0);
            }
        }
        dismissLoadingDialog();
        currentTheme.setCurrentTheme(true);
        ThemeItemBinder.sharedTheme = currentTheme;
        // The position comes from the layout manager, and the loop below clears the current flag
        // on every index except that one.
        int position = layoutManager.findFirstVisibleItemPosition();

        // 将其他位置上的主题状态设置为false
        for (int i = 0; i < themeList.size(); i++) {
            if (i != position) {
                themeList.get(i).setCurrentTheme(false);
            }
        }
        VideoItemView itemView = getCurrentVideoItemView();
        if (itemView != null) {
            itemView.notifyItemsChanged();
            itemView.updateSetShowText(true);

        }
        reportSetResult(true);
        // Stores !isSigleGoldTask for this position, so after a single-gold-task set the position
        // reads as not unlocked.
        setShowAdShown.put(position, !isSigleGoldTask);
        adapter.setPlayedStates(setShowAdShown);
        // Both first-set flags are cleared, so later taps on set show take the not-first branch in
        // the click handler.
        SdkSwitchHelper.putBoolean("isFirstSetShow", false);
        SdkSwitchHelper.setFirstFlag(false);
    }

    private void onSetThemeFailed() {
        dismissLoadingDialog();
        ToastUtils2.showToast("主题设置失败，请重试");
        reportSetResult(false);
    }

    private void onSetThemeResult(boolean success) {
        if (success) {
            dismissLoadingDialog();
            onSetThemeSuccess();
        } else {
            onSetThemeFailed();
        }
    }

    /**
     * True only when the first visible theme exists and is an advertisement-details item; an
     * out-of-range position gives null and so false.
     */
    private boolean isCurrentLocked() {
        ThemeData themeData = getThemeAt(layoutManager.findFirstVisibleItemPosition());
        return themeData != null && themeData.isAdvertisementDetails();
    }

    private View findCurrentItemView() {
        return layoutManager.findViewByPosition(findFirstVisibleItemPosition());
    }

    private int findFirstVisibleItemPosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }

    private int getUnlockedIndexOf(int position) {
        int currentIndex = -1;
        int index = -1;
        for (ThemeData theme : themeList) {
            if (!theme.isAdvertisement()) {
                currentIndex++;
            }
            if (++index == position) {
                break;
            }
        }
        return Math.max(0, currentIndex);
    }

    /**
     * Positions below 0 or past the end give null instead of throwing, which covers -1 when
     * nothing is laid out.
     */
    @Nullable
    private ThemeData getThemeAt(int position) {
        return position >= 0 && position < themeList.size() ? themeList.get(position) : null;
    }

    /**
     * Theme of the first visible item, or null when there is none.
     */
    @Nullable
    private ThemeData getCurrentTheme() {
        return getThemeAt(findFirstVisibleItemPosition());
    }

    /**
     * Compares the redirect id of the current item's advertisement with the held item ad's id; a
     * missing theme, advertisement or redirect id takes part in the comparison as an empty string.
     */
    private boolean isSameAdShowing() {
        if (itemAd == null) {
            return false;
        }
        return Objects.equals(Observables.of(getCurrentTheme()).map(ThemeData::getAdvertisement).map(Advertisement::getRedirectId).orElse(""),
                itemAd.getAdId());
    }

    // 当前条目对应的广告已变化时释放旧广告
    private void releaseItemAdIfChanged() {
        if (itemAd == null) {
            return;
        }
        if (isSameAdShowing()) {
            return;
        }
        itemAd.destroy();
        clearAdContainer();
        itemAd = null;
    }

    /**
     * For redirect type two it clicks the item's ad container so that the ad view handles the
     * click itself. Any other type is sent to AgreementNavigator as JSON with redirectType, an
     * optional redirectUrl array (left out when the list is null) and redirectId.
     */
    private void openAdDetails() {
        ThemeData theme = getCurrentTheme();
        if (theme == null) {
            return;
        }
        if (Observables.of(theme.getAdvertisement()).mapToBoolean(Advertisement::isRedirectTypeTwo).orElse(false)) {
            Observables.<View>of(findCurrentItemView().findViewById(R.id.item_advertisement_container)).ifPresent(View::performClick);
            return;
        }
        JSONObject redirectObj = new JSONObject();
        Advertisement ad = theme.getAdvertisement();
        try {
            redirectObj.put("redirectType", ad.getRedirectType());
            if (ad.getRedirectUrls() != null) {
                JSONArray redirectUrl = new JSONArray();
                for (String url : ad.getRedirectUrls()) {
                    redirectUrl.put(url);
                }
                redirectObj.put("redirectUrl", redirectUrl);
            }
            redirectObj.put("redirectId", ad.getRedirectId());
            AgreementNavigator.openRedirect(getActivity(), redirectObj.toString(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setAdTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        Observables.of(findCurrentItemView().<TextView>findViewById(R.id.item_advertisement_title)).ifPresent(view -> view.setText(title));
    }

    /**
     * Both the retry button and pull-to-refresh pause playback, set resumePending and reload
     * through the loader; the result comes back through the observer set in initData2. Load-more
     * is turned off, so only pull-down is active.
     */
    private void initRefreshListeners() {
        mLoadFailView.setOnRefreshListener(new LoadFailView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // onPause is called directly here, outside the system lifecycle, to stop the
                // player and clear resumed before the reload.
                onPause();
                dismissLoadingDialog();
                mLoadFailView.hide();
                resumePending = true;
                showLoadingDialog("正在重新加载");
                loader.load();
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout smartRefreshLayout) {
                onPause();
                resumePending = true;
                loader.load();
            }
        });
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setRefreshHeader(new CallShowRefreshHeader(getActivity()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend_show;
    }

    /**
     * Messages 460 and 461 act only while the fragment is visible: they clear the
     * wallpaper-pending flag, hide the overlay and, one second later, run the permission check
     * followed by doSetThemeWithFlag. Both subscriber methods take EventMessage, so EventBus
     * delivers each such message to both of them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageEvent(EventMessage eventMessage) {
        int what = eventMessage.getWhat();
        if ((what == 460 || what == 461) && userVisible) {
            SdkSwitchHelper.setWallpaperPending(false);
            hideSetShowAnimation();
            ThreadHelper.postToMainDelayed(() -> requestPermissionThenSetTheme(), 1000L);
        }
    }

    /**
     * Message 16 reports the result of a set made elsewhere, where a data string of "true" counts
     * as success. Messages 18 and 19 toggle the floating red-package text, each only from the
     * opposite visibility. Message 20 counts a video play.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(EventMessage eventMessage) {
        if (eventMessage.getWhat() == 16) {
            if (TextUtils.equals(String.valueOf(eventMessage.getData()), "true")) {
                CommonSetSuccessDialog.showDialog(getActivity(), "首页-推荐", 3);
                reportSetResult(true);
            } else {
                ToastUtils2.showToast("主题设置失败，请重试");
                reportSetResult(false);
            }
        } else if (eventMessage.getWhat() == 18 && tvRedPackage.getVisibility() == View.VISIBLE) {
            tvRedPackage.setVisibility(View.INVISIBLE);
        } else if (eventMessage.getWhat() == 19 && tvRedPackage.getVisibility() == View.INVISIBLE) {
            tvRedPackage.setVisibility(View.VISIBLE);
        } else if (eventMessage.getWhat() == 20) {
            // Plays are counted only while resumed, so plays from a hidden or paused fragment do
            // not raise the count.
            if (!resumed) {
                return;
            }
            SdkSwitchHelper.setVideoPlayCount(SdkSwitchHelper.getVideoPlayCount() + 1);
            int position = layoutManager.findFirstVisibleItemPosition();
            // Once the stored play count reaches PLAY_COUNT_LIMIT and this position is not
            // unlocked (missing keys read as false), the item's set text is refreshed in its
            // locked form.
            if (SdkSwitchHelper.getVideoPlayCount() >= PermissionTipsDialog.PLAY_COUNT_LIMIT
                    && !setShowAdShown.get(position, false)) {
                VideoItemView itemView = getCurrentVideoItemView();
                if (itemView != null) {
                    itemView.notifyItemsChanged();
                    itemView.updateSetShowText(false);
                }
            }
        }
    }

    /**
     * Message 25 with a ThemeData payload opens the share dialog; the cast to Object lets the
     * instanceof check compile whatever type getData declares.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSunbscribe(EventMessage2 eventMessage2) {
        if (eventMessage2.getWhat() == 25 && eventMessage2.getData() != null && (Object) eventMessage2.getData() instanceof ThemeData && getActivity() != null) {
            new ShareThemeDialog(getActivity(), (ThemeData) (Object) eventMessage2.getData(), "首页-推荐").showSafely();
            AdReporter.reportPageEvent("首页-推荐", 25);
        }
    }

    @OnClick(R.id.view_video_item_redpackage)
    public void onRedPackageClick(View view) {
        // The click is only forwarded as EventBus message 13, and the tap is reported.
        EventBusHelper.post(13);
        AdReporter.reportClick("首页-推荐", "拆红包", "");
    }

    /**
     * Reports a failed wallpaper set with the first visible theme and position, using the same
     * result type 4 as the success report.
     */
    private void onWallpaperSetFailed() {
        dismissLoadingDialog();
        Toast.makeText(getActivity(), "壁纸设置失败，请重试", Toast.LENGTH_SHORT).show();
        AdReporter.reportSetShowResult(getCurrentTheme(), SdkSwitchHelper.isFirstSetWallpaper(), "推荐页", layoutManager.findFirstVisibleItemPosition(), false, 4);
    }

    /**
     * Called from onActivityResult when a wallpaper request returns successfully. It completes the
     * wallpaper task unless store-check-hide mode is on, reports type 4 with the first visible
     * theme, and clears the first-set-wallpaper flag after the report has read it.
     */
    private void onCallShowSetSuccess() {
        SdkSwitchHelper.putString("dialogOldUserCallShowRecommendClassifyId", ThemeListLoader.create(loader.getKey()).getKey());
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            CommonSetSuccessDialog.showDialog(getActivity(), "首页-推荐", 4);
        } else {
            completeTask(4, false, 102, 0);
        }
        dismissLoadingDialog();
        AdReporter.reportSetShowResult(getCurrentTheme(), SdkSwitchHelper.isFirstSetWallpaper(), "推荐页", layoutManager.findFirstVisibleItemPosition(), true, 4);
        if (SdkSwitchHelper.isFirstSetWallpaper()) {
            SdkSwitchHelper.setFirstSetWallpaper(false);
        }
    }

    /**
     * Per-contact success path: it shows the success dialog directly and completes no task. The
     * first-set flag is read before it is cleared, so the very first set stores false for the
     * position and later sets store true.
     */
    private void onThemeSetSuccess() {
        CommonSetSuccessDialog.showDialog(getActivity(), "首页-推荐", 3);
        dismissLoadingDialog();
        int position = layoutManager.findFirstVisibleItemPosition();
        VideoItemView itemView = getCurrentVideoItemView();
        if (itemView != null) {
            itemView.notifyItemsChanged();
            itemView.updateSetShowText(true);
        }
        boolean isFirstSetShow = SdkSwitchHelper.getBoolean("isFirstSetShow", true);
        setShowAdShown.put(position, !isFirstSetShow);
        adapter.setPlayedStates(setShowAdShown);
        SdkSwitchHelper.putBoolean("isFirstSetShow", false);
        SdkSwitchHelper.setFirstFlag(false);
    }

    /**
     * Registration here is paired with the unregister at the end of onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.getDefault().register(this);
    }

    /**
     * Also called directly from setUserVisibleHint and after a reload. It re-enables the
     * permission check before super, unmutes items globally, resumes the player only while
     * visible, and checks the red package again only after an earlier check has finished and the
     * current item has none of its own.
     */
    @Override
    public void onResume() {
        PermissionRequester.setPermissionCheckEnabled(true);
        super.onResume();
        CallShowApplication.getCallShowApplication().setmCanShowStart(true);
        resumed = true;
        VideoItemView.setIsMute(false);
        if (getUserVisibleHint()) {
            videoPlayer.resume();
        }
        if (redPackageLoaded && getCurrentVideoItemView() != null && !getCurrentVideoItemView().hasRedPackage()) {
            checkRedPackage();
        }
    }

    /**
     * Skipped in store-check-hide mode. A coinState of 0 starts a countdown from the given
     * remaining milliseconds; any other state shows the claim text at once. redPackageLoaded turns
     * true whenever the response callback runs, even with no data.
     */
    private void checkRedPackage() {
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            return;
        }
        RequestUtil.requestSignIn(respone -> {
            if (respone != null && respone.orElse(null) != null && respone.orElse(null).getData() != null) {
                SignInRespone.DataBean data = respone.orElse(null).getData();
                if (data.getCoinState() == 0) {
                    startRedPackageCountdown(data.getReceiveCoinTimeMillis());
                } else {
                    tvRedPackage.setVisibility(View.VISIBLE);
                    tvRedPackage.setText("领红包");
                }
            }
            redPackageLoaded = true;
        });
    }

    /**
     * A non-positive remaining time hides the text. onTick shows minutes and seconds padded to two
     * digits each, and hours and days are not shown: for example minutes 1 and seconds 5 give
     * "01:05".
     */
    private void startRedPackageCountdown(long countdownTimeMillis) {
        if (countdownTimeMillis > 0) {
            tvRedPackage.setVisibility(View.VISIBLE);
            if (countdownTimer == null) {
                countdownTimer = new CountDownHelper();
            } else {
                countdownTimer.cancel();
            }
            countdownTimer.start(countdownTimeMillis, new CountDownHelper.CountDownListener() {
                @Override
                public void onTick(int days, int hours, int minutes, int seconds) {
                    StringBuilder result = new StringBuilder();
                    if (minutes < 10) {
                        result.append(0);
                    }
                    result.append(minutes).append(":");
                    if (seconds < 10) {
                        result.append("0");
                    }
                    result.append(seconds);
                    tvRedPackage.setText(result.toString());
                }

                @Override
                public void onFinish() {
                    tvRedPackage.setText("领红包");
                }
            });
        } else {
            tvRedPackage.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only while the activity is alive and the Lottie view is bound; the end listener hides
     * the overlay unless it was already hidden.
     */
    private void showSetShowAnimation() {
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            if (mLottieView != null) {
                mLottieView.setImageAssetsFolder("lottie/setshow");
                mLottieView.setAnimation("lottie/setshow_anim.json");
                mLottieView.setVisibility(View.VISIBLE);
                loadingSetShow.setVisibility(View.VISIBLE);
                mLottieView.playAnimation();
                mLottieView.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (mLottieView == null) {
                            return;
                        }
                        if (mLottieView.getVisibility() == View.VISIBLE) {
                            mLottieView.setVisibility(View.GONE);
                            loadingSetShow.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Acts only while the animation is visible, cancelling it before both views are hidden.
     */
    private void hideSetShowAnimation() {
        if (mLottieView == null) return;
        if (mLottieView.getVisibility() == View.VISIBLE) {
            mLottieView.cancelAnimation();
            loadingSetShow.setVisibility(View.GONE);
            mLottieView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until the player exists. Becoming visible resumes playback and, if the current
     * item has its own red package, posts message 11 and hides the floating text; becoming hidden
     * pauses and, for such an item, posts 19 and 10.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (videoPlayer != null) {
            if (isVisibleToUser) {
                userVisible = true;
                onResume();
                if (getCurrentVideoItemView() != null && getCurrentVideoItemView().hasRedPackage()) {
                    EventBusHelper.post(11);
                    if (tvRedPackage.getVisibility() == View.VISIBLE) {
                        tvRedPackage.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                userVisible = false;
                onPause();
                if (getCurrentVideoItemView() != null && getCurrentVideoItemView().hasRedPackage()) {
                    // Message 19 also reaches this fragment's own onReceiveMessage, which shows
                    // the floating text again if it is INVISIBLE.
                    EventBusHelper.getDefault().post(new EventMessage(19));
                    EventBusHelper.post(10);
                }
            }
        }
    }

    /**
     * Playback stops before super.onPause, and resumed is cleared after it.
     */
    @Override
    public void onPause() {
        videoPlayer.setPlaying(false);
        super.onPause();
        resumed = false;
    }

    /**
     * Releases the player, the loader observer, the countdown and both ads before super.onDestroy;
     * unregistering from EventBus comes last.
     */
    @Override
    public void onDestroy() {
        videoPlayer.stopPlayback();
        videoPlayer.destroy();
        if (loader != null) {
            loader.removeObserver(getClassName());
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (itemAd != null) {
            itemAd.destroy();
            itemAd = null;
        }
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
    }

    /**
     * Acts only while visible; autoRefresh runs the pull-to-refresh listener, which reloads the
     * list.
     */
    public void scrollToTopAndRefresh() {
        if (mSmartRefreshLayout != null && getUserVisibleHint()) {
            mRecyclerView.scrollToPosition(0);
            mSmartRefreshLayout.autoRefresh();
        }
    }

    /**
     * Creates the shared list before the adapter so both hold the same instance, and attaches the
     * loader observer before the first load. PagerSnapHelper snaps to one item per fling, which is
     * why the first visible position is treated as the current page throughout.
     */
    @Override
    public void initData2(Bundle savedInstanceState) {
        themeList = new ArrayList<>();
        loader = ThemeListLoader.create("loader_featured");
        loader.observe(getClassName(), result -> onThemeListLoaded(result));
        loader.load();
        startPosition = 0;
        initRefreshListeners();
        videoPlayer = new VideoPlayerView(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ThemeDetailsAdapter(themeList, getActivity(), startPosition);
        adapter.setOnItemShowListener(new ThemeDetailsAdapter.OnItemShowListener() {
            @Override
            public void onItemShow(VideoItemView view, int position) {
                setupVideoItem(view, position);
                if (!getUserVisibleHint()) {
                    onPause();
                }
            }
        });
        adapter.setPreviewMode(true);
        adapter.bindLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 停止滑动后才播放视频
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // An advertisement-details page gets no video, so the player is released
                    // instead of rebound.
                    if (isCurrentLocked()) {
                        videoPlayer.release();
                        return;
                    }
                    int currentPosition = layoutManager.findFirstVisibleItemPosition();
                    // The view can be null when that position is not laid out; setupVideoItem
                    // returns early in that case.
                    VideoItemView itemView = (VideoItemView) layoutManager.findViewByPosition(currentPosition);
                    setupVideoItem(itemView, currentPosition);
                    AdReporter.reportClick("首页-推荐", "滑动切换", "");
                }
            }
        });
        mRecyclerView.scrollToPosition(startPosition);
        mRecyclerView.setAdapter(adapter);
        checkRedPackage();
        // Back buttons are ignored. Like, wallpaper and ring form one else-if chain, while the
        // later checks are separate ifs on the same id.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            int id = view.getId();
            if (id != R.id.view_video_item_back && id != R.id.item_advertisement_back) {
                if (id == R.id.view_video_item_like) {
                    getCurrentVideoItemView().toggleLike();
                    AdReporter.reportLike(themeList.get(position), position, "推荐页");
                } else if (id == R.id.view_video_item_wallpaper) {
                    AdReporter.reportClick("视频详情页", "壁纸", "");
                    // Wallpaper and ring continue only after the storage permission group is
                    // granted, through their callback classes.
                    PermissionHelper.requestGroupPermission("android.permission-group.STORAGE", getActivity(), new WallpaperPermissionCallback(this));
                } else if (id == R.id.view_video_item_ring) {
                    AdReporter.reportClick("视频详情页", "铃声", "");
                    PermissionHelper.requestGroupPermission("android.permission-group.STORAGE", getActivity(), new RingPermissionCallback(this, position));
                }
                // Mute is a global flag on VideoItemView: the item toggles it and the shared
                // player takes the new value.
                if (id == R.id.view_video_item_voice_switch) {
                    VideoItemView itemView = (VideoItemView) layoutManager.findViewByPosition(position);
                    if (itemView == null) {
                        return;
                    }
                    itemView.toggleMute();
                    itemView.updateVoiceSwitchIcon();
                    videoPlayer.setIsMute(VideoItemView.isMute());
                    itemView.notifyItemsChanged();
                    if (VideoItemView.isMute()) {
                        AdReporter.reportClick("首页-推荐", "关闭声音", "");
                    }
                }
                // With a theme already set, the button opens a page instead. Otherwise, for an
                // available theme, the choice between the unlock ad and a direct set depends on
                // this position's flag, the first-set flag, the play count and the permission
                // state.
                if (id == R.id.view_video_item_set_show || id == R.id.view_video_item_set_show_preview) {
                    if (themeSet) {
                        AgreementNavigator.openPage(7, getActivity());
                        return;
                    }
                    ThemeData data = getCurrentTheme();
                    if (data == null || data.isUnavailable()) {
                        return;
                    }
                    boolean isFirstSetShow = SdkSwitchHelper.getBoolean("isFirstSetShow", true);
                    // Widened to long for the LongSparseArray key.
                    long key = position;
                    // Not unlocked and not in store-check-hide mode: a later set marks the
                    // position and shows the ad; a first set does the same only once the play
                    // limit is reached without permissions, and otherwise sets directly. Example:
                    // the very first tap with 0 plays goes straight to recordThemeUse.
                    if (!setShowAdShown.get(key, false)
                            && !CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
                        if (!isFirstSetShow) {
                            setShowAdShown.put(key, true);
                            loadSetShowAd();
                        } else if (SdkSwitchHelper.getVideoPlayCount() >= PermissionTipsDialog.PLAY_COUNT_LIMIT && !PermissionUtil.isPermissionGranted()) {
                            setShowAdShown.put(key, true);
                            loadSetShowAd();
                        } else {
                            recordThemeUse();
                        }
                    } else if (AdConfig.isAdEnabled()) {
                        loadSetShowAd();
                    } else {
                        recordThemeUse();
                    }
                    AdReporter.reportClick("首页-推荐", "设为来电秀", "");
                }
                if (id == R.id.item_advertisement_go_details) {
                    openAdDetails();
                }
                // Hang-up and answer buttons open IsSetThemeDialog, whose callback receives the
                // tapped position.
                if (id == R.id.view_video_item_hangup || id == R.id.view_video_item_answer) {
                    IsSetThemeDialog.newInstance(getActivity(), new SetThemeDialogCallback(this, position)).show(getFragmentManager(), "isSet");
                }
            }
        });
        AdReporter.reportPageShow("首页-推荐", "");
    }

    /**
     * The loading dialog and refresh header are finished first. A failed or empty result shows the
     * fail view and leaves the list as it was, and an empty theme list from the loader also keeps
     * the old items.
     */
    private void onThemeListLoaded(Observables<ThemeListData> dataObj) {
        dismissLoadingDialog();
        mSmartRefreshLayout.finishRefresh();
        if (dataObj.mapToBoolean(BaseModel::isFailure).orElse(false) || dataObj.isEmpty()) {
            mLoadFailView.show();
            return;
        }

        List<ThemeData> data = loader.getThemeList();
        if (!data.isEmpty()) {
            themeList.clear();
            themeList.addAll(data);
            adapter.notifyDataSetChanged();
        }
        // The 600 ms delay gives the RecyclerView time to lay out the new items before the first
        // visible item view is looked up.
        mSmartRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (resumePending) {
                    setupVideoItem(getCurrentVideoItemView(), 0);
                    resumePending = false;
                    onResume();
                }
            }
        }, 600L);
    }

    /**
     * A failure also reports setup reason 3. Both outcomes report the template fields of the first
     * visible theme, and nothing is reported when there is no theme; normal video true marks the
     * global path.
     */
    private void reportSetResult(boolean success) {
        if (!success) {
            AdReporter.reportSetupReason(eventArgs -> eventArgs.put("app_setup_reason", 3));
        }
        ThemeData theme = getCurrentTheme();
        if (theme == null) {
            return;
        }
        AdReporter.reportMakeResult(eventArgs -> {
            eventArgs.put("cs_app_is_make_result", success);
            eventArgs.put("cs_app_template_type", theme.isVideoOrStoreHideVideo() ? 1 : 2);
            eventArgs.put("cs_app_category_name", theme.getTemplateTypeName());
            eventArgs.put("cs_app_template_name", theme.getTitle());
            eventArgs.put("cs_app_template_id", theme.getId());
            eventArgs.put("cs_app_template_index", layoutManager.findFirstVisibleItemPosition());
            eventArgs.put("cs_app_template_source", "推荐");
            eventArgs.put("cs_app_normal_video", true);
        });
    }

    /**
     * Same report as reportSetResult for the per-contact path, with normal video false plus the
     * contact count and the ring choice.
     */
    private void reportContactSetResult(boolean success, int contactCount, boolean applyTheme) {
        if (!success) {
            AdReporter.reportSetupReason(eventArgs -> eventArgs.put("app_setup_reason", 3));
        }
        ThemeData theme = getCurrentTheme();
        if (theme == null) {
            return;
        }
        AdReporter.reportMakeResult(eventArgs -> {
            eventArgs.put("cs_app_is_make_result", success);
            eventArgs.put("cs_app_template_type", theme.isVideoOrStoreHideVideo() ? 1 : 2);
            eventArgs.put("cs_app_category_name", theme.getTemplateTypeName());
            eventArgs.put("cs_app_template_name", theme.getTitle());
            eventArgs.put("cs_app_template_id", theme.getId());
            eventArgs.put("cs_app_template_index", layoutManager.findFirstVisibleItemPosition());
            eventArgs.put("cs_app_template_source", "推荐");
            eventArgs.put("cs_app_normal_video", false);
            eventArgs.put("cs_app_contact_amount", contactCount);
            eventArgs.put("cs_app_normal_ring", applyTheme);
        });
    }

    /**
     * 设置来电秀，选择了联系人时只为这些联系人设置。
     */
    private void doSetTheme(boolean applyTheme) {
        // The start screen is re-enabled, and contacts are used only when the type is not default
        // and some were selected; otherwise the theme is set globally. The two paths end in
        // different success handlers: onThemeSetSuccess for contacts, onSetThemeSuccess for the
        // global set.
        CallShowApplication.getCallShowApplication().setmCanShowStart(true);
        if (!typeDefault) {
            if (selectedContacts != null && !selectedContacts.isEmpty()) {
                showLoadingDialog("正在设置主题");
                ThemeManager.setContactTheme(getActivity(), currentTheme, applyTheme, selectedContacts, success -> {
                    dismissLoadingDialog();
                    if (success) {
                        onThemeSetSuccess();
                        reportContactSetResult(true, selectedContacts.size(), applyTheme);
                    } else {
                        ToastUtils2.showToast("主题设置失败，请重试");
                        reportContactSetResult(false, selectedContacts.size(), applyTheme);
                    }
                });
                return;
            }
        }
        showLoadingDialog("正在设置主题");
        ThemeManager.setTheme(getActivity(), currentTheme, applyTheme, success -> {
            if (success) {
                onSetThemeSuccess();
            } else {
                onSetThemeFailed();
            }
        });
    }

    /**
     * Wallpaper is always prepared with sound here.
     */
    private void setWallpaper() {
        prepareAndSetWallpaper(true);
    }

    /**
     * Prepares the first visible theme's video using the player's current duration, then starts
     * the system wallpaper screen with REQUEST_CODE_SET_THEME. WallpaperUtil's callback hands back
     * the wallpaper screen, which is either closed after an ad or closed at once. An out-of-range
     * position or a failed preparation reports failure.
     */
    private void prepareAndSetWallpaper(boolean withVoice) {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        showLoadingDialog("设置中...", true);
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position >= 0 && position < themeList.size()) {
            ThemeData data = themeList.get(position);
            ThemeManager.prepareWallpaper(getActivity(), data, videoPlayer.getDuration(), success -> {
                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                    if (success) {
                        CallShowApplication.getCallShowApplication().setmCanShowStart(false);
                        WallpaperUtil.startSetWallpaper(ThemeManager.getVideoPath(data.getTitle()), withVoice, this, REQUEST_CODE_SET_THEME, activity -> {
                            // This position was captured before preparation began, unlike the ad
                            // callbacks, which read the position again when they fire.
                            if (!wallpaperAdShown.get(position, false) && AdConfig.isAdEnabled()) {
                                loadWallpaperAd(activity);
                            } else {
                                finishSetWallpaper(activity);
                            }
                        });
                    } else {
                        onWallpaperSetFailed();
                    }
                }
            });
            return;
        }
        onWallpaperSetFailed();
    }

    /**
     * Permission check first, then doSetTheme with the stored shouldApplyTheme.
     */
    private void requestPermissionThenSetTheme() {
        requestPermissionThen(this::doSetThemeWithFlag);
    }

    /**
     * Out-of-range positions are skipped by getThemeAt returning null.
     */
    private void reportDetailShow(int currentPosition) {
        ThemeData themeData = getThemeAt(currentPosition);
        if (themeData == null) return;
        AdReporter.reportDetailShow(themeData, currentPosition, "详情页");
    }

    private void reportThemeShow(int currentPosition) {
        if (currentPosition < 0 || currentPosition >= themeList.size()) return;
        ThemeData theme = getThemeAt(currentPosition);
        if (theme == null) return;
        AdReporter.reportTemplateShow(eventArgs -> {
            eventArgs.put("cs_app_template_type", theme.isVideoOrStoreHideVideo() ? 1 : 2);
            eventArgs.put("cs_app_category_name", theme.getTemplateTypeName());
            eventArgs.put("cs_app_template_name", theme.getTitle());
            eventArgs.put("cs_app_template_id", theme.getId());
            eventArgs.put("cs_app_template_index", currentPosition);
            eventArgs.put("cs_app_template_source", "推荐");
        });
    }

    /**
     * Below Android M it runs the action directly. Denial shows a tip dialog whose button starts
     * the same request again with the same action. Cancel sends the user to the app settings. Any
     * exception from the request, for example requireActivity throwing IllegalStateException when
     * the fragment is detached, falls back to running the action.
     */
    private void requestPermissionThen(Runnable runnable) {
        CallShowApplication.getCallShowApplication().setmCanShowStart(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PermissionHelper.requestCorePermission((AppCompatActivity) requireActivity(), new PermissionHelper.PermissionListener() {
                    @Override
                    public void onDenied() {
                        new PermissionDisagreeTipsDialog(requireActivity(), view -> {
                            requestPermissionThen(runnable);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }).showSafely();
                        AdReporter.reportPageEvent("视频详情页", 77);
                    }

                    @Override
                    public void onGranted() {
                        runnable.run();
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(requireActivity(), "缺少必要权限，请在权限设置中允许", Toast.LENGTH_LONG).show();
                        CallShowApplication.getCallShowApplication().setmCanShowStart(false);
                        AgreementNavigator.openAppSettings(requireActivity());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                runnable.run();
            }
        } else {
            runnable.run();
        }
    }

    private void doSetThemeWithFlag() {
        doSetTheme(shouldApplyTheme);
    }

    /**
     * Plays the reward video for the set-show unlock, and hides the overlay when the callback
     * reports true; onActivityResult shows the overlay just after calling this.
     */
    public void requestSetShowPermission() {
        AdManager.getInstance().playRewardVideo("1157", 98, getActivity(), isSystemEnable -> {
            if (isSystemEnable) {
                hideSetShowAnimation();
            }
        });
    }

    /**
     * Maps the dialog type to ad type and scene: 3 gives 46 and "715", 4 gives 47 and "716", any
     * other value gives 48 and "717". Only a successful reward leads to the doubling request.
     */
    private void showRewardAd(int type) {
        int adType = type == 3 ? 46 : type == 4 ? 47 : 48;
        String adId = type == 3 ? "715" : type == 4 ? "716" : "717";
        AdManager.getInstance().playRewardVideo(adId, adType, getActivity(), success -> {
            if (success) {
                requestDoubleCoin(type);
            }
        });
    }

    /**
     * Needs addCoinInfo from an earlier completeTask and ignores the response once the fragment is
     * destroyed. On success the point is added a second time, which is the doubling, and the
     * dialog shows twice the point: for example a point of 50 adds 50 more and shows 100.
     */
    private void requestDoubleCoin(int type) {
        if (addCoinInfo == null) {
            return;
        }
        RequestUtil.postRequest("/callshow-account/api/video/point/double", BaseModel.class, params -> {
            params.put("coinDetailId", addCoinInfo.getCoinDetailId());
            params.put("coinDetailType", addCoinInfo.getCoinDetailType());
            params.put("doubleBusinessType", addCoinInfo.getDoubleBusinessType());
        }, result -> {
            if (isDestroy()) {
                return;
            }
            if (!result.map(BaseModel::isFailure).orElse(false) && !result.isEmpty()) {
                ToastUtils2.showToastAtGravity("奖励已翻倍", 1, 80);
                totalCoin += addCoinInfo.getPoint();
                SdkSwitchHelper.setCoinRewardTimes(SdkSwitchHelper.getCoinRewardTimes() + 1);
                SdkSwitchHelper.setCoinTotal(SdkSwitchHelper.getCoinTotal() + addCoinInfo.getPoint());
                CoinUtil.updateCoin(totalCoin);
                CommonCoinDialog.showDialog(getActivity(), "首页-推荐", type, addCoinInfo.getPoint() * 2L, true, false,
                        null);
            }
        });
    }

    /**
     * Posts the task completion and keeps the returned reward for a later doubling. A positive
     * point updates the totals and shows the coin dialog with a CoinDialogCallback; no data or a
     * point of 0 shows the plain success dialog instead.
     */
    private void completeTask(int dialogType, boolean isSigleGoldTask, int taskType, int taskId) {
        RequestUtil.postRequest("/callshow-account/api/taskCenter/complete", AddCoinData.class, params -> {
            params.put("type", taskType);
            params.put("taskId", taskId);
        }, result -> {
            if (isDestroy()) {
                return;
            }
            addCoinInfo = result.map(AddCoinData::getData).orElse(null);
            long point;
            if (addCoinInfo != null) {
                CoinUtil.setCoinTaskPending(false);
                point = addCoinInfo.getPoint();
                totalCoin += addCoinInfo.getPoint();
                SdkSwitchHelper.setCoinRewardTimes(SdkSwitchHelper.getCoinRewardTimes() + 1);
                SdkSwitchHelper.setCoinTotal(SdkSwitchHelper.getCoinTotal() + addCoinInfo.getPoint());
                CoinUtil.updateCoin(totalCoin);
            } else {
                point = 0L;
            }
            if (point > 0L) {
                CommonCoinDialog.showDialog(getActivity(), "首页-推荐", dialogType, point, false, isSigleGoldTask,
                        new CoinDialogCallback(this, dialogType));
            } else {
                CommonSetSuccessDialog.showDialog(getActivity(), "首页-推荐", dialogType);
            }
        });
    }

    /**
     * When ThemeManager already holds a selected theme, a dialog asks whether to clear it: the
     * positive button clears it, and the ring is set from onDismiss. With no selected theme the
     * ring is set directly; with no live activity nothing happens.
     */
    private void showClearDialogThenSet() {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        ThemeData data;
        if ((data = ThemeManager.getSelectedTheme()) != null) {
            ClearCallShowDialog.show(getActivity(), new ClearCallShowDialog.ClearListener() {
                @Override
                public void onPositive() {
                    ThemeManager.clearSetTheme(data);
                }

                @Override
                public void onDismiss() {
                    setRingFromTheme();
                }

                @Override
                public void onNegative() {
                }
            });
        } else {
            setRingFromTheme();
        }
    }

    /**
     * The user reports whether the permission is on. The answer is stored in PermissionStore, and
     * only "yes" continues into the ring flow.
     */
    private void showPermissionConfirmDialog(int permissionType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否已开启【" + PermissionRequester.getPermissionName(permissionType) + "】权限？");
        builder.setPositiveButton("已经开启", (dialog, which) -> {
            PermissionStore.setPermissionState(permissionType, true);
            dialog.dismiss();
            showClearDialogThenSet();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        builder.setNegativeButton("未开启", (dialog, which) -> {
            PermissionStore.setPermissionState(permissionType, false);
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        builder.show();
    }

    /**
     * Completes the ring task unless store-check-hide mode is on, and stores the ring name from
     * the first visible theme rather than from the ring that was downloaded.
     */
    private void onRingSetSuccess() {
        SdkSwitchHelper.putString("dialogOldUserCallShowRecommendClassifyId", ThemeListLoader.create(loader.getKey()).getKey());
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            CommonSetSuccessDialog.showDialog(getActivity(), "首页-推荐", 5);
        } else {
            completeTask(5, false, 103, 0);
        }
        dismissLoadingDialog();
        ThemeData theme = getCurrentTheme();
        if (theme != null) {
            SdkSwitchHelper.putString("currentRingName", theme.getTitle());
        }
    }

    /**
     * The download uses the application context, and the ringtone is applied only if the activity
     * is still alive when the download callback fires; an out-of-range position reports failure at
     * once.
     */
    private void setRingFromTheme() {
        showLoadingDialog("设置中...", true);
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position >= 0 && position < themeList.size()) {
            ThemeData data = themeList.get(position);
            ThemeManager.downloadRing(CallShowApplication.getContext(), data, ringPath -> {
                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                    setRingFromName(ringPath);
                }
            });
            return;
        }
        showRingSetFailure();
    }

    /**
     * VideoDataLoader.setRingtone's boolean result picks between the success and failure paths.
     */
    private void setRingFromName(String ringPath) {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        if (VideoDataLoader.setRingtone(getActivity(), ringPath)) {
            onRingSetSuccess();
        } else {
            showRingSetFailure();
        }
    }

    /**
     * Built once and reused while the field is non-null. The sheet cannot be cancelled by back or
     * an outside touch, so only its own buttons close it. The guide view appears when the
     * permission-guide flag is set, and the flag is cleared on use.
     */
    private void showSetThemeDialog(ThemeData currentTheme) {
        AdReporter.reportPageEvent("首页-推荐", 13);
        if (setThemeDialog == null) {
            setThemeDialog = new BottomSheetDialog(getActivity());
            setThemeDialog.setCancelable(false);
            setThemeDialog.setCanceledOnTouchOutside(false);
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_set_theme_select, null);
            RadioGroup typeGroup = dialogView.findViewById(R.id.radio_group_type);
            RadioGroup ringGroup = dialogView.findViewById(R.id.radio_group_ring);
            RadioButton typeDefaultRb = dialogView.findViewById(R.id.radio_type_default);
            ImageView closeIv = dialogView.findViewById(R.id.btn_close);
            TextView sureBtn = dialogView.findViewById(R.id.btn_sure);
            View guideView = dialogView.findViewById(R.id.guide_view);
            if (SdkSwitchHelper.isPermissionGuideShown()) {
                guideView.setVisibility(View.VISIBLE);
                SdkSwitchHelper.setPermissionGuideShown(false);
            } else {
                guideView.setVisibility(View.GONE);
            }
            View sureBtn2 = dialogView.findViewById(R.id.btn_sure_guide);
            TextView guideTipsTv = dialogView.findViewById(R.id.guide_tips);
            String guideTips = "再点击一下，设置<font color=\"#F7800E\">来电秀</font>";
            guideTipsTv.setText(Html.fromHtml(guideTips));
            typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radio_type_default) {
                        // 设置默认
                        AdReporter.reportDialogClick("首页-推荐", 13, "设置默认");
                    } else if (checkedId == R.id.radio_type_contact) {
                        // 设置联系人
                        AdReporter.reportDialogClick("首页-推荐", 13, "设置联系人");
                        // Choosing contacts first needs the contacts permission group: a denial
                        // puts the default radio back, and a grant opens the contact picker under
                        // request 64.
                        PermissionHelper.requestGroupPermission("android.permission-group.CONTACTS", (AppCompatActivity) getActivity(), new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onDenied() {
                                typeDefaultRb.setChecked(true);
                            }

                            @Override
                            public void onGranted() {
                                ContactSelectActivity.startFromFragment(FeaturedShowFragment.this, true, 64);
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
                        AdReporter.reportDialogClick("首页-推荐", 13, "设备原声");
                    } else if (checkedId == R.id.radio_ring_theme) {
                        AdReporter.reportDialogClick("首页-推荐", 13, "视频原声");
                    }
                    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                }
            });
            // One listener serves close, confirm and guide; it holds both radio groups so the
            // permission callback can read them after the sheet is gone.
            setThemeDialogListener = new SetThemeClickListener(FeaturedShowFragment.this, ringGroup, typeGroup);
            closeIv.setOnClickListener(setThemeDialogListener);
            sureBtn.setOnClickListener(setThemeDialogListener);
            sureBtn2.setOnClickListener(setThemeDialogListener);
            guideView.setOnClickListener(setThemeDialogListener);
            setThemeDialog.setContentView(dialogView);
            // The guide overlay is shown on show only when the permission guide is not shown and
            // guides are allowed.
            setThemeDialog.setOnShowListener(dialog -> {
                if (!SdkSwitchHelper.isPermissionGuideShown() && SdkSwitchHelper.isGuideAllowed()) {
                    GuideHelper.showGuide(getActivity(), dialogView);
                    SdkSwitchHelper.setGuideShown(false);
                }
            });
            // 设置背景为透明
            Objects.requireNonNull(setThemeDialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        }
        setThemeDialog.show();
    }

    private void showRingSetFailure() {
        dismissLoadingDialog();
        Toast.makeText(getActivity(), "铃声设置失败，请重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Permission checking is re-enabled for every result before the request code is examined.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionRequester.setPermissionCheckEnabled(true);
        // Request 100 with data: with permissions granted, either the reward unlock video runs
        // (when the first-set ad flag, ad unlock and ads are all on) or the theme is set after the
        // permission check. Without them, a retain dialog is shown whose action sets the theme
        // directly.
        if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null) {
            if (PermissionUtil.isPermissionGranted()) {
                if (SdkSwitchHelper.getFlag("keyFirstSetCallShowAd") && SdkSwitchHelper.isAdUnlockEnabled() && AdConfig.isAdEnabled()) {
                    requestSetShowPermission();
                    showSetShowAnimation();
                } else {
                    requestPermissionThenSetTheme();
                }
            } else if (getActivity() != null) {
                PermissionTipsDialog.showRetainDialog(getActivity(), () -> doSetThemeWithFlag());
            }
        } else if (requestCode == 64) {
            if (setThemeDialog == null) {
                return;
            }
            RadioButton typeDefaultRb = (RadioButton) setThemeDialog.findViewById(R.id.radio_type_default);
            if (typeDefaultRb == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK && data != null) {
                selectedContacts = data.getParcelableArrayListExtra("contacts");
                if (selectedContacts == null || selectedContacts.isEmpty()) {
                    typeDefaultRb.setChecked(true);
                }
            } else {
                typeDefaultRb.setChecked(true);
            }
        } else if (requestCode == REQUEST_CODE_SET_THEME) {
            if (WallpaperUtil.isLiveWallpaperSet(getActivity())) {
                onCallShowSetSuccess();
            } else {
                onWallpaperSetFailed();
            }
        } else if (requestCode == 2048) {
            if (resultCode == Activity.RESULT_OK) {
                onCallShowSetSuccess();
            } else {
                onWallpaperSetFailed();
            }
        } else if (requestCode == REQUEST_CODE_PERMISSION) {
            if (PermissionUtil.canWriteSettings(getActivity())) {
                showClearDialogThenSet();
            } else {
                showPermissionConfirmDialog(31);
            }
        }
    }
}
