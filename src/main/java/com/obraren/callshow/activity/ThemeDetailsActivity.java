/*
 * Presents call-show themes as a full-screen vertical pager and lets the user apply the visible
 * theme as call show, wallpaper or ringtone, with reward or interstitial ads wrapped around each
 * action. initFromIntent builds themeList from a ThemeListLoader, or from a single template
 * fetched by id on the push path. A PagerSnapHelper makes each RecyclerView item one page, and on
 * every idle scroll onPageSelected moves the single shared VideoPlayerView into the visible item.
 * Button taps go through permission checks, the set-theme sheet and ThemeManager calls, and
 * outcomes come back through EventBus subscribers and onActivityResult. The first visible layout
 * position defines the current item throughout, and the position-keyed LongSparseArrays and the ad
 * workers are shared by many callbacks.
 */
package com.obraren.callshow.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.ThemeDetailsAdapter;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.base.bean.Advertisement;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.AddCoinData;
import com.obraren.callshow.bean.AddLikeOrUseCountData;
import com.obraren.callshow.bean.ContactInfo;
import com.obraren.callshow.bean.SignInRespone;
import com.obraren.callshow.bean.ThemeDetailData;
import com.obraren.callshow.bean.ThemeListData;
import com.obraren.callshow.bean.VideoActivityData;
import com.obraren.callshow.dialog.ClearCallShowDialog;
import com.obraren.callshow.dialog.CommonCoinDialog;
import com.obraren.callshow.dialog.CommonSetSuccessDialog;
import com.obraren.callshow.dialog.IsSetThemeDialog;
import com.obraren.callshow.dialog.PermissionTipsDialog;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.VideoItemView;
import com.obraren.callshow.view.VideoPlayerView;
import com.obraren.callshow.view.dialog.PermissionDisagreeTipsDialog;
import com.obraren.callshow.view.dialog.ShareThemeDialog;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.wallpapersdk.service.VideoWallpaperService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;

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
import unnamed.ContactSetCallback;
import unnamed.CountDownHelper;
import unnamed.EventBusHelper;
import unnamed.EventMessage;
import unnamed.EventMessage2;
import unnamed.GuideHelper;
import unnamed.LogHelper;
import unnamed.Logger;
import unnamed.NoticeHelper;
import com.annimon.stream.OptionalBoolean;
import unnamed.Observables;
import unnamed.PermissionUtil;
import unnamed.PermissionHelper;
import unnamed.PermissionResult;
import unnamed.PermissionRequester;
import unnamed.PermissionStore;
import unnamed.PermissionUtil;
import unnamed.PermissionUtil;
import unnamed.PowerSaveHelper;
import unnamed.RedPackageGuide;
import unnamed.RingPermissionCallback;
import unnamed.SdkSwitchHelper;
import unnamed.SetThemeCallback;
import unnamed.SetThemeHelper;
import unnamed.StatusBarUtil;
import unnamed.ThemeItemBinder;
import unnamed.ThemeListLoader;
import unnamed.ThemeManager;
import unnamed.ThreadHelper;
import unnamed.ToastUtils2;
import unnamed.VideoDataLoader;
import unnamed.WallpaperGuide;
import unnamed.WallpaperPermissionCallback;

/**
 * The layout comes from getLayoutId and view setup happens in the initViews override; onCreate
 * itself only registers this instance with the EventBus helper. Many private members are exposed
 * through the static pass-through methods at the end of the class so that callback objects built
 * with this activity can drive it.
 */
public class ThemeDetailsActivity extends BaseActivity {

    /**
     * Used both as the request code when callers start this activity and when PermissionRequester
     * asks for missing permissions; onActivityResult handles it only for RESULT_OK with a non-null
     * Intent.
     */
    public static final int REQUEST_CODE_ACTIVITY = 100;
    /**
     * Passed to SetThemeHelper.requestSet for the wallpaper flow; its result is judged by
     * SetThemeHelper.isSetSuccess rather than by the returned resultCode.
     */
    public static final int REQUEST_CODE_SET_SUCCESS = 1000;
    /**
     * Inside this class this code and REQUEST_CODE_WRITE_SETTINGS appear only as branches in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_PERMISSION = 1001;
    public static final int REQUEST_CODE_WRITE_SETTINGS = 1002;
    /**
     * Bundle key under which onSaveInstanceState stores lastPosition.
     */
    public static final String SAVE_INSTANCE_STATE = "SaveInstanceState";

    /**
     * Vertical list that behaves as a pager once the PagerSnapHelper is attached in initViews.
     */
    @BindView(R.id.activity_video_recyclerview)
    public RecyclerView mRecyclerView;
    /**
     * Overlay container shown together with the Lottie view by cancelLottie and hidden again by
     * stopLottieAnimation or when the animation ends.
     */
    @BindView(R.id.loading_set_show)
    public LinearLayout loadingSetShow;
    @BindView(R.id.lottie_view)
    public LottieAnimationView mLottieView;

    /**
     * Tip line filled with HTML by showTipText, which acts only in store-check-hide mode;
     * hideTvToast clears it after a permission outcome.
     */
    @BindView(R.id.tv_permission_toast)
    public TextView tvToast;

    /**
     * Fully qualified class name, used as the log tag in the ad listeners and handed out by
     * getTagStatic.
     */
    public final String TAG = ThemeDetailsActivity.class.getName();
    /**
     * Its findFirstVisibleItemPosition is what every helper treats as the current page; it returns
     * -1 before any item is laid out, which is why lookups range-check it.
     */
    public LinearLayoutManager layoutManager;
    public ThemeDetailsAdapter themeAdapter;

    /**
     * Set by setCallShow from the visible page and then read by setAfterPermission, applyTheme and
     * onSetThemeSuccess, so it keeps the theme chosen at tap time even if the pager moves during
     * the permission flow.
     */
    public ThemeData currentTheme;

    /**
     * Parcelable read from the "data1" extra; its type selects the loader and its page name is
     * sent as the template source in every result report.
     */
    public VideoActivityData videoActivityData;
    /**
     * One player instance per activity; onPageSelected detaches it from the previous item and
     * attaches it to the new one instead of giving each item its own player.
     */
    public VideoPlayerView videoPlayerView;
    /**
     * Starts at -1 and is written into the saved state bundle.
     */
    public int lastPosition = -1;
    /**
     * Decided once in initViews from WallpaperGuide.shouldShow and consumed by the first onResume
     * that shows the guide popup.
     */
    public boolean shouldShowWallpaperWindow = false;
    /**
     * Loader for the current theme type; this activity observes it under its class name and
     * removes that observer in onDestroy.
     */
    public ThemeListLoader themeListModel;

    public String themeType;
    /**
     * Arrives as an index that skips advertisement-detail items and is rewritten by initFromIntent
     * into the adapter position.
     */
    public int initialPosition;
    /**
     * True when the launching type is "mine_CurrentSettingTheme"; set-show buttons then open
     * agreement page 7 instead of applying a theme.
     */
    public boolean isMineTheme;
    public List<ThemeData> themeList;
    /**
     * adController is tied to an in-feed advertisement item, backAdController to the exit ad shown
     * from onBackPressed, and setAdController is shared by the wallpaper, ringtone and call-show
     * unlock ads; each loader destroys the previous set ad first, so only one is alive at a time.
     */
    public AdWorker adController;
    public AdWorker backAdController;
    public AdWorker setAdController;
    /**
     * Set by the exit ad's load or failure callbacks and required by onBackPressed before it tries
     * to show that ad.
     */
    public boolean backAdLoaded = false;
    /**
     * Reward record from the last completeTask response; requestDoubleCoin needs it and returns
     * early while it is null.
     */
    public AddCoinData.AddCoinInfo coinInfo;
    /**
     * Becomes true after the first sign-in response, whatever its content; onResume refreshes the
     * red-package state only after that.
     */
    public boolean signInLoaded = false;
    /**
     * Created on first use and reused; any running countdown is cancelled before a new one starts
     * and again in onDestroy.
     */
    public CountDownHelper countDownHelper;

    @BindView(R.id.view_video_item_redpackage)
    public TextView tvRedPackage;

    /**
     * Read with default true in initViews; while true the exit ad is never shown, and exitPage
     * clears the stored preference so later visits may show it.
     */
    public boolean isFirstBackThemeDetailFlag = false;
    /**
     * Built lazily by showSetThemeDialog and set back to null after close or confirm, so the next
     * call inflates a fresh sheet and re-reads the guide flags.
     */
    public BottomSheetDialog setThemeDialog;

    /**
     * Running sum of coin points credited on this screen by completeTask and requestDoubleCoin.
     */
    public long coinTotal;
    /**
     * Keyed by adapter position and set to true when a set-show tap is routed through the unlock
     * ad; the adapter receives it as played states, and event 20 consults it before changing the
     * button text.
     */
    public LongSparseArray<Boolean> likedMap = new LongSparseArray<>();
    /**
     * Positions whose wallpaper ad has been closed; the wallpaper flow skips the ad for those
     * positions.
     */
    public LongSparseArray<Boolean> wallpaperAdShownMap = new LongSparseArray<>();
    /**
     * Positions whose ringtone ad has been closed.
     */
    public LongSparseArray<Boolean> shownMap = new LongSparseArray<>();
    /**
     * Armed in onResume when the red-package guide is enabled; the next idle scroll shows that
     * guide and clears it.
     */
    public boolean pendingWallpaper = false;
    /**
     * Mirrors shouldShowWallpaperWindow at start-up and is reset to false by every setCallShow
     * call; it also steers the first-launch guide and the set-show click decision.
     */
    public boolean callShowFlag = false;

    /**
     * Passed to ThemeManager as the applyTheme argument by applyThemeWithContacts; it is changed
     * only through setApplyThemeFlagStatic.
     */
    public boolean applyThemeFlag = true;
    /**
     * When false and contactList is non-empty, applyTheme applies the theme to those contacts only
     * instead of to everyone.
     */
    public boolean contactFlag = true;
    /**
     * True only between onResume and onPause; event 20 and the red-package guide dismissal check
     * it before acting.
     */
    public boolean isResumed = false;
    /**
     * pendingSetShow starts equal to callShowFlag; event 36 from the details page shows the notice
     * at once and clears it, while any other origin sets pendingSetShowOnResume so the next
     * onResume shows it.
     */
    public boolean pendingSetShow = false;
    public boolean pendingSetShowOnResume = false;

    /**
     * Filled from the optional "contact" extra.
     */
    public ContactInfo contactInfo;
    /**
     * Contacts returned by the picker under request code 64; a null or empty result switches the
     * sheet back to the default radio button.
     */
    public ArrayList<ContactInfo> contactList;

    /**
     * One listener shared by the close button, both confirm buttons and the guide overlay; it
     * branches on the clicked view id.
     */
    public View.OnClickListener setThemeDialogClickListener;

    /**
     * EventBus delivers every EventMessage2 to both this method and onReceiveMessage; this one
     * handles only codes 460, 461 and 601 and the other handles a disjoint set of codes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageEvent(EventMessage2 event) {
        switch (event.getWhat()) {
            // Codes 460 and 461 clear the set-success switch, hide the loading animation and, one
            // second later, restart the permission check that ends in applyThemeWithContacts.
            case 460:
            case 461:
                SdkSwitchHelper.setSetSuccess(false);
                stopLottieAnimation();
                ThreadHelper.postToMainDelayed(() -> requestPermissionThenApply(), 1000);
                break;

            case 601:
                // Checked before posting; showTipText itself does nothing outside store-check-hide
                // mode.
                if (isFinishing() || isDestroyed()) return;
                ThreadHelper.postToMainDelayed(() -> showTipText(event.getData()), 100);
                break;
            default:
                break;
        }
    }

    /**
     * The apply step runs only from checkPermissionThen's granted path, or directly below Android
     * 6.0 or when the permission helper throws.
     */
    private void requestPermissionThenApply() {
        checkPermissionThen(() -> applyThemeWithContacts());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(EventMessage2 event) {
        int what = event.getWhat();
        // The payload must be exactly the string "true" for success; TextUtils.equals makes null
        // or any other text count as failure, which shows a toast and reports reason 3.
        if (what == 16) {
            if (TextUtils.equals(event.getData(), "true")) {
                CommonSetSuccessDialog.showDialog(this, "视频详情页", 3);
                reportSetResult(true);
            } else {
                ToastUtils2.showToast("主题设置失败，请重试");
                reportSetResult(false);
            }
        } else if (event.getWhat() == 18 && tvRedPackage.getVisibility() == View.VISIBLE) {
            tvRedPackage.setVisibility(View.INVISIBLE);
        } else if (event.getWhat() == 19 && tvRedPackage.getVisibility() == View.INVISIBLE) {
            tvRedPackage.setVisibility(View.VISIBLE);
        } else if (event.getWhat() == 20) {
            // Ignored while paused, so the stored call-show counter counts only events received
            // while this screen is in front.
            if (!isResumed) return;
            SdkSwitchHelper.setCallShowCount(SdkSwitchHelper.getCallShowCount() + 1);
            // The int position is widened to a long key for likedMap.
            int currentPosition = layoutManager.findFirstVisibleItemPosition();
            Logger.d(TAG, "count = " + SdkSwitchHelper.getCallShowCount() + ", " + PermissionTipsDialog.initFlag + ", " + likedMap.get(currentPosition, false));

            // Example: with initFlag 3, the counter moving from 2 to 3 while position 5 is not in
            // likedMap refreshes that item and sets its button text with false; once position 5 is
            // marked this refresh is skipped.
            if (SdkSwitchHelper.getCallShowCount() >= PermissionTipsDialog.initFlag && !likedMap.get(currentPosition, false)) {
                VideoItemView currentVideoItem = getCurrentVideoItem();
                if (currentVideoItem != null) {
                    currentVideoItem.notifyItemsChanged();
                    currentVideoItem.updateSetShowText(false);
                }
            }
        } else if (event.getWhat() == 36 && pendingSetShow) {
            // Only the origin string "视频详情页" shows the notice now; any other origin, including
            // null, defers it to the next onResume.
            String originPage = event.getData();
            if (originPage != null && originPage.equals("视频详情页")) {
                CallShowApplication.getCallShowApplication().setmCanShowStart(false);
                NoticeHelper.showNotice(this, "视频详情页");
                pendingSetShow = false;
            } else {
                pendingSetShowOnResume = true;
            }
        }
    }

    /**
     * Prompt-based request; on grant it acts only if the visible theme is not already the current
     * call show, then either sets it straight away or asks for the remaining permissions under
     * REQUEST_CODE_ACTIVITY; denial does nothing.
     */
    private void requestPermission() {
        PermissionHelper.requestPermissionWithPrompt(this, "来电秀详情页", new PermissionHelper.PromptCallback() {
            @Override
            public void onGranted(PermissionResult info) {
                ThemeData theme = getCurrentTheme();
                if (theme != null && !theme.isCurrentTheme()) {
                    if (PermissionUtil.hasAllPermissions()) {
                        setCallShow();
                    } else {
                        // 请求权限
                        PermissionRequester.getInstance().requestPermission(ThemeDetailsActivity.this,
                                REQUEST_CODE_ACTIVITY);
                    }
                }
            }

            @Override
            public void onDenied(PermissionResult info) {
            }
        });
    }

    /**
     * Returns null when nothing is laid out (position -1) or the position is outside themeList.
     */
    @Nullable
    private ThemeData getCurrentTheme() {
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position >= 0 && position < themeList.size()) {
            return themeList.get(position);
        }
        return null;
    }

    @Nullable
    private ThemeData getThemeAt(int position) {
        if (position >= 0 && position < themeList.size()) {
            return themeList.get(position);
        }
        return null;
    }

    /**
     * May return -1 before the first layout; callers either range-check it or pass it to
     * findViewByPosition, which then returns null.
     */
    private int getCurrentPosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }

    /**
     * Advertisement-detail pages return null so callers never cast an ad layout to VideoItemView;
     * for other pages the view can still be null if the position is not laid out.
     */
    @Nullable
    private VideoItemView getCurrentVideoItem() {
        if (isCurrentItemAdvertisement()) {
            return null;
        }
        return (VideoItemView) getCurrentView();
    }

    private boolean isCurrentItemAdvertisement() {
        ThemeData theme = getThemeAt(layoutManager.findFirstVisibleItemPosition());
        return theme != null && theme.isAdvertisementDetails();
    }

    /**
     * Compares the redirect id of the visible theme's advertisement, or "" when the theme or ad is
     * absent, with the ad worker's position id. Example: redirect id "12" and position id "12"
     * give true, so the loaded ad is kept.
     */
    private boolean isAdMatchingCurrentTheme() {
        if (adController == null) {
            return false;
        }
        return Objects.equals(Observables.of(getCurrentTheme()).map(ThemeData::getAdvertisement)
                .map(Advertisement::getRedirectId).orElse(""), adController.getPositionId());
    }

    /**
     * Keeps the in-feed ad when it still belongs to the visible page; otherwise destroys it,
     * empties the visible page's ad container and drops the reference.
     */
    private void releaseAdvertisementAd() {
        if (adController == null) return;
        if (isAdMatchingCurrentTheme()) return;
        adController.destroy();
        clearAdContainer();
        adController = null;
    }

    /**
     * Removes child views only when the visible page has an advertisement container; pages without
     * one are left alone.
     */
    private void clearAdContainer() {
        Observables.of(getCurrentView().findViewById(R.id.item_advertisement_container))
                .ifPresent(view -> ((ViewGroup) view).removeAllViews());
    }

    /**
     * Empty or null text leaves the current title unchanged.
     */
    private void setAdTitle(String text) {
        if (TextUtils.isEmpty(text)) return;
        Observables.of((TextView) getCurrentView().findViewById(R.id.item_advertisement_title))
                .ifPresent(view -> view.setText(text));
    }

    /**
     * Called both by the adapter's video-ready listener and after every idle scroll, so it must
     * tolerate being called again for the page that is already playing.
     */
    public void onPageSelected(VideoItemView item, int position) {
        if (item == null) return;
        // On the "mine" list both set-show labels are replaced, and the click handler for those
        // buttons opens agreement page 7 instead of applying.
        if (isMineTheme) {
            ((TextView) item.findViewById(R.id.view_video_item_set_show)).setText("更改");
            ((TextView) item.findViewById(R.id.view_video_item_set_show_preview)).setText("更改");
        }
        // Reporting and the loader's playing position happen before the already-playing check, so
        // a repeat call for the same page still reports a show.
        item.setPlayerView(videoPlayerView);
        reportTemplateShow(position);
        themeListModel.setPlayingPosition(position);
        if (item == null) return;
        item.setPreviewState(true);
        ThemeData theme = themeList.get(position);
        // Returns early when the player is already bound to this theme, so landing on the same
        // page again does not restart the video.
        if (videoPlayerView.isPlayingTheme(theme)) return;
        videoPlayerView.release();
        // A view can have only one parent, so the player must be removed from the old page before
        // addView below; otherwise addView throws IllegalStateException.
        ViewParent videoViewParent = videoPlayerView.getParent();
        if (videoViewParent instanceof ViewGroup) {
            ((ViewGroup) videoViewParent).removeView(videoPlayerView);
        }
        item.updateVoiceSwitchIcon();
        // Non-video themes leave the player detached and released, so nothing plays on those
        // pages.
        if (!theme.isVideoOrStoreHideVideo()) {
            return;
        }

        ViewGroup playerParent = item.findViewById(R.id.view_video_item_video_parent);
        playerParent.addView(videoPlayerView);
        // The loading dialog opened by other flows is dismissed once the player reports that
        // loading is complete.
        videoPlayerView.setLoadCompleteListener(this::dismissLoadingDialog);
        videoPlayerView.bindTheme(theme, position);
        AdReporter.reportClick("视频详情页", "播放视频", "");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        savedInstanceState.getInt(SAVE_INSTANCE_STATE, -1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores lastPosition under SAVE_INSTANCE_STATE.
        outState.putInt(SAVE_INSTANCE_STATE, lastPosition);
    }

    /**
     * Code 24 opens the share dialog for the ThemeData carried in the event; the instanceof test
     * also rejects a null payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSunbscribe(EventMessage event) {
        if (event.getWhat() == 24 && event.getData() != null && event.getData() instanceof ThemeData) {
            new ShareThemeDialog(this, (ThemeData) event.getData(), "详情页").showSafely();
            AdReporter.reportPageEvent("详情页", 25);
        }
    }

    @Override
    public void onResume() {
        // The permission requester is told the screen is in front before the base class runs its
        // own resume logic.
        PermissionRequester.setResumed(true);
        super.onResume();
        isResumed = true;
        videoPlayerView.resumeIfAllowed();
        // The wallpaper guide is a one-shot step: it needs the start-up flag, normal (not
        // store-check-hide) mode and a live activity.
        if (shouldShowWallpaperWindow && !CallShowApplication.getCallShowApplication().isStoreCheckHide() && !isFinishing() && !isDestroyed()) {
            SdkSwitchHelper.putBoolean("isShowSetWallpaperWindow", true);
            // The popup is posted 200 ms later, so the lifecycle is checked again inside the
            // runnable in case the activity finished meanwhile.
            ThreadHelper.postToMainDelayed(() -> {
                if (isFinishing() || isDestroyed()) return;
                View tipTargetView = findViewById(R.id.activity_video_guiline_tag);
                try {
                    //show the wallpaper guide window
                    PopupWindow window = WallpaperGuide.show(this, tipTargetView);
                    VideoItemView videoItem = getCurrentVideoItem();
                    // While the guide shows, the set-show group is hidden; dismissing the guide
                    // restores it and programmatically clicks the set-show button, which starts
                    // the same path as a user tap.
                    if (window == null || videoItem == null) return;
                    videoItem.setSetShowGroupVisibility(View.INVISIBLE);
                    window.setOnDismissListener(() -> {
                        if (isFinishing() || isDestroyed()) return;
                        videoItem.setSetShowGroupVisibility(View.VISIBLE);
                        View item = getCurrentView();
                        if (item == null || item.findViewById(R.id.view_video_item_set_show) == null) return;
                        item.findViewById(R.id.view_video_item_set_show).setVisibility(View.VISIBLE);
                        // 弹窗消失 显示底部按钮
                        Observables.<View>of(item.findViewById(R.id.view_video_item_set_show)).ifPresent(View::performClick);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 200);
            // Cleared at once so later resumes do not show the guide again.
            shouldShowWallpaperWindow = false;

            RedPackageGuide.getInstance(ThemeDetailsActivity.this);
            // When the red-package guide is enabled it is deferred to the next idle scroll through
            // pendingWallpaper rather than shown now.
            if (RedPackageGuide.isEnabled()) {
                pendingWallpaper = true;
            }
        }
        // The red-package state is refreshed on resume only after the first sign-in answer, and
        // only while the visible video page is not in preview state.
        if (signInLoaded && getCurrentVideoItem() != null && !getCurrentVideoItem().isPreviewing()) {
            queryRedPackage();
        }

        // The first-launch guide is shown one second later, but only when the wallpaper guide was
        // not chosen at start-up, and it marks the permission guide as done.
        if (!callShowFlag && SdkSwitchHelper.isFirstLaunch() && !isFinishing() && !isDestroyed()) {
            ThreadHelper.postToMainDelayed(new Runnable() {
                @Override
                public void run() {
                    AppCompatActivity activity = ThemeDetailsActivity.this;
                    GuideHelper.showGuide(activity, activity.findViewById(R.id.layout_root));
                    SdkSwitchHelper.setPermissionGuideShown(false);
                    SdkSwitchHelper.setPermissionGuideDone(true);
                }
            }, 1000);
        }
        // A notice deferred by event 36 is shown here and both pending flags are cleared;
        // otherwise the application's start flag is set back to true.
        if (pendingSetShowOnResume) {
            CallShowApplication.getCallShowApplication().setmCanShowStart(false);
            NoticeHelper.showNotice(this, "视频详情页");
            pendingSetShow = false;
            pendingSetShowOnResume = false;
        } else {
            CallShowApplication.getCallShowApplication().setmCanShowStart(true);
        }
    }

    @Override
    public void onPause() {
        videoPlayerView.play();
        super.onPause();
        // Cleared after the base class pauses, so event 20 and the guide dismissal treat the
        // screen as not in front from now on.
        isResumed = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here and is undone after super.onDestroy, covering the three
        // @Subscribe methods of this class.
        EventBusHelper.getInstance().register(this);
    }

    /**
     * Stops and unhooks the shared player, stops observing the loader, cancels the countdown and
     * destroys all three ad workers so none of their callbacks fire after the activity is gone.
     */
    @Override
    public void onDestroy() {
        SdkSwitchHelper.setPageResumed(false);
        videoPlayerView.stopPlayback();
        videoPlayerView.clearListeners();
        if (themeListModel != null) {
            themeListModel.removeObserver(getClassName());
        }

        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
        if (setAdController != null) {
            setAdController.destroy();
            setAdController = null;
        }
        if (adController != null) {
            adController.destroy();
            adController = null;
        }
        if (backAdController != null) {
            backAdController.destroy();
            backAdController = null;
        }
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Takes the visible page, stores it in currentTheme, records a use count for it and then
     * either asks for missing permissions (the answer continues in onActivityResult) or continues
     * through setAfterPermission.
     */
    private void setCallShow() {
        LogHelper.tag("setCallShowData").d("call");
        // Every set attempt clears callShowFlag, so later set-show taps and resumes no longer
        // follow the wallpaper-guide branch.
        callShowFlag = false;
        int currPosition = layoutManager.findFirstVisibleItemPosition();
        if (currPosition >= 0 && currPosition < themeList.size()) {
            ThemeData theme = themeList.get(currPosition);
            currentTheme = theme;
            if (null == theme) return;
            // actionType 2 is sent with the template id; the response callback is empty, so a
            // failed count never blocks setting the theme.
            RequestUtil.postRequest("/callshow-account/api/app/material/addlikeorusecount",
                    AddLikeOrUseCountData.class, map -> {
                        map.put("templateId", theme.getId());
                        map.put("actionType", 2);
                    }, result -> {

                    });
            LogHelper.tag("setCallShowData").d("isAllPermissionAllow ===> " + PermissionUtil.hasAllPermissions());
            if (!PermissionUtil.hasAllPermissions()) {
                // The application's start flag is lowered before leaving for the permission
                // screen.
                CallShowApplication.getCallShowApplication().setmCanShowStart(false);
                // 请求权限
                PermissionRequester.getInstance().requestPermission(this, REQUEST_CODE_ACTIVITY);
            } else {
                setAfterPermission();
            }
        }
    }

    /**
     * Requires currentTheme from setCallShow; the set-theme sheet opens only after
     * checkPermissionThen grants.
     */
    private void setAfterPermission() {
        if (null == currentTheme) return;
        checkPermissionThen(() -> {
            showSetThemeDialog(currentTheme);
        });

    }

    private void setWallpaper() {
        // Passes true as the skip-ad argument to SetThemeHelper.requestSet.
        setWallpaperWithPermission(true);
    }

    /**
     * Clears the first-back preference when set, reports the back click and finishes; the exit
     * ad's close callback also lands here.
     */
    private void exitPage() {
        if (isFirstBackThemeDetailFlag) {
            SdkSwitchHelper.putBoolean("isFirstBackThemeDetail", false);
        }
        AdReporter.reportClick("视频详情页", "返回", "");
        finish();
    }

    /**
     * Opens a cancellable loading dialog, then fails fast if no valid page is visible.
     * ThemeManager receives the theme with the player's current duration, and on success
     * SetThemeHelper runs the system setting under REQUEST_CODE_SET_SUCCESS, whose result is
     * handled in onActivityResult.
     */
    private void setWallpaperWithPermission(boolean skipAd) {
        if (isDestroyed() || isFinishing()) return;
        showLoadingDialog("设置中...", true);
        int currentPosition = layoutManager.findFirstVisibleItemPosition();
        if (0 > currentPosition || currentPosition >= themeList.size()) {
            showSetFailureWallpaper();
            return;
        }
        // This local variable hides the currentTheme field, which the wallpaper flow leaves
        // untouched.
        ThemeData currentTheme = themeList.get(currentPosition);
        ThemeManager.applyThemeWithDuration(ThemeDetailsActivity.this, currentTheme,
                videoPlayerView.getDuration(), success -> {
            if (isDestroyed() || isFinishing()) return;
                    if (success) {
                        CallShowApplication.getCallShowApplication().setmCanShowStart(false);
                        SetThemeHelper.requestSet(
                                ThemeManager.getSetTypeByName(currentTheme.getTitle()),
                                skipAd, ThemeDetailsActivity.this, REQUEST_CODE_SET_SUCCESS, (Activity activity) -> {
                                    // The ad shows only once per position and only with overlay
                                    // permission; otherwise the setting activity handed to the
                                    // callback is finished at once with RESULT_OK.
                                    if (!wallpaperAdShownMap.get(currentPosition, false)
                                            && PermissionUtil.hasOverlayPermission()) {
                                        loadWallpaperAd(activity);
                                    } else {
                                        finishWithResult(activity);
                                    }

                                });
                    } else {
                        showSetFailureWallpaper();
                    }

                });
    }

    /**
     * Dismisses the loading dialog, shows a failure toast and, when a theme is visible, reports a
     * failed set with type 4.
     */
    private void showSetFailureWallpaper() {
        dismissLoadingDialog();
        Toast.makeText(this, "壁纸设置失败，请重试", Toast.LENGTH_SHORT).show();
        ThemeData theme = getCurrentTheme();
        if (theme != null) {
            AdReporter.reportThemeSet(theme, SdkSwitchHelper.isSetShowOpen(), "视频详情页", layoutManager.findFirstVisibleItemPosition(), false, 4);
        }
    }

    /**
     * Null when the current position is -1 or not laid out.
     */
    private View getCurrentView() {
        return layoutManager.findViewByPosition(getCurrentPosition());
    }

    /**
     * Loads the wallpaper interstitial under position id 566 after destroying any previous set ad.
     * Load failure, show failure and close all call finishWithResult, so the setting activity is
     * closed whatever the ad does.
     */
    private void loadWallpaperAd(Activity activity) {
        if (null != setAdController) {
            setAdController.destroy();
            setAdController = null;
        }
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(null);
        String adID = "566";
        AdReporter.reportAdRequest("视频详情页", adID);
        if (TextUtils.isEmpty(adID)) {
            finishWithResult(activity);
            return;
        }
        setAdController = new AdWorker(ThemeDetailsActivity.this, new SceneAdRequest(adID), params, new SimpleAdListener() {
            @Override
            public void onAdFailed(String reason) {
                Log.e(TAG, "onAdFailed");
                AdReporter.reportAdEvent(10, "", "", "566", 0);
                finishWithResult(activity);
            }

            @Override
            public void onAdLoaded() {
                Log.e(TAG, "onAdLoaded");
                Observables.of(ThemeDetailsActivity.this).executeIfPresent((host) -> {
                    if (host.isFinishing() || host.isDestroyed()) {
                        return;
                    }
                    // The ad is shown only while this activity is still alive; a late load after
                    // finish does nothing.
                    setAdController.show(ThemeDetailsActivity.this);
                });
            }

            @Override
            public void onAdShowed() {
                Log.e(TAG, "onAdShowed");
                int currentPosition = layoutManager.findFirstVisibleItemPosition();
                AdReporter.reportAdShow("", 2, currentPosition, "566", 12, "");
                AdReporter.reportAdEvent(10, "", "", "566", 1);
                // Shown when the ad appears, telling the user setting continues and not to leave
                // before the countdown ends.
                ToastUtils2.showLongToast("壁纸设置中\n倒计时结束前请勿退出");
            }

            @Override
            public void onAdShowFailed() {
                Log.e(TAG, "onAdShowFailed");
                finishWithResult(activity);
            }

            @Override
            public void onAdClosed() {
                Log.e(TAG, "onAdClosed");
                AdReporter.reportAdClose("视频详情页", "566");
                finishWithResult(activity);
                // Marks the page visible at close time, so the same page skips this ad on later
                // wallpaper sets.
                wallpaperAdShownMap.put(getCurrentPosition(), true);
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG, "onAdClicked");
                int currentPosition = layoutManager.findFirstVisibleItemPosition();
                AdReporter.reportAdClick("", 2, currentPosition, "566", 12, "");
            }
        });
        setAdController.load();
    }

    /**
     * Same shape as loadWallpaperAd but under position id 230; load failure, show failure and
     * close all continue with showClearCallShowDialog, so the ringtone step runs whether or not
     * the ad is seen.
     */
    private void loadRingtoneSetAd() {
        if (null != setAdController) {
            setAdController.destroy();
            setAdController = null;
        }
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(null);
        AdReporter.reportAdRequest("视频详情页", "230");
        if (TextUtils.isEmpty("230")) {
            showClearCallShowDialog();
            return;
        }
        setAdController = new AdWorker(this, new SceneAdRequest("230"), params, new SimpleAdListener() {
            @Override
            public void onAdClicked() {
                Log.e(TAG, "onAdClicked");
                int currentPosition = layoutManager.findFirstVisibleItemPosition();
                AdReporter.reportAdClick("", 2, currentPosition, "230", 12, "");
            }

            @Override
            public void onAdClosed() {
                Log.e(TAG, "onAdClosed");
                AdReporter.reportAdClose("视频详情页", "230");
                showClearCallShowDialog();
                // Records the page visible when the ringtone ad closes.
                shownMap.put(getCurrentPosition(), true);
            }

            @Override
            public void onAdFailed(String reason) {
                Log.e(TAG, "onAdFailed");
                AdReporter.reportAdEvent(10, "", "", "230", 0);
                showClearCallShowDialog();
            }

            @Override
            public void onAdLoaded() {
                Log.e(TAG, "onAdLoaded");
                Observables.of(ThemeDetailsActivity.this).executeIfPresent((host) -> {
                    if (host.isFinishing() || host.isDestroyed()) {
                        return;
                    }
                    setAdController.show(ThemeDetailsActivity.this);
                });
            }

            @Override
            public void onAdShowFailed() {
                Log.e(TAG, "onAdShowFailed");
                showClearCallShowDialog();
            }

            @Override
            public void onAdShowed() {
                Log.e(TAG, "onAdShowed");
                int currentPosition = layoutManager.findFirstVisibleItemPosition();
                AdReporter.reportAdShow("", 2, currentPosition, "230", 12, "");
                AdReporter.reportAdEvent(10, "", "", "230", 1);
                ToastUtils2.showLongToast("铃声设置中\n倒计时结束前请勿退出");
            }
        });
        setAdController.load();
    }

    /**
     * When a call show is already set, asks the user first: confirm clears it through
     * ThemeManager, the dialog's dismiss callback applies the ringtone for the visible page, and
     * cancel does nothing; with no current theme the ringtone is applied directly.
     */
    private void showClearCallShowDialog() {
        if (isDestroyed() || isFinishing()) return;
        ThemeData current = ThemeManager.getCurrentTheme();
        if (current != null) {
            ClearCallShowDialog.show(this, new ClearCallShowDialog.Callback() {
                @Override
                public void onConfirm() {
                    ThemeManager.clearTheme(current);
                }

                @Override
                public void onDismiss() {
                    applyThemeAtPosition();
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            applyThemeAtPosition();
        }
    }

    /**
     * Asks whether the named permission has been enabled and stores the user's answer in
     * PermissionStore; "yes" continues with the clear-call-show dialog, "no" stops there. It is
     * reached from REQUEST_CODE_PERMISSION with type 31.
     */
    private void showPermissionDialog(int permissionType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否已开启【" + PermissionRequester.getPermissionName(permissionType) + "】权限？");
        builder.setPositiveButton("已经开启", (dialog, which) -> {
            PermissionStore.setGranted(permissionType, true);
            dialog.dismiss();
            showClearCallShowDialog();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        builder.setNegativeButton("未开启", (dialog, which) -> {
            PermissionStore.setGranted(permissionType, false);
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        builder.show();
    }

    /**
     * Stops the wallpaper service preview and then finishes the target activity with RESULT_OK;
     * the target is whatever activity the SetThemeHelper callback supplied, and a null target only
     * stops the preview.
     */
    private void finishWithResult(Activity activity) {
        if (isDestroyed() || isFinishing()) return;
        VideoWallpaperService.stopWallpaper(this);
        if (activity != null) {
            activity.setResult(RESULT_OK);
            activity.finish();
        }
    }

    /**
     * Reads applyThemeFlag at call time, so setApplyThemeFlagStatic must run before this if the
     * flag matters.
     */
    private void applyThemeWithContacts() {
        applyTheme(applyThemeFlag);
    }

    /**
     * Picks between the contact-specific and the everyone path before any loading dialog is
     * opened; the start flag is raised first in both paths.
     */
    private void applyTheme(boolean applyTheme) {
        CallShowApplication.getCallShowApplication().setmCanShowStart(true);
        //指定联系人
        if (!contactFlag && contactList != null && !contactList.isEmpty()) {
            showLoadingDialog("正在设置主题");
            ThemeManager.applyThemeWithContactsAsync(this, currentTheme, applyTheme, contactList, success -> {
                dismissLoadingDialog();
                if (success) {
                    onSetThemeSuccessFallback();
                    reportSetResultWithContacts(true, contactList.size(), applyTheme);
                } else {
                    ToastUtils2.showToast("主题设置失败，请重试");
                    reportSetResultWithContacts(false, contactList.size(), applyTheme);
                }
            });
            return;
        }
        //全部联系人
        showLoadingDialog("正在设置主题");
        // Everyone path: success goes to onSetThemeSuccess, which dismisses the loading dialog and
        // grants the coin task; failure goes to showSetFailure.
        ThemeManager.applyThemeSimple(this, currentTheme, applyTheme, success -> {
            if (success) {
                onSetThemeSuccess();
            } else {
                showSetFailure();
            }
        });
    }

    /**
     * Maps a boolean outcome to the same success and failure handlers used by applyTheme's
     * everyone path.
     */
    private void onSetResult(boolean success) {
        if (success) {
            dismissLoadingDialog();
            onSetThemeSuccess();
        } else {
            showSetFailure();
        }
    }

    /**
     * Dismisses the loading dialog, shows the failure toast and reports failure reason 3.
     */
    private void showSetFailure() {
        dismissLoadingDialog();
        ToastUtils2.showToast("主题设置失败，请重试");
        reportSetResult(false);
    }

    /**
     * Success handling for the contact path: shows the plain success dialog with business 3 and
     * refreshes the visible page's button, but grants no coin task and does not change the current
     * flags on other list entries.
     */
    private void onSetThemeSuccessFallback() {
        CommonSetSuccessDialog.showDialog(this, "视频详情页", 3);

        dismissLoadingDialog();
        layoutManager.findFirstVisibleItemPosition();
        VideoItemView item = getCurrentVideoItem();
        if (item != null) {
            item.notifyItemsChanged();
            item.updateSetShowText(true);
        }
        SdkSwitchHelper.putBoolean("isFirstSetShow", false);
        SdkSwitchHelper.setFirstTimeFlag(false);
    }

    /**
     * Saves the loader's classify id, then rewards the user: store-check-hide mode shows only the
     * success dialog, otherwise completeTask runs with business 3 and type 1 on the first set or
     * 101 afterwards. The coin reminder is passed only when coins are enabled and this is the
     * first set.
     */
    private void onSetThemeSuccess() {
        SdkSwitchHelper.putString("dialogOldUserCallShowRecommendClassifyId", ThemeListLoader.of(themeType).getClassifyId());
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            CommonSetSuccessDialog.showDialog(this, "视频详情页", 3);
        } else {
            boolean remind = CoinUtil.isCoinEnabled() && SdkSwitchHelper.isFirstSetShow();
            if (SdkSwitchHelper.isFirstSetShow()) {
                completeTask(3, remind, 1, 0);
            } else {
                completeTask(3, remind, 101, 0);
            }
        }

        dismissLoadingDialog();
        // Marks the applied theme as current and clears the flag on every other list entry except
        // the visible position, so at most that entry and currentTheme keep it.
        currentTheme.setCurrentTheme(true);
        ThemeItemBinder.currentSelected = currentTheme;

        int currentPosition = layoutManager.findFirstVisibleItemPosition();
        for (int index = 0; index < themeList.size(); index++) {
            if (index != currentPosition) {
                ThemeData theme = themeList.get(index);
                theme.setCurrentTheme(false);
            }
        }

        VideoItemView item = getCurrentVideoItem();
        if (item != null) {
            item.notifyItemsChanged();
            item.updateSetShowText(true);
        }

        reportSetResult(true);

        // Both first-set markers are cleared after reporting, so the next success uses task type
        // 101.
        SdkSwitchHelper.putBoolean("isFirstSetShow", false);
        SdkSwitchHelper.setFirstTimeFlag(false);

        // 通知详情页对应状态改变
        int offset = getContactIndex(currentPosition);
        // Event 32 carries the index without ads, so listeners that count only call-show entries
        // can find the changed theme.
        EventMessage2 evMsg = new EventMessage2(32, String.valueOf(offset));
        EventBusHelper.getInstance().post(evMsg);
    }

    // 把列表下标换算成不计广告的来电秀序号
    private int getContactIndex(int trueIndex) {
        int insightIndex = -1;
        int curIndex = -1;
        for (ThemeData data : themeList) {
            if (!data.isAdvertisement()) {
                insightIndex++;
            }
            curIndex++;
            if (curIndex == trueIndex) {
                break;
            }
        }
        return Math.max(0, insightIndex);
    }

    /**
     * In store-check-hide mode no sheet is shown: permissions are requested directly and
     * applyThemeWithContacts runs on grant, with a failure toast on denial.
     */
    private void showSetThemeDialog(ThemeData theme) {
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            PermissionHelper.requestPermissionWithCallback(ThemeDetailsActivity.this, new PermissionHelper.PermissionCallback() {

                @Override
                public void onGranted() {
                    importApplyThemeStatic(ThemeDetailsActivity.this);
                }

                @Override
                public void onDenied() {
                    ToastUtils2.showToast("主题设置失败，请重试");
                }
            });
            return;
        }
        AdReporter.reportPageEvent("视频详情页", 13);
        // Captured before the sheet may clear the check-guide switch, so the show listener can
        // tell whether the in-sheet guide was already displayed.
        boolean isShowGuide = SdkSwitchHelper.isCheckGuide();
        if (setThemeDialog == null) {
            stopLottieAnimation();
            setThemeDialog = new BottomSheetDialog(this);
            // The sheet cannot be cancelled by back or an outside touch; only the close and
            // confirm buttons dismiss it.
            setThemeDialog.setCancelable(false);
            setThemeDialog.setCanceledOnTouchOutside(false);
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_set_theme_select, null);
            if (contentView == null) return;
            RadioGroup radioGroupType = contentView.findViewById(R.id.radio_group_type);
            RadioGroup radioGroupRing = contentView.findViewById(R.id.radio_group_ring);
            RadioButton defaultTypeRadio = contentView.findViewById(R.id.radio_type_default);
            ImageView btnClose = contentView.findViewById(R.id.btn_close);
            TextView btnSure = contentView.findViewById(R.id.btn_sure);
            View guideView = contentView.findViewById(R.id.guide_view);
            // The guide overlay appears on the first build only, because the switch is cleared as
            // soon as it is shown.
            if (SdkSwitchHelper.isCheckGuide()) {
                guideView.setVisibility(View.VISIBLE);
                SdkSwitchHelper.setCheckGuide(false);
            } else {
                guideView.setVisibility(View.GONE);
            }
            View btnSureGuide = contentView.findViewById(R.id.btn_sure_guide);
            TextView tvGuideTips = contentView.findViewById(R.id.guide_tips);
            tvGuideTips.setText(Html.fromHtml("再点击一下，设置<font color=\"#F7800E\">来电秀</font>"));

            // Choosing the contact option asks for the contacts permission group; grant opens the
            // contact picker with request code 64, denial switches back to the default radio, and
            // an empty picker result does the same in onActivityResult.
            radioGroupType.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
                if (checkedId == R.id.radio_type_default) {
                    AdReporter.reportEvent("视频详情页", 13, "设置默认");
                } else if (checkedId == R.id.radio_type_contact) {
                    AdReporter.reportEvent("视频详情页", 13, "设置联系人");
                    PermissionHelper.requestPermissionGroup("android.permission-group.CONTACTS", ThemeDetailsActivity.this, new PermissionHelper.PermissionCallback() {

                        @Override
                        public void onGranted() {
                            ContactSelectActivity.startForResult(ThemeDetailsActivity.this, true, 64);
                        }

                        @Override
                        public void onDenied() {
                            defaultTypeRadio.setChecked(true);
                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            });

            // The ring choice is only reported here; ContactSetCallback reads both radio groups
            // when the user confirms.
            radioGroupRing.setOnCheckedChangeListener((group, checkedId) -> {
                if (checkedId == R.id.radio_ring_default) {
                    // 设置铃声统计
                    AdReporter.reportEvent("视频详情页", 13, "设备原声");
                } else if (checkedId == R.id.radio_ring_theme) {
                    AdReporter.reportEvent("视频详情页", 13, "视频原声");
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            });
            // Close and confirm both dismiss the sheet only while the activity is alive, then drop
            // the reference so the next showSetThemeDialog builds a new sheet.
            setThemeDialogClickListener = (View v) -> {
                switch (v.getId()) {
                    case R.id.btn_close:
                        AdReporter.reportEvent("视频详情页", 13, "关闭");
                        if (!isFinishing() && !isDestroyed()) {
                            setThemeDialog.dismiss();
                        }
                        setThemeDialog = null;
                        break;
                    case R.id.btn_sure:
                    case R.id.btn_sure_guide:
                        // Confirm hands both radio groups to ContactSetCallback through the
                        // prompt-based permission request; the apply itself continues from that
                        // callback.
                        PermissionHelper.requestPermissionWithPrompt(this, "来电秀详情页",
                                new ContactSetCallback(this, radioGroupRing, radioGroupType));
                        if (!isFinishing() && !isDestroyed()) {
                            setThemeDialog.dismiss();
                        }
                        setThemeDialog = null;
                        break;
                    default:
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
            btnClose.setOnClickListener(setThemeDialogClickListener);
            btnSure.setOnClickListener(setThemeDialogClickListener);
            btnSureGuide.setOnClickListener(setThemeDialogClickListener);
            guideView.setOnClickListener(setThemeDialogClickListener);
            setThemeDialog.setContentView(contentView);
            // When the guide-shown switch is on and the check guide was not shown on this build,
            // the guide is drawn over the sheet content and the show-guide switch is turned off.
            setThemeDialog.setOnShowListener((DialogInterface dialog) -> {
                if (SdkSwitchHelper.isGuideShown() && !isShowGuide) {
                    GuideHelper.showGuide(this, contentView);
                    SdkSwitchHelper.setShowGuide(false);
                }

            });
            // Makes the bottom-sheet container transparent so only the inflated layout's own
            // background is visible; requireNonNull throws if the dialog has no window.
            Objects.requireNonNull(setThemeDialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        }
        if (!isFinishing() && !isDestroyed()) {
            setThemeDialog.show();
        }
    }

    /**
     * A failure first logs setup reason 3; the detail event is sent only when a page is visible,
     * with template type 1 for video themes and 2 otherwise.
     */
    private void reportSetResult(boolean result) {
        if (!result) {
            AdReporter.reportSetReason(map -> map.put("app_setup_reason", 3));
        }

        ThemeData theme = getCurrentTheme();
        if (theme == null) return;
        AdReporter.reportSetResultDetail(map -> {
            map.put("cs_app_is_make_result", result);
            map.put("cs_app_template_type", theme.isVideoOrStoreHideVideo() ? 1 : 2);
            map.put("cs_app_category_name", theme.getTemplateTypeName());
            map.put("cs_app_template_name", theme.getTitle());
            map.put("cs_app_template_id", theme.getId());
            map.put("cs_app_template_index", layoutManager.findFirstVisibleItemPosition());
            map.put("cs_app_template_source", videoActivityData.getPageName());
            map.put("cs_app_normal_video", true);
        });
    }

    /**
     * Out-of-range positions are ignored; the map carries the same template fields as the set
     * report except the result flag.
     */
    private void reportTemplateSelect(int position) {
        if (position < 0 || position >= themeList.size()) return;
        ThemeData theme = getThemeAt(position);
        if (theme == null) return;
        AdReporter.reportTemplateSelect(map -> {
            map.put("cs_app_template_type", theme.isVideoOrStoreHideVideo() ? 1 : 2);
            map.put("cs_app_category_name", theme.getTemplateTypeName());
            map.put("cs_app_template_name", theme.getTitle());
            map.put("cs_app_template_id", theme.getId());
            map.put("cs_app_template_index", position);
            map.put("cs_app_template_source", videoActivityData.getPageName());
        });
    }

    private void reportTemplateShow(int position) {
        ThemeData theme = getThemeAt(position);
        if (theme == null) return;
        AdReporter.reportTemplateShow(theme, position, "详情页");
    }

    /**
     * Order matters: initFromIntent must fill themeList and initialPosition before the adapter is
     * created, and the shared player must exist before the adapter's video-ready callback can call
     * onPageSelected.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        Logger.d(ThemeDetailsActivity.class.getSimpleName(), "CREATE");
        isFirstBackThemeDetailFlag = SdkSwitchHelper.getBoolean("isFirstBackThemeDetail", true);
        VideoItemView.setIsMute(false);
        StatusBarUtil.setLightStatusBar(this, false);
        shouldShowWallpaperWindow = WallpaperGuide.shouldShow();
        // callShowFlag and pendingSetShow both mirror the wallpaper-guide decision made just
        // above.
        callShowFlag = shouldShowWallpaperWindow;
        pendingSetShow = callShowFlag;
        initFromIntent();
        videoPlayerView = new VideoPlayerView(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter keeps the themeList reference, which onThemeListLoaded later refills in
        // place before notifying it.
        themeAdapter = new ThemeDetailsAdapter(themeList, this, initialPosition);
        themeAdapter.setOnVideoReadyListener(this::onPageSelected);
        themeAdapter.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state matters; at that point PagerSnapHelper has settled on
                // exactly one page.
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    // An advertisement page releases the shared player and skips onPageSelected,
                    // so no video plays behind an ad.
                    if (isCurrentItemAdvertisement()) {
                        videoPlayerView.release();
                        return;
                    }
                    // The deferred red-package guide is shown 500 ms after the first idle scroll
                    // and the flag is cleared at once; dismissing the guide resumes the player
                    // only while the screen is resumed.
                    if (pendingWallpaper && !isFinishing() && !isDestroyed()) {
                        videoPlayerView.play();
                        ThreadHelper.postToMainDelayed(() -> {
                            if (RedPackageGuide.getInstance(ThemeDetailsActivity.this) != null) {
                                RedPackageGuide redPackageGuide = RedPackageGuide.getInstance(ThemeDetailsActivity.this);
                                AppCompatActivity activity = ThemeDetailsActivity.this;
                                redPackageGuide.show(activity, activity.findViewById(R.id.layout_root), 87).setOnDismissListener(() -> {
                                    if (isResumed) {
                                        videoPlayerView.resumeIfAllowed();
                                    }
                                });
                            }
                        }, 500);
                        pendingWallpaper = false;
                    }

                    int currentPosition = layoutManager.findFirstVisibleItemPosition();
                    VideoItemView item = (VideoItemView) layoutManager.findViewByPosition(currentPosition);
                    // The snapped view is cast to VideoItemView; onPageSelected returns at once
                    // when it is null.
                    onPageSelected(item, currentPosition);
                    AdReporter.reportClick("视频详情页", "滑动切换", "");
                }
            }
        });
        // Called before setAdapter, the scroll is stored as a pending position and applied on the
        // first layout, so the pager opens on the requested page.
        mRecyclerView.scrollToPosition(initialPosition);
        mRecyclerView.setAdapter(themeAdapter);

        queryRedPackage();
        if (pendingSetShow) {
            // Stores a request flag when the start-up set-show path is pending.
            SdkSwitchHelper.putBoolean("isMainRequestAddAppWidget", true);
        }

        themeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.item_advertisement_back:
                case R.id.view_video_item_back:
                    onBackPressed();
                    break;

                // Toggles the like state on the visible video page and reports it with the clicked
                // position.
                case R.id.view_video_item_like:
                    VideoItemView videoItem = getCurrentVideoItem();
                    if (videoItem == null) return;
                    videoItem.updateLikeState();
                    AdReporter.reportLike(themeList.get(position), position, "详情页");
                    break;
                // Fast repeat taps are ignored; the storage permission group is requested and
                // WallpaperPermissionCallback continues the wallpaper flow.
                case R.id.view_video_item_wallpaper:
                    if (ClickUtils.isFastClick()) return;
                    AdReporter.reportClick("视频详情页", "壁纸", "");
                    PermissionHelper.requestPermissionGroup("android.permission-group.STORAGE",
                            ThemeDetailsActivity.this, new WallpaperPermissionCallback(ThemeDetailsActivity.this));
                    break;
                // Same guard and permission group as wallpaper; RingPermissionCallback also
                // receives the clicked position.
                case R.id.view_video_item_ring:
                    if (ClickUtils.isFastClick()) return;
                    AdReporter.reportClick("视频详情页", "铃声", "");
                    PermissionHelper.requestPermissionGroup("android.permission-group.STORAGE",
                            ThemeDetailsActivity.this, new RingPermissionCallback(ThemeDetailsActivity.this, position));
                    break;
                // Mute is a static setting on VideoItemView, so toggling it on one page applies to
                // every page and is copied onto the shared player.
                case R.id.view_video_item_voice_switch:
                    VideoItemView curItem = (VideoItemView) layoutManager.findViewByPosition(position);
                    if (curItem == null) return;

                    curItem.toggleMute();
                    curItem.updateVoiceSwitchIcon();
                    videoPlayerView.setIsMute(VideoItemView.isMuted());
                    curItem.notifyItemsChanged();
                    if (VideoItemView.isMuted()) {
                        AdReporter.reportClick("视频详情页", "关闭声音", "");
                    }
                    break;

                // Decision tree: before the first set, the tap goes straight to setCallShow unless
                // callShowFlag is false, the call-show count has reached initFlag and permissions
                // are missing. Example: count 2 with initFlag 3 applies directly, while count 3
                // with a missing permission marks the page and loads the unlock ad. After the
                // first set, each new page goes through the unlock ad.
                case R.id.view_video_item_set_show:
                case R.id.view_video_item_set_show_preview:
                    if (ClickUtils.isFastClick()) return;
                    if (isMineTheme) {
                        AgreementNavigator.openPage(7, getActivity());
                        return;
                    }

                    ThemeData theme = getCurrentTheme();
                    // Nothing happens when no page is visible or the visible theme is already the
                    // current call show.
                    if (theme == null || theme.isCurrentTheme()) return;
                    boolean isFirstSetShow = SdkSwitchHelper.getBoolean("isFirstSetShow", true);
                    // The clicked adapter position is the likedMap key, while the theme comes from
                    // the first visible page; with snapping these are normally the same page.
                    long key = position;
                    boolean isNotClick = !likedMap.get(key, false);
                    boolean isStoreCheckHide = CallShowApplication.getCallShowApplication().isStoreCheckHide();

                    if (isNotClick && !isStoreCheckHide) {
                        if (!isFirstSetShow) {
                            likedMap.put(key, true);
                            loadRingAd();
                        } else if (!callShowFlag) {
                            if (SdkSwitchHelper.getCallShowCount() >= PermissionTipsDialog.initFlag && !PermissionUtil.hasAllPermissions()) {
                                likedMap.put(key, true);
                                loadRingAd();
                            } else {
                                setCallShow();
                            }
                        } else {
                            setCallShow();
                        }
                    } else {
                        // Pages already marked, and store-check-hide mode, use the ad only when
                        // overlay permission is held; otherwise they apply directly.
                        if (PermissionUtil.hasOverlayPermission()) {
                            loadRingAd();
                        } else {
                            setCallShow();
                        }
                    }
                    AdReporter.reportClick("视频详情页", "设为来电秀", "");
                    break;
                case R.id.item_advertisement_go_details:
                    openAdDetail();
                    break;
                case R.id.view_video_item_hangup:
                case R.id.view_video_item_answer:
                    // Hang-up and answer on the preview both ask whether to set the theme;
                    // SetThemeCallback receives the clicked position.
                    IsSetThemeDialog dialog = IsSetThemeDialog.newInstance(ThemeDetailsActivity.this, new SetThemeCallback(ThemeDetailsActivity.this, position));
                    dialog.show(getSupportFragmentManager(), "isSet");
                    break;
                default:
                    break;
            }
        });

        AdReporter.reportPageShow("视频详情页", "");
        // The exit ad is preloaded here, so onBackPressed can show it without waiting.
        loadSideAd();

    }

    /**
     * Redirect type two is handled by clicking the ad container, letting the ad view handle it;
     * other types build a JSON object with redirectType, a redirectUrl array only when URLs exist,
     * and redirectId, and hand it to AgreementNavigator. Example: two URLs give
     * "redirectUrl":[u1,u2].
     */
    private void openAdDetail() {
        ThemeData theme = getCurrentTheme();
        if (null == theme) return;

        OptionalBoolean isDoubleDetail = Observables.of(theme.getAdvertisement()).mapToBoolean(Advertisement::isRedirectTypeTwo);
        if (isDoubleDetail.orElse(false)) {
            Observables.<View>of(getCurrentView().findViewById(R.id.item_advertisement_container)).ifPresent(View::performClick);
            return;
        }
        JSONObject detailInfo = new JSONObject();
        Advertisement advData = theme.getAdvertisement();
        try {
            detailInfo.put("redirectType", advData.getRedirectType());
            if (advData.getRedirectUrls() != null) {
                JSONArray jsonArray = new JSONArray();
                for (String url : advData.getRedirectUrls()) {
                    jsonArray.put(url);
                }
                detailInfo.put("redirectUrl", jsonArray);
            }
            detailInfo.put("redirectId", advData.getRedirectId());
            AgreementNavigator.openUrl(this, detailInfo.toString(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @OnClick(R.id.view_video_item_redpackage)
    public void onRedPackageClick(View view) {
        // Opens the FuLiActivity screen and reports the click.
        AgreementNavigator.startIntent(this, new Intent(this, FuLiActivity.class));
        AdReporter.reportClick("视频详情页", "拆红包", "");
    }

    /**
     * Unlock ad for call-show setting: the loading animation starts first, and the position id is
     * 1373 in store-check-hide mode, otherwise slot "7" from AdManager. Every path ends in
     * setCallShow, after the adapter receives likedMap and the visible page refreshes its button.
     */
    private void loadRingAd() {
        if (null != setAdController) {
            setAdController.destroy();
            setAdController = null;
        }
        cancelLottie();
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(null);
        String adID;
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            adID = "1373";
        } else {
            adID = AdManager.getInstance().getAdId("7");
        }
        AdReporter.reportAdRequest("视频详情页", adID);
        String adTitle = CallShowApplication.getCallShowApplication().isStoreCheckHide() ?
                "来电秀秀秀-看视频解锁全屏视频" : AdManager.getInstance().getAdTitle("7");

        // With no ad id the ad is skipped entirely and the page proceeds exactly as after a failed
        // ad.
        if (TextUtils.isEmpty(adID)) {
            themeAdapter.setPlayedStates(likedMap);
            VideoItemView item = getCurrentVideoItem();
            if (item != null) {
                item.notifyItemsChanged();
                item.updateSetShowText(true);
            }
            setCallShow();
            return;
        }
        setAdController = new AdWorker(ThemeDetailsActivity.this, new SceneAdRequest(adID), params, new SimpleAdListener() {
            @Override
            public void onAdFailed(String reason) {
                Log.e(TAG, "onAdFailed");
                stopLottieAnimation();
                themeAdapter.setPlayedStates(likedMap);
                VideoItemView item = getCurrentVideoItem();
                if (item != null) {
                    item.notifyItemsChanged();
                    item.updateSetShowText(true);
                }
                setCallShow();
                AdReporter.reportAdEvent(10, adTitle, "", adID, 0);
            }

            @Override
            public void onAdLoaded() {
                Log.e(TAG, "onAdLoaded");
                Observables.of(ThemeDetailsActivity.this).executeIfPresent((host) -> {
                    if (host.isFinishing() || host.isDestroyed()) {
                        return;
                    }
                    setAdController.show(ThemeDetailsActivity.this);
                });
            }

            @Override
            public void onAdShowed() {
                Log.e(TAG, "onAdShowed");
                stopLottieAnimation();
                int currentPosition = layoutManager.findFirstVisibleItemPosition();
                AdReporter.reportAdShow(adTitle, 2, currentPosition, adID, 12, "");
                AdReporter.reportAdEvent(10, adTitle, "", adID, 1);
                ToastUtils2.showLongToast("来电秀设置中\n倒计时结束前请勿退出");
            }

            @Override
            public void onAdShowFailed() {
                Log.e(TAG, "onAdShowFailed");
                stopLottieAnimation();
                themeAdapter.setPlayedStates(likedMap);
                VideoItemView item = getCurrentVideoItem();
                if (item != null) {
                    item.notifyItemsChanged();
                    item.updateSetShowText(true);
                }
                setCallShow();
            }

            @Override
            public void onAdClosed() {
                Log.e(TAG, "onAdClosed");
                ToastUtils2.showToast("解锁成功");
                stopLottieAnimation();
                AdReporter.reportAdClose("视频详情页", adID);
                themeAdapter.setPlayedStates(likedMap);
                VideoItemView item = getCurrentVideoItem();
                if (item != null) {
                    item.notifyItemsChanged();
                    item.updateSetShowText(true);
                }

                // After a closed ad, setCallShow runs one second later, so it reads whichever page
                // is visible at that moment.
                ThreadHelper.postToMainDelayed(() -> setCallShow(), 1000);
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG, "onAdClicked");
                int currentPosition = layoutManager.findFirstVisibleItemPosition();
                AdReporter.reportAdClick(adTitle, 2, currentPosition, adID, 12, "");
            }
        });
        setAdController.load();
    }

    /**
     * Exit ad from slot "8"; with an empty id no worker is created, backAdLoaded stays false and
     * back presses exit directly.
     */
    private void loadSideAd() {
        if (null != backAdController) {
            backAdController.destroy();
            backAdController = null;
        }
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(null);
        String adID = AdManager.getInstance().getAdId("8");
        AdReporter.reportAdRequest("视频详情页", adID);

        String adTitle = AdManager.getInstance().getAdTitle("8");
        if (TextUtils.isEmpty(adID)) return;
        backAdController = new AdWorker(this, new SceneAdRequest(adID), params, new SimpleAdListener() {
            @Override
            public void onAdFailed(String reason) {
                Log.e(TAG, "onAdFailed");
                backAdLoaded = false;
                AdReporter.reportAdEvent(11, adTitle, "", adID, 0);
            }

            @Override
            public void onAdLoaded() {
                backAdLoaded = true;
                Log.e(TAG, "onAdLoaded");
            }

            @Override
            public void onAdShowed() {
                Log.e(TAG, "onAdShowed");
                int currentPosition = layoutManager.findFirstVisibleItemPosition();
                AdReporter.reportAdShow(adTitle, 2, currentPosition, adID, 11, "");
                AdReporter.reportAdEvent(11, adTitle, "", adID, 1);

            }

            @Override
            public void onAdShowFailed() {
                Log.e(TAG, "onAdShowFailed");
            }

            @Override
            public void onAdClosed() {
                Log.e(TAG, "onAdClosed");
                AdReporter.reportAdClose("视频详情页", adID);
                // Closing the exit ad performs the real exit, so showing it replaces the direct
                // exitPage call in onBackPressed.
                exitPage();
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG, "onAdClicked");
                int currentPosition = layoutManager.findFirstVisibleItemPosition();
                AdReporter.reportAdClick(adTitle, 2, currentPosition, adID, 11, "");
            }
        });
        backAdController.load();
    }

    /**
     * A positive time shows the view and counts down; zero or negative hides it with GONE, which
     * event 19 cannot undo.
     */
    public void startRedPackageCountdown(long time) {
        if (time > 0) {
            tvRedPackage.setVisibility(View.VISIBLE);
            if (countDownHelper == null) {
                countDownHelper = new CountDownHelper();
            } else {
                countDownHelper.cancel();
            }

            countDownHelper.start(time, new CountDownHelper.CountDownListener() {
                @Override
                public void onTick(int day, int hour, int minute, int second) {
                    // Only minutes and seconds are formatted, each padded to two digits. Example:
                    // minute 5, second 7 gives "05:07".
                    StringBuilder text = new StringBuilder();
                    if (minute < 10) {
                        text.append(0);
                    }
                    text.append(minute).append(":");
                    if (second < 10) {
                        text.append("0");
                    }
                    text.append(second);
                    tvRedPackage.setText(text.toString());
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
     * Skipped in store-check-hide mode. Coin state 0 starts the countdown from the server's
     * receive time, and any other state shows the claim text straight away.
     */
    private void queryRedPackage() {
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            return;
        }

        RequestUtil.requestSignIn(result -> {
            if (result != null && result.orElse(null) != null && result.orElse(null).getData() != null) {
                SignInRespone.DataBean signInData = result.orElse(null).getData();
                final int coinState = signInData.getCoinState();
                if (coinState == 0) {
                    startRedPackageCountdown(signInData.getReceiveCoinTimeMillis());
                } else {
                    tvRedPackage.setVisibility(View.VISIBLE);
                    tvRedPackage.setText("领红包");
                }
            }
            // Set whether or not the response had data, so onResume refreshes again after any
            // answer.
            signInLoaded = true;
        });
    }

    /**
     * Two paths: a normal list taken from the loader for the given type, or, for type
     * "push_click", one template fetched by the id in "data3". When the "data1" extra is missing
     * nothing is set up and themeList stays null.
     */
    private void initFromIntent() {
        Intent intent = getIntent();
        videoActivityData = intent.getParcelableExtra("data1");
        VideoActivityData data = videoActivityData;
        if (data == null) return;

        themeType = data.getType();
        isMineTheme = "mine_CurrentSettingTheme".equals(themeType);
        themeListModel = ThemeListLoader.of(themeType);
        themeListModel.observe(getClassName(), this::onThemeListLoaded);
        if (TextUtils.isEmpty(themeType) || !themeType.equals("push_click")) {
            themeList = themeListModel.getThemes();
            // Every entry's own set-show button is hidden before display, and the current-theme
            // flags are synced with ThemeManager.
            for (ThemeData themeData : themeList) {
                themeData.setShowSetShowBtn(false);
            }
            syncSelectedState();
            initialPosition = intent.getIntExtra("data2", 0);

            // Converts the incoming index, which skips advertisement-detail entries, to an adapter
            // position. Example: for [video, ad, video, video] and data2 = 2 the position becomes
            // 3; an index past the last video is left unchanged.
            int position = -1;
            int videoPosition = -1;
            for (ThemeData theme : themeList) {
                position++;
                if (theme.isAdvertisementDetails()) {
                    continue;
                }
                videoPosition++;
                if (videoPosition == initialPosition) {
                    initialPosition = position;
                    break;
                }
            }
            reportTemplateSelect(initialPosition);
            reportTemplateShow(initialPosition);
            if (intent.hasExtra("contact")) {
                contactInfo = intent.getParcelableExtra("contact");
            }
            return;
        }
        // The fetched template replaces themeList with a one-element list and reuses the same
        // preparation steps; setNewData is called whether or not the request returned data.
        String templateId = intent.getStringExtra("data3");
        if (!TextUtils.isEmpty(templateId)) {
            LogHelper.i("*** templateId = " + templateId);
            RequestUtil.postRequest("/callshow-account/api/app/material/detail",
                    ThemeDetailData.class, map -> {
                        map.put("id", templateId);

                    }, result -> {
                if (result.orElse(null) != null && ((ThemeDetailData) result.orElse(null)).getData() != null) {
                    ThemeData detailData = ((ThemeDetailData) result.orElse(null)).getData();
                    themeList = Collections.singletonList(detailData);
                    for (ThemeData themeData : themeList) {
                        themeData.setShowSetShowBtn(false);
                    }
                    syncSelectedState();
                    initialPosition = intent.getIntExtra("data2", 0);

                    int position = -1;
                    int videoPosition = -1;
                    for (ThemeData theme : themeList) {
                        position++;
                        if (theme.isAdvertisementDetails()) {
                            continue;
                        }
                        videoPosition++;
                        if (videoPosition == initialPosition) {
                            initialPosition = position;
                            break;
                        }
                    }
                    reportTemplateSelect(initialPosition);
                    reportTemplateShow(initialPosition);
                    if (intent.hasExtra("contact")) {
                        contactInfo = intent.getParcelableExtra("contact");
                    }
                }
                themeAdapter.setNewData(themeList);
            });
        }
    }

    /**
     * Marks each entry current exactly when it equals ThemeManager's current theme; with no
     * current theme the existing flags are left as they are.
     */
    private void syncSelectedState() {
        ThemeData currentTheme = ThemeManager.getCurrentTheme();
        if (currentTheme == null) return;
        for (int i = 0; i < themeList.size(); i++) {
            ThemeData themeData = themeList.get(i);
            themeData.setCurrentTheme(currentTheme.equals(themeData));
        }
    }

    /**
     * Ignores null, empty and failed results and an empty theme list; otherwise copies the
     * loader's themes into the existing list object, so the adapter's reference stays the same,
     * and refreshes it once the adapter exists.
     */
    private void onThemeListLoaded(Observables<ThemeListData> result) {
        if (result == null || result.isEmpty() || result.mapToBoolean(BaseModel::isFailure).orElse(false))
            return;
        List<ThemeData> themeList = themeListModel.getThemes();
        if (themeList.isEmpty()) return;
        if (themeAdapter != null) {
            this.themeList.clear();
            this.themeList.addAll(themeList);
            themeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Lowers the application's start flag and runs the action only after permissions are granted;
     * below Android 6.0, or if the helper throws, the action runs without a check.
     */
    private void checkPermissionThen(Runnable runnable) {
        CallShowApplication.getCallShowApplication().setmCanShowStart(false);
        //android 版本6.0 以上才有系统权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Store-check-hide mode requests directly: grant runs the action, denial shows a
                // toast and opens the app's settings, and both outcomes hide the tip line.
                if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
                    PermissionHelper.requestPermissionDirect(ThemeDetailsActivity.this, new PermissionHelper.PermissionCallback() {

                        @Override
                        public void onGranted() {
                            runnable.run();
                            hideTvToast();
                        }

                        @Override
                        public void onDenied() {
                            Toast.makeText(ThemeDetailsActivity.this, "缺少必要权限，请在权限设置中允许", Toast.LENGTH_LONG).show();
                            CallShowApplication.getCallShowApplication().setmCanShowStart(false);
                            AgreementNavigator.openAppSettings(ThemeDetailsActivity.this);
                            hideTvToast();
                        }
                    });
                } else {
                    PermissionHelper.requestPermissionWithRationale(ThemeDetailsActivity.this, new PermissionHelper.PermissionRequestListener() {

                        @Override
                        public void onDenied() {
                            // A plain denial shows a tips dialog whose button calls
                            // checkPermissionThen again with the same action, so the user can
                            // retry as often as they like.
                            new PermissionDisagreeTipsDialog(ThemeDetailsActivity.this, view -> {
                                checkPermissionThen(runnable);
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }).showSafely();
                            AdReporter.reportPageEvent("视频详情页", 77);

                        }

                        @Override
                        public void onDeniedForever() {
                            // A permanent denial cannot be retried in-app, so the user is sent to
                            // the app's settings screen.
                            Toast.makeText(ThemeDetailsActivity.this, "缺少必要权限，请在权限设置中允许", Toast.LENGTH_LONG).show();
                            CallShowApplication.getCallShowApplication().setmCanShowStart(false);
                            AgreementNavigator.openAppSettings(ThemeDetailsActivity.this);
                        }

                        @Override
                        public void onGranted() {
                            runnable.run();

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

    private void hideTvToast() {
        if (tvToast.getVisibility() != View.GONE) {
            tvToast.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing outside store-check-hide mode; the text is parsed with legacy HTML mode, so
     * inline tags in event 601's payload are rendered.
     */
    @SuppressLint("CheckResult")
    private void showTipText(String text) {
        if (!CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            return;
        }
        if (tvToast.getVisibility() != View.VISIBLE) {
            tvToast.setVisibility(View.VISIBLE);
        }
        tvToast.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result marks the screen as resumed for the permission requester before the
        // branches run.
        PermissionRequester.setResumed(true);
        // Permission result from setCallShow: with every permission now granted, one second later
        // either the first-set ad is shown (switch on, flag set, overlay allowed) together with
        // the loading animation, or permissions are checked again and the theme applied. Otherwise
        // a retain dialog is shown whose action applies the theme.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ACTIVITY && data != null) {
            if (PermissionUtil.hasAllPermissions()) {
                ThreadHelper.postToMainDelayed(() -> {
                    if (SdkSwitchHelper.isEnabled("keyFirstSetCallShowAd") && SdkSwitchHelper.getFlag()
                            && PermissionUtil.hasOverlayPermission()) {
                        openAdDetailDouble();
                        cancelLottie();
                    } else {
                        requestPermissionThenApply();
                    }
                }, 1000);
            } else if (getActivity() != null) {
                PermissionTipsDialog.showRetainDialog(this, this::applyThemeWithContacts);
            }
        } else if (requestCode == 64) {
            // The contact picker reply is ignored once the sheet has been discarded; a cancelled,
            // empty or null selection switches the sheet back to the default type.
            AppCompatDialog dialog = setThemeDialog;
            if (dialog == null) {
                return;
            }
            RadioButton button = dialog.findViewById(R.id.radio_type_default);
            if (button == null) {
                return;
            }
            if (resultCode == RESULT_OK && data != null) {
                contactList = data.getParcelableArrayListExtra("contacts");
                if (contactList == null || contactList.isEmpty()) {
                    button.setChecked(true);
                }
            } else {
                button.setChecked(true);
            }
        } else if (requestCode == REQUEST_CODE_SET_SUCCESS) {
            // Success is taken from SetThemeHelper, not from resultCode; success also cancels a
            // pending red-package guide.
            if (SetThemeHelper.isSetSuccess(this)) {
                pendingWallpaper = false;
                onWallpaperSetSuccess();
            } else {
                showSetFailureWallpaper();
            }

        } else if (requestCode == 2048) {
            if (resultCode == RESULT_OK) {
                onWallpaperSetSuccess();
            } else {
                showSetFailureWallpaper();
            }

        } else if (requestCode == REQUEST_CODE_PERMISSION) {
            // Granted continues with the clear-call-show dialog; otherwise the user is asked
            // whether permission 31 is enabled.
            if (PermissionUtil.isGranted(this)) {
                showClearCallShowDialog();
            } else {
                showPermissionDialog(31);
            }
        } else if (requestCode == REQUEST_CODE_WRITE_SETTINGS) {
            // Power-save state is read after returning and reported with no theme and position 0,
            // once as success and once as failure depending on that state.
            if (PowerSaveHelper.isPowerSaveOn(this)) {
                ToastUtils2.showToast("壁纸省电模式开启成功!\n预计可以节省待机时间50%");
                AdReporter.reportThemeSet(null, SdkSwitchHelper.isSetShowOpen(), "推荐页", 0, true, 1);
            } else {
                AdReporter.reportThemeSet(null, SdkSwitchHelper.isSetShowOpen(), "推荐页", 0, false, 1);
            }
        }
    }

    /**
     * Ringtone success uses business 5 and task type 103 (or just the success dialog in
     * store-check-hide mode) and stores the visible theme's title as the current ring name.
     */
    private void onRingSetSuccess() {
        SdkSwitchHelper.putString("dialogOldUserCallShowRecommendClassifyId", ThemeListLoader.of(themeType).getClassifyId());
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            CommonSetSuccessDialog.showDialog(this, "视频详情页", 5);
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
     * Wallpaper success uses business 4 and task type 102, reports the set, then turns the
     * set-show-open switch off so it is reported as on only once.
     */
    private void onWallpaperSetSuccess() {
        SdkSwitchHelper.putString("dialogOldUserCallShowRecommendClassifyId", ThemeListLoader.of(themeType).getClassifyId());
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            CommonSetSuccessDialog.showDialog(this, "视频详情页", 4);
        } else {
            completeTask(4, false, 102, 0);
        }
        dismissLoadingDialog();
        ThemeData theme = getCurrentTheme();
        if (theme != null) {
            AdReporter.reportThemeSet(theme, SdkSwitchHelper.isSetShowOpen(), "视频详情页", layoutManager.findFirstVisibleItemPosition(), true, 4);
        }

        if (SdkSwitchHelper.isSetShowOpen()) {
            SdkSwitchHelper.setSetShowOpen(false);
        }
    }

    /**
     * Needs the coinInfo of the last completed task; failures and empty responses are dropped
     * silently. On success the same points are credited again and the dialog shows twice the
     * amount. Example: 50 points adds 50 more to the totals and displays 100; the 2L keeps that
     * product in long arithmetic.
     */
    private void requestDoubleCoin(int business) {
        if (coinInfo == null) return;
        RequestUtil.postRequest("/callshow-account/api/video/point/double", BaseModel.class, map -> {
            map.put("coinDetailId", coinInfo.getCoinDetailId());
            map.put("coinDetailType", coinInfo.getCoinDetailType());
            map.put("doubleBusinessType", coinInfo.getDoubleBusinessType());

        }, result -> {
            if (isDestroyed() || isFinishing()) return;
            final boolean failure = result.map(BaseModel::isFailure).orElse(false);
            if (failure || result.isEmpty()) {
                return;
            }
            ToastUtils2.showToastAt("奖励已翻倍", 1, Gravity.BOTTOM);
            coinTotal += coinInfo.getPoint();
            SdkSwitchHelper.setDoubleCount(SdkSwitchHelper.getDoubleCount() + 1);
            SdkSwitchHelper.setDoubleTotal(SdkSwitchHelper.getDoubleTotal() + coinInfo.getPoint());

            CoinUtil.setCoinTotal(CoinUtil.getCoinTotal() + coinInfo.getPoint());
            CoinUtil.setCoinCount(CoinUtil.getCoinCount() + coinInfo.getPoint());
            CommonCoinDialog.showDialog(this, "视频详情页", business, coinInfo.getPoint() * 2L, true, false, null);
        });

    }

    private void requestDoubleReward(int taskId) {
        // Task 3 maps to scene 46 and ad 715, task 4 to scene 47 and ad 716, and any other task to
        // scene 48 and ad 717; only a successful reward ad asks the server to double.
        int adScene = (taskId == 3) ? 46 : (taskId == 4) ? 47 : 48;

        String adId = (taskId == 3) ? "715" : (taskId == 4) ? "716" : "717";

        AdManager.getInstance().showRewardAd(adId, adScene, getActivity(), (boolean success) -> {
            if (success) {
                requestDoubleCoin(taskId);
            }
        });
    }

    /**
     * Completes a task on the server and credits any returned points to the local totals. coinInfo
     * is replaced by each response, set to null when no data came back, so a later double request
     * refers to this task. Positive points show the coin dialog with a CoinDialogCallback; zero
     * points show the plain success dialog.
     */
    private void completeTask(int business, boolean shouldCache, int type, int taskId) {
        RequestUtil.postRequest("/callshow-account/api/taskCenter/complete",
                AddCoinData.class, map -> {
                    map.put("type", type);
                    map.put("taskId", taskId);
                }, result -> {
                    if (isDestroyed() || isFinishing()) return;
                    coinInfo = (AddCoinData.AddCoinInfo) result.map(AddCoinData::getData).orElse(null);
                    long point = 0;
                    if (coinInfo != null) {
                        CoinUtil.setCoinChanged(false);
                        point = coinInfo.getPoint();
                        coinTotal += coinInfo.getPoint();
                        SdkSwitchHelper.setDoubleCount(SdkSwitchHelper.getDoubleCount() + 1);
                        SdkSwitchHelper.setDoubleTotal(SdkSwitchHelper.getDoubleTotal() + coinInfo.getPoint());

                        CoinUtil.setCoinTotal(CoinUtil.getCoinTotal() + point);
                        CoinUtil.setCoinCount(CoinUtil.getCoinCount() + point);
                    }

                    if (point > 0) {
                        CommonCoinDialog.showDialog(this, "视频详情页", business, point, false, shouldCache,
                                new CoinDialogCallback(this, shouldCache, business));
                    } else {
                        CommonSetSuccessDialog.showDialog(this, "视频详情页", business);
                    }
                }
        );
    }

    /**
     * Same report as reportSetResult but marks a contact-specific set and adds the contact count
     * and whether the normal ring was kept.
     */
    private void reportSetResultWithContacts(boolean result, int contactCount, boolean isNormalRing) {
        if (!result) {
            AdReporter.reportSetReason(map -> map.put("app_setup_reason", 3));
        }

        ThemeData theme = getCurrentTheme();
        if (theme == null) return;
        AdReporter.reportSetResultDetail(map -> {
            map.put("cs_app_is_make_result", result);
            map.put("cs_app_template_type", theme.isVideoOrStoreHideVideo() ? 1 : 2);
            map.put("cs_app_category_name", theme.getTemplateTypeName());
            map.put("cs_app_template_name", theme.getTitle());
            map.put("cs_app_template_id", theme.getId());
            map.put("cs_app_template_index", layoutManager.findFirstVisibleItemPosition());
            map.put("cs_app_template_source", videoActivityData.getPageName());
            map.put("cs_app_normal_video", false);
            map.put("cs_app_contact_amount", contactCount);
            map.put("cs_app_normal_ring", isNormalRing);
        });
    }


    /**
     * Ringtone apply for the visible page: a cancellable loading dialog opens, an invalid position
     * fails at once, and ThemeManager returns a file path that setThemeWithTemplate loads.
     */
    private void applyThemeAtPosition() {
        if (isFinishing() || isDestroyed()) return;
        showLoadingDialog("设置中...", true);

        int position = layoutManager.findFirstVisibleItemPosition();
        if (position < 0 || position >= themeList.size()) {
            showRingSetFailure();
            return;
        }
        ThemeData theme = themeList.get(position);
        ThemeManager.applyThemeAsync(this, theme, path -> {
            if (isDestroyed() || isFinishing()) return;
            // Exceptions from loading the template are printed only; no failure toast is shown on
            // this path.
            try {
                setThemeWithTemplate(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void showRingSetFailure() {
        dismissLoadingDialog();
        Toast.makeText(this, "铃声设置失败，请重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * The loader's boolean result alone decides between the ring success flow and the failure
     * toast.
     */
    private void setThemeWithTemplate(String path) {
        if (isDestroyed() || isFinishing()) return;
        if (VideoDataLoader.loadVideoById(this, path)) {
            onRingSetSuccess();
        } else {
            showRingSetFailure();
        }
    }

    @Override
    public void onBackPressed() {
        // nextInt(10) yields 0 to 9, and values 0 to 3 pass, so the exit ad shows for about four
        // back presses in ten once the first-back flag is off, the ad is loaded and overlay
        // permission is held.
        Random rand = new Random();
        int randomBackAd = rand.nextInt(10);
        if (!isFirstBackThemeDetailFlag && backAdLoaded && backAdController != null && randomBackAd <= 3 && PermissionUtil.hasOverlayPermission()) {
            backAdController.show(this);
        } else {
            exitPage();
        }
    }

    /**
     * Shows the overlay and plays the set-show Lottie animation from assets; when the animation
     * ends, the overlay hides itself if it is still visible. stopLottieAnimation can cut it short.
     */
    private void cancelLottie() {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) return;
        if (null != mLottieView) {
            mLottieView.setImageAssetsFolder("lottie/setshow");
            mLottieView.setAnimation("lottie/setshow_anim.json");
            mLottieView.setVisibility(View.VISIBLE);
            loadingSetShow.setVisibility(View.VISIBLE);
            mLottieView.playAnimation();
            mLottieView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (null == mLottieView) {
                        return;
                    }
                    if (mLottieView.getVisibility() == View.VISIBLE) {
                        loadingSetShow.setVisibility(View.GONE);
                        mLottieView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Acts only while the animation view is visible, so calling it when nothing is playing does
     * nothing.
     */
    private void stopLottieAnimation() {
        if (null == mLottieView) {
            return;
        }
        if (mLottieView.getVisibility() == View.VISIBLE) {
            mLottieView.cancelAnimation();
            loadingSetShow.setVisibility(View.GONE);
            mLottieView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows ad 1373 with scene 10 in store-check-hide mode and ad 1157 with scene 98 otherwise;
     * the loading animation stops only when the callback reports true.
     */
    public void openAdDetailDouble() {
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            AdManager.getInstance().showAd("1373", 10, getActivity(), true, (boolean won) -> {
                if (won) {
                    stopLottieAnimation();
                }
            });
        } else {
            AdManager.getInstance().showAd("1157", 98, getActivity(), true, (boolean won) -> {
                if (won) {
                    stopLottieAnimation();
                }
            });
        }
    }

    /**
     * Starters put the VideoActivityData in "data1" and the ad-free index in "data2"; those for
     * results use REQUEST_CODE_ACTIVITY, and a null caller or null data starts nothing.
     */
    public static void startFromFragment(Fragment fragment, VideoActivityData data, int position) {
        if (fragment != null && data != null) {
            Intent intent = new Intent(fragment.getContext(), ThemeDetailsActivity.class);
            intent.putExtra("data1", data);
            intent.putExtra("data2", position);
            fragment.startActivityForResult(intent, REQUEST_CODE_ACTIVITY);
        }
    }

    public static void startFromFragmentWithContact(Fragment fragment, VideoActivityData data, int position, ContactInfo info) {
        if (fragment != null && data != null) {
            Intent intent = new Intent(fragment.getContext(), ThemeDetailsActivity.class);
            intent.putExtra("data1", data);
            intent.putExtra("data2", position);
            intent.putExtra("contact", info);
            fragment.startActivityForResult(intent, REQUEST_CODE_ACTIVITY);
        }
    }

    public static void startFromActivity(Activity activity, VideoActivityData data, int position) {
        if (activity != null && data != null) {
            Intent intent = new Intent(activity, ThemeDetailsActivity.class);
            intent.putExtra("data1", data);
            intent.putExtra("data2", position);
            activity.startActivityForResult(intent, REQUEST_CODE_ACTIVITY);
        }
    }

    /**
     * Unlike the other starters this one checks nothing for null and expects no result.
     */
    public static void start(Context context, VideoActivityData data, int position) {
        Intent intent = new Intent(context, ThemeDetailsActivity.class);
        intent.putExtra("data1", data);
        intent.putExtra("data2", position);
        context.startActivity(intent);
    }

    public static void startFromActivityWithContact(Activity activity, VideoActivityData data, int position, ContactInfo info) {
        if (activity != null && data != null) {
            Intent intent = new Intent(activity, ThemeDetailsActivity.class);
            intent.putExtra("data1", data);
            intent.putExtra("data2", position);
            intent.putExtra("contact", info);
            activity.startActivityForResult(intent, REQUEST_CODE_ACTIVITY);
        }
    }

    /**
     * Puts the template id in "data3" and no index, so initialPosition defaults to 0; the fetch
     * happens only when the data's type is "push_click".
     */
    public static void startFromPush(Activity activity, VideoActivityData data, String templateId) {
        if (activity != null && data != null) {
            Intent intent = new Intent(activity, ThemeDetailsActivity.class);
            intent.putExtra("data1", data);
            intent.putExtra("data3", templateId);
            activity.startActivityForResult(intent, REQUEST_CODE_ACTIVITY);
        }
    }

    /**
     * These static pass-throughs give code outside the class access to private state and methods;
     * each one only forwards to the given instance.
     */
    public static void hideToastStatic(ThemeDetailsActivity activity) {
        activity.hideTvToast();
    }

    public static ThemeDetailsAdapter getAdapterStatic(ThemeDetailsActivity activity) {
        return activity.themeAdapter;
    }

    public static VideoItemView getCurrentVideoItemStatic(ThemeDetailsActivity activity) {
        return activity.getCurrentVideoItem();
    }

    public static void setWallpaperStatic(ThemeDetailsActivity activity) {
        activity.setWallpaper();
    }

    public static AdWorker getSetAdControllerStatic(ThemeDetailsActivity activity) {
        return activity.setAdController;
    }

    public static void loadRingtoneSetAdStatic(ThemeDetailsActivity activity) {
        activity.loadRingtoneSetAd();
    }

    public static LinearLayoutManager getLayoutManagerStatic(ThemeDetailsActivity activity) {
        return activity.layoutManager;
    }

    /**
     * Returns whether the visible page is an advertisement-detail item.
     */
    public static boolean isCurrentItemInvalidStatic(ThemeDetailsActivity activity) {
        return activity.isCurrentItemAdvertisement();
    }

    public static void applyThemeAtPositionStatic(ThemeDetailsActivity activity) {
        activity.applyThemeAtPosition();
    }

    public static int getCurrentPositionStatic(ThemeDetailsActivity activity) {
        return activity.getCurrentPosition();
    }

    public static boolean isMineThemeStatic(ThemeDetailsActivity activity) {
        return activity.isMineTheme;
    }

    public static void loadRingAdStatic(ThemeDetailsActivity activity) {
        activity.loadRingAd();
    }

    public static String getTagStatic(ThemeDetailsActivity activity) {
        return activity.TAG;
    }

    /**
     * The position-keyed maps are returned as raw LongSparseArray, the live objects rather than
     * copies.
     */
    public static LongSparseArray getWallpaperAdShownMapStatic(ThemeDetailsActivity activity) {
        return activity.wallpaperAdShownMap;
    }

    public static VideoPlayerView getVideoPlayerViewStatic(ThemeDetailsActivity activity) {
        return activity.videoPlayerView;
    }

    /**
     * Reaches the same apply step that permission grants normally trigger, reading applyThemeFlag
     * and contactFlag at call time.
     */
    public static void importApplyThemeStatic(ThemeDetailsActivity activity) {
        activity.applyThemeWithContacts();
    }

    public static void exitPageStatic(ThemeDetailsActivity activity) {
        activity.exitPage();
    }

    public static boolean isPendingWallpaperStatic(ThemeDetailsActivity activity) {
        return activity.pendingWallpaper;
    }

    public static void stopLottieAnimationStatic(ThemeDetailsActivity activity) {
        activity.stopLottieAnimation();
    }

    public static boolean getCallShowFlagStatic(ThemeDetailsActivity activity) {
        return activity.callShowFlag;
    }

    public static boolean isResumedStatic(ThemeDetailsActivity activity) {
        return activity.isResumed;
    }

    public static void showClearCallShowDialogStatic(ThemeDetailsActivity activity) {
        activity.showClearCallShowDialog();
    }

    public static ThemeData getCurrentThemeStatic(ThemeDetailsActivity activity) {
        return activity.getCurrentTheme();
    }

    public static LongSparseArray getLikedMapStatic(ThemeDetailsActivity activity) {
        return activity.likedMap;
    }

    public static LongSparseArray getShownMapStatic(ThemeDetailsActivity activity) {
        return activity.shownMap;
    }

    public static void setCallShowStatic(ThemeDetailsActivity activity) {
        activity.setCallShow();
    }

    public static void finishWithResultStatic(ThemeDetailsActivity activity, Activity target) {
        activity.finishWithResult(target);
    }

    /**
     * The setters assign the field and return the value they were given.
     */
    public static boolean setApplyThemeFlagStatic(ThemeDetailsActivity activity, boolean flag) {
        activity.applyThemeFlag = flag;
        return flag;
    }

    public static boolean setContactFlagStatic(ThemeDetailsActivity activity, boolean flag) {
        activity.contactFlag = flag;
        return flag;
    }

    public static void applyThemeStatic(ThemeDetailsActivity activity, boolean applyTheme) {
        activity.applyTheme(applyTheme);
    }

    public static boolean setBackAdLoadedStatic(ThemeDetailsActivity activity, boolean loaded) {
        activity.backAdLoaded = loaded;
        return loaded;
    }

    public static boolean setPendingWallpaperStatic(ThemeDetailsActivity activity, boolean pending) {
        activity.pendingWallpaper = pending;
        return pending;
    }

    /**
     * Runs the given action through the same permission flow, including the retry dialog on
     * denial.
     */
    public static void runWithPermissionStatic(ThemeDetailsActivity activity, Runnable runnable) {
        activity.checkPermissionThen(runnable);
    }

    public static void requestDoubleRewardStatic(ThemeDetailsActivity activity, int taskId) {
        activity.requestDoubleReward(taskId);
    }
}
