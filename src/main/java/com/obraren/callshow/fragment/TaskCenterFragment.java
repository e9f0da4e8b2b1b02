/*
 * Runs the task-center screen: it fetches check-in state, the three task lists and the user's coin
 * totals from the account API, fills the header and task sections, and routes task taps to pages,
 * logins, rewarded ads or reward claims. Each claim that yields coins goes through addCoins, which
 * bumps the totals stored in CoinUtil and then reloads the task list and either fetches user info
 * or schedules a header refresh. The tapped task and its callback are kept in fields, so a claim
 * can still finish after a login screen returns through onActivityResult or onResume. The
 * coin-gain animation chain (scale-in, count-up, five staggered flying coins, scale-out) keeps its
 * animators in fields, so a new run cancels the previous one and onDestroy can stop them all.
 * Network and animation callbacks return early once the fragment is destroyed or its bound views
 * are null.
 */
package com.obraren.callshow.fragment;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseDialog;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.bean.SignData;
import com.obraren.callshow.bean.SignStateData;
import com.obraren.callshow.bean.TaskData;
import com.obraren.callshow.bean.UserData;
import com.obraren.callshow.bean.UserReturnData;
import com.obraren.callshow.dialog.CommonCoinDialog;
import com.obraren.callshow.dialog.NewUserRewardDialog;
import com.obraren.callshow.util.DateTimeUtils;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.CallShowRefreshHeader;
import com.obraren.callshow.view.TaskHeaderView;
import com.obraren.callshow.view.TaskView;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ToastUtils2;
import unnamed.NotificationUtils;
import unnamed.TaskRewardManager;
import unnamed.PermissionUtil;
import unnamed.AdPreloader;
import unnamed.TaskCallback;
import unnamed.AdReporter;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import unnamed.ClickUtils;
import unnamed.DisplayUtils;
import unnamed.Observables;
import unnamed.PermissionRequester;
import unnamed.CoinUtil;
import unnamed.AgreementNavigator;
import unnamed.AdManager;
import unnamed.Logger;
import unnamed.SdkSwitchHelper;
import unnamed.ConfigManager;
import unnamed.MainThreadHelper;
import unnamed.CoinListener;
import unnamed.WelfareVideoListener;
import unnamed.SpecialTaskListener;
import unnamed.ReturnTaskListener;
import unnamed.NewAwardListener;
import unnamed.BackAwardListener;

/**
 * 任务中心
 */
@SuppressLint("NonConstantResourceId")
public class TaskCenterFragment extends BaseFragment {
    public static final String TAG = TaskCenterFragment.class.getSimpleName();
    /**
     * Request code for the login screen opened by type-3 tasks; onActivityResult checks it before
     * claiming the normal task reward.
     */
    public static final int REQUEST_CODE_LOGIN = 1000;
    public static final int REQUEST_CODE_VIP_LOGIN = 1000;
    @BindView(R.id.smart_refresh)
    public SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.task_header)
    public TaskHeaderView mTaskHeaderView;
    @BindView(R.id.task_daily)
    public TaskView mTaskDaily;
    @BindView(R.id.task_new_user)
    public TaskView mTaskNewUserView;
    @BindView(R.id.task_recommend)
    public TaskView mTaskRecommend;
    @BindView(R.id.scroll_view)
    public NestedScrollView mScrollView;
    /**
     * Dimming overlay shown while the coin gain plays; hideCoinAnimation fades its alpha along
     * with the scale-out and then hides it.
     */
    @BindView(R.id.mask_view)
    public View mMaskView;
    /**
     * Group holding the "+N" text, the tips text and the Lottie coin; it becomes visible when the
     * scale-in starts and is hidden when the scale-out ends or is cancelled.
     */
    @BindView(R.id.group_coin_increase)
    public Group mGroupCoinIncrease;
    /**
     * The five fly-coin images are made visible together and then sent along the arc one after
     * another by applyUserInfo.
     */
    @BindView(R.id.iv_fly_coin1)
    public ImageView mIvFlyCoin1;
    @BindView(R.id.iv_fly_coin2)
    public ImageView mIvFlyCoin2;
    @BindView(R.id.iv_fly_coin3)
    public ImageView mIvFlyCoin3;
    @BindView(R.id.iv_fly_coin4)
    public ImageView mIvFlyCoin4;
    @BindView(R.id.iv_fly_coin5)
    public ImageView mIvFlyCoin5;
    @BindView(R.id.tv_add_coin)
    public TextView mTvAddCoin;
    @BindView(R.id.tv_add_coin_tips)
    public TextView mTvAddCoinTips;
    @BindView(R.id.task_container)
    public LinearLayout mTaskContainer;
    @BindView(R.id.lottie_coin)
    public LottieAnimationView mLottieCoin;

    /**
     * Callback from the last tapped task; the claim methods report success to it once reward info
     * arrives, including after a login round trip.
     */
    public TaskCallback pendingCallback;
    /**
     * Last tapped task; claimTaskReward claims by its type and claimSpecialTaskReward only acts
     * while it is an undone type-4 task.
     */
    public TaskData.TaskInfo currentTask;
    /**
     * Today's points from the last user-info response, starting at 0; loadUserInfo plays the gain
     * animation only when a new value is higher than this.
     */
    public int lastTodayPoint;
    /**
     * Kept as fields so each new run, and onDestroy, can drop the previous animator's listeners
     * and cancel it.
     */
    public ValueAnimator coinScaleInAnimator;
    public ValueAnimator coinScaleOutAnimator;
    public ValueAnimator coinCountAnimator;
    /**
     * Latest check-in info from the server; null until the first response, and read by
     * isTodaySigned, getSignIndex and doSignIn.
     */
    public SignStateData.SignStateInfo signState;
    /**
     * Every fly animator started so far, so cancelFlyAnimations can stop them before a new flight
     * and on destroy.
     */
    public List<ValueAnimator> flyAnimators = new ArrayList<>();
    /**
     * Pixel positions filled after layout in initView; startPoint and endPoint are the values the
     * arc animator runs between.
     */
    public PointF startPoint = new PointF();
    public PointF endPoint = new PointF();
    public PointF controlPoint = new PointF();
    public boolean isRewardShown = false;

    /**
     * Reads today's slot from the sign list at the index getSignIndex picks; a state of 1 there
     * means signed. A null state or list gives false.
     */
    private boolean isTodaySigned() {
        if (signState == null || signState.getSignList() == null) {
            return false;
        }
        SignStateData.SignItem item = signState.getSignList().get(getSignIndex());
        return item != null && item.getState() == 1;
    }

    /**
     * Always reloads the task list; when AgreementNavigator.needRefresh is set it is reset and
     * user info is fetched, otherwise only the header's gold refresh is scheduled.
     */
    private void refreshOnVisible() {
        loadTaskCenter();
        if (AgreementNavigator.needRefresh) {
            AgreementNavigator.needRefresh = false;
            loadUserInfo(false);
        } else {
            // Cancelling before posting means several calls within 500 ms collapse into a single
            // header refresh.
            MainThreadHelper.cancel(headerRunnable);
            MainThreadHelper.postDelayed(headerRunnable, 500);
        }
    }

    /**
     * Runs startGoldRefresh only when the header view is present, since it may fire after the
     * views are gone.
     */
    public Runnable headerRunnable = () -> {
        Observables.of(mTaskHeaderView).ifPresent(TaskHeaderView::startGoldRefresh);
    };

    /**
     * Fetches check-in info, stores it in signState and pushes it to the header; an empty response
     * leaves the previous state in place.
     */
    private void loadSignState() {
        RequestUtil.postRequest("/callshow-account/api/checkin/info", SignStateData.class, null,
                value -> {
                    if (isDestroy() || mTaskHeaderView == null) {
                        return;
                    }
                    SignStateData.SignStateInfo info = value
                            .map(SignStateData::getData)
                            .orElse(null);
                    if (info == null) {
                        return;
                    }
                    signState = info;
                    mTaskHeaderView.setSignState(info);
                });
    }

    private void showFlyCoins() {
        if (isDestroy() || mIvFlyCoin1 == null) {
            return;
        }
        mIvFlyCoin1.setVisibility(View.VISIBLE);
        mIvFlyCoin2.setVisibility(View.VISIBLE);
        mIvFlyCoin3.setVisibility(View.VISIBLE);
        mIvFlyCoin4.setVisibility(View.VISIBLE);
        mIvFlyCoin5.setVisibility(View.VISIBLE);
    }

    /**
     * Skips the request when the cached state already says today is signed; otherwise posts the
     * check-in and, after reloading the sign state, credits coins and shows a type-2 coin dialog
     * only when the server returned a positive amount.
     */
    private void doSignIn() {
        if (signState != null && signState.isSignToday()) {
            return;
        }
        RequestUtil.postRequest("/callshow-account/api/checkin", SignData.class, null,
                value -> {
                    if (isDestroy()) return;
                    loadSignState();
                    SignData.SignInfo info = value.map(SignData::getData).orElse(null);
                    if (info == null || info.getCoin() <= 0) {
                        return;
                    }
                    addCoins(info.getCoin());
                    if (info.isRedType()) {
                        CommonCoinDialog.showDialog(
                                getActivity(),
                                "任务中心",
                                2,
                                info.getCoin(),
                                false,
                                !isTodaySigned(),
                                new CoinListener(this)
                        );
                    } else {
                        CommonCoinDialog.showDialog(
                                getActivity(),
                                "任务中心",
                                2,
                                info.getCoin(),
                                false,
                                !isTodaySigned(),
                                new CoinListener(this)
                        );
                    }
                });
    }

    /**
     * Reports the sign-in event and then checks in; the reward dialogs and ad flows fall through
     * to this step when they end or fail.
     */
    private void runSignInFlow(boolean fromNewUserReward) {
        AdReporter.reportSignInFlow();
        doSignIn();
    }

    /**
     * Loads the new-user, daily and limited task lists, each defaulting to an empty list when the
     * response or field is missing, and ends the pull-to-refresh.
     */
    private void loadTaskCenter() {
        RequestUtil.postRequest("/callshow-account/api/taskCenter/index", TaskData.class, null,
                value -> {
                    if (isDestroy() || mSmartRefreshLayout == null || mTaskNewUserView == null) {
                        return;
                    }
                    mSmartRefreshLayout.finishRefresh();

                    List<TaskData.TaskInfo> newUserList = value.map(TaskData::getData).map(TaskData.Data::getNewsTasks).orElse(Collections.emptyList());
                    List<TaskData.TaskInfo> dailyList = value.map(TaskData::getData).map(TaskData.Data::getDailyTasks).orElse(Collections.emptyList());
                    List<TaskData.TaskInfo> recommendList = value.map(TaskData::getData).map(TaskData.Data::getLimitTasks).orElse(Collections.emptyList());
                    mTaskDaily.setData(dailyList);
                    mTaskNewUserView.setData(newUserList);
                    mTaskRecommend.setData(recommendList);

                    // An empty new-user list also counts as complete, because the loop never runs
                    // to clear the flag.
                    boolean isAllTaskComplete = true;
                    for (TaskData.TaskInfo task : newUserList) {
                        if (!task.isDone()) {
                            isAllTaskComplete = false;
                            break;
                        }
                    }

                    // The background highlight goes to the daily section once new-user tasks are
                    // done, and to the new-user section otherwise.
                    if (isAllTaskComplete) {
                        // 新手任务全部完成后移到列表末尾
                        if (mTaskContainer != null && mTaskNewUserView != null) {
                            int taskIndex = -1;
                            for (int i = 0; i < mTaskContainer.getChildCount(); i++) {
                                if (mTaskContainer.getChildAt(i) == mTaskNewUserView) {
                                    taskIndex = i;
                                    break;
                                }
                            }
                            // Moves the section only when it was found and is not already last;
                            // for example at index 0 of 3 children it is moved to index 2, while
                            // at index 2 nothing happens, so repeated loads do not reorder it.
                            if (taskIndex >= 0 && taskIndex < mTaskContainer.getChildCount() - 1) {
                                mTaskContainer.removeView(mTaskNewUserView);
                                // Re-adding with its own layout params keeps the section's sizing
                                // after the move.
                                mTaskContainer.addView(mTaskNewUserView, mTaskNewUserView.getLayoutParams());
                            }
                        }
                        mTaskDaily.startBgAnimation();
                    } else {
                        mTaskNewUserView.startBgAnimation();
                    }
                });
    }

    /**
     * Sets up pull-only refresh, sends taps from all three task sections to onTaskClicked,
     * attaches the header actions and computes the fly-coin path once layout is done.
     */
    private void initView() {
        if (SdkSwitchHelper.isEnabled()) {
            // Preloads the reward ad at position 742, the same position requestNewUserReward later
            // builds its worker for.
            AdPreloader.getInstance().requestAd(getActivity(), new SceneAdRequest("742"));
        }
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setRefreshHeader(new CallShowRefreshHeader(requireContext()));
        // A pull reloads sign state, tasks and user info; the spinner stops when loadTaskCenter's
        // response calls finishRefresh.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            loadSignState();
            loadTaskCenter();
            loadUserInfo(false);
        });

        mTaskNewUserView.setOnTaskClickListener(this::onTaskClicked);
        mTaskDaily.setOnTaskClickListener(this::onTaskClicked);
        mTaskRecommend.setOnTaskClickListener(this::onTaskClicked);

        mTaskHeaderView.setClickListener(headerClickListener);

        // Posted so the coin's getX and getY are read after the pending layout pass rather than
        // before it.
        mIvFlyCoin1.post(() -> {
            if (isDestroy() || mIvFlyCoin1 == null) {
                return;
            }
            // 起始点
            startPoint.set(mIvFlyCoin1.getX(), mIvFlyCoin1.getY());
            // 结束点
            endPoint.set(DisplayUtils.dp2px(getContext(), 20), DisplayUtils.dp2px(getContext(), 64));
            // 控制点
            controlPoint.set((startPoint.x + endPoint.x) / 2 + DisplayUtils.dp2px(getContext(), 100), (startPoint.y + endPoint.y) / 2);

            Logger.d(TAG, "startPoint = " + startPoint.x + "," + startPoint.y);
            Logger.d(TAG, "endPoint = " + endPoint.x + "," + endPoint.y);
            Logger.d(TAG, "controlPoint = " + controlPoint.x + "," + controlPoint.y);
        });
    }

    /**
     * Picks the sign-list slot for today: with 3 sign days and today already signed it returns 2
     * (the slot just filled); with today not yet signed it returns 3 (the next slot). A null state
     * returns 0.
     */
    private int getSignIndex() {
        if (signState == null) {
            return 0;
        }
        if (signState.isSignToday()) {
            return  signState.getSignDays() - 1;
        } else {
            return  signState.getSignDays();
        }
    }

    /**
     * Handles the header's actions: opening the withdraw page, signing in, reloading the sign
     * state when the gift opens, and the extra video reward.
     */
    public TaskHeaderView.SignActionListener headerClickListener = new TaskHeaderView.SignActionListener() {
        @Override
        public void onTaskCenterOpen() {
            AgreementNavigator.openWithdrawPage(getActivity());
        }

        @Override
        public void onSign() {
            runSignInFlow(false);
        }

        @Override
        public void onSignGiftOpen() {
            loadSignState();
        }

        @Override
        public void onExtraReward() {
            // Shows reward ad 744; only a completed ad posts the video check-in with position 1,
            // otherwise a "claim failed" toast is shown.
            AdManager.getInstance().showRewardAd("744", 53, getActivity(), success -> {
                if (success) {
                    requestVideoCheckIn(1);
                } else {
                    ToastUtils2.showToast("领取失败", 1, Gravity.BOTTOM);
                }
            });
        }
    };

    /**
     * Scales the "+N" text, the Lottie coin and the tips from 0 to 1 over 320 ms linearly; the
     * previous scale-in's listeners are dropped before cancelling so its callbacks cannot touch
     * the views again.
     */
    private void showCoinAnimation() {
        if (this.coinScaleInAnimator != null) {
            this.coinScaleInAnimator.removeAllListeners();
            this.coinScaleInAnimator.cancel();
        }
        this.coinScaleInAnimator = ValueAnimator.ofFloat(0f, 1f);
        coinScaleInAnimator.setInterpolator(new LinearInterpolator());
        coinScaleInAnimator.setDuration(320);
        coinScaleInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isDestroy() || mTvAddCoin == null) {
                    return;
                }
                float value = (float) animation.getAnimatedValue();
                mTvAddCoin.setScaleX(value);
                mTvAddCoin.setScaleY(value);
                mLottieCoin.setScaleX(value);
                mLottieCoin.setScaleY(value);
                mTvAddCoinTips.setScaleX(value);
                mTvAddCoinTips.setScaleY(value);
            }
        });
        coinScaleInAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (isDestroy() || mGroupCoinIncrease == null) {
                    return;
                }
                mGroupCoinIncrease.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        coinScaleInAnimator.start();
    }

    /**
     * Scales the same views from 1 to 0 over 320 ms after a 200 ms delay while fading the mask;
     * both end and cancel hide the group and mask so the overlay is not left on screen.
     */
    private void hideCoinAnimation() {
        if (this.coinScaleOutAnimator != null) {
            this.coinScaleOutAnimator.removeAllListeners();
            this.coinScaleOutAnimator.cancel();
        }
        this.coinScaleOutAnimator = ValueAnimator.ofFloat(1f, 0f);
        coinScaleOutAnimator.setInterpolator(new LinearInterpolator());
        coinScaleOutAnimator.setDuration(320);
        coinScaleOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isDestroy() || mTvAddCoin == null) {
                    return;
                }
                float value = (float) animation.getAnimatedValue();
                mTvAddCoin.setScaleX(value);
                mTvAddCoin.setScaleY(value);
                mLottieCoin.setScaleX(value);
                mLottieCoin.setScaleY(value);
                mTvAddCoinTips.setScaleX(value);
                mTvAddCoinTips.setScaleY(value);
                mMaskView.setAlpha(value);
            }
        });
        coinScaleOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isDestroy() || mMaskView == null) {
                    return;
                }
                mGroupCoinIncrease.setVisibility(View.INVISIBLE);
                mMaskView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (isDestroy() || mMaskView == null) {
                    return;
                }
                mGroupCoinIncrease.setVisibility(View.INVISIBLE);
                mMaskView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        coinScaleOutAnimator.setStartDelay(200);
        coinScaleOutAnimator.start();
    }

    /**
     * Runs every time the fragment becomes visible. With the SDK switch on, the ad worker is built
     * before the dialog so that cancelling can show its ad; confirming goes straight to sign-in.
     */
    private void showRewardDialogs() {
        if (SdkSwitchHelper.isEnabled()) {
            AdWorker mAdWorker = requestNewUserReward();
            NewUserRewardDialog.show(getActivity(), "任务中心", new BaseDialog.DialogListener() {
                @Override
                public void onConfirm() {
                    runSignInFlow(true);
                }

                @Override
                public void onCancel() {
                    mAdWorker.showAd(getActivity());
                    loadUserInfo(false);
                }
            });
        } else {
            // Otherwise a returning user whose stored "UserReturnTimeStamp" is not today gets the
            // type-1 return-coin dialog; everyone else goes on to sign-in.
            if (CoinUtil.isReturnUser() && !DateTimeUtils.isSameDay(SdkSwitchHelper.getLong("UserReturnTimeStamp"))) {
                CommonCoinDialog.showDialog(
                        getActivity(),
                        "任务中心",
                        1,
                        CoinUtil.getReturnCoins(),
                        false,
                        false,
                        new ReturnRewardListener(this)
                );
            } else {
                runSignInFlow(true);
            }
        }
    }

    /**
     * Dialog listener for the returning-user reward; both of its paths end in sign-in unless the
     * back award succeeds and its own dialog takes over.
     */
    public class ReturnRewardListener implements BaseDialog.DialogListener {
        public final TaskCenterFragment fragment;

        public ReturnRewardListener(TaskCenterFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onConfirm() {
            // Stores the "UserReturnRewardHate" flag before continuing to sign-in.
            SdkSwitchHelper.putBoolean("UserReturnRewardHate", true);
            runSignInFlow(true);
        }

        @Override
        public void onCancel() {
            if (isDestroy()) return;
            // Shows reward ad 743; a completed ad posts type 1 to the back-award endpoint, and a
            // failed one shows a toast and continues to sign-in.
            AdManager.getInstance().showRewardAd("743", 52, getActivity(), success -> {
                if (success) {
                    if (isDestroy()) return;
                    RequestUtil.postRequest("/callshow-account/openapi/business/back_award", UserReturnData.class,
                            params -> params.put("type", 1),
                            value -> {
                                if (isDestroy()) return;
                                UserReturnData.UserReturnInfo info = value.map(UserReturnData::getData).orElse(null);
                                // Without award data the flow continues to sign-in instead of
                                // stopping here.
                                if (info == null) {
                                    runSignInFlow(true);
                                    return;
                                }
                                addCoins(info.getPoint());
                                CommonCoinDialog.showDialog(
                                        getActivity(),
                                        "任务中心",
                                        1,
                                        info.getPoint(),
                                        true,
                                        false,
                                        new BackAwardListener(this, info)
                                );
                            });
                } else {
                    ToastUtils2.showToast("领取失败", 1, Gravity.BOTTOM);
                    runSignInFlow(true);
                }
            });
        }
    }

    /**
     * Builds, without showing, an ad worker for position 742; showRewardDialogs shows it when the
     * dialog is cancelled. A completed ad posts to the new-award endpoint, and a failed one
     * continues to sign-in.
     */
    public AdWorker requestNewUserReward() {
        return AdManager.getInstance()
                .createAdWorker(
                        "742",
                        51,
                        getActivity(),
                        success -> {
                            if (isDestroy()) return;
                            if (success) {
                                RequestUtil.postRequest(
                                        "/callshow-account/openapi/business/new_award", SignData.class,
                                        null,
                                        value -> {
                                            if (isDestroy()) return;
                                            SignData.SignInfo info = value.map(SignData::getData).orElse(null);
                                            if (info != null) {
                                                // Any returned award data clears the new-user reward
                                                // flag, even when the coin amount turns out to be
                                                // zero.
                                                SdkSwitchHelper.setNewUserRewardShown(false);
                                            }
                                            // A missing or zero award continues to sign-in instead
                                            // of showing an empty coin dialog.
                                            if (info == null || info.getCoin() <= 0) {
                                                runSignInFlow(true);
                                                return;
                                            }
                                            addCoins(info.getCoin());
                                            CommonCoinDialog.showDialog(
                                                    getActivity(),
                                                    "任务中心",
                                                    0,
                                                    info.getCoin(),
                                                    false,
                                                    true,
                                                    new NewAwardListener(this)
                                            );
                                        }
                                );
                            } else {
                                runSignInFlow(true);
                            }
                        }
                );
    }

    /**
     * Claims the reward for the last tapped task's type; a null reward info ends silently without
     * telling the callback, and coins are credited and shown only when the amount is positive.
     */
    private void claimTaskReward() {
        if (currentTask == null) {
            return;
        }
        TaskRewardManager.claim(currentTask.getType(), 0L, rewardInfo -> {
            if (isDestroy()) {
                return;
            }
            if (rewardInfo == null) {
                return;
            }
            if (pendingCallback != null) {
                pendingCallback.onResult(true);
            }
            if (rewardInfo.getPoint() > 0) {
                addCoins(rewardInfo.getPoint());
                CommonCoinDialog.showDialog(
                        getActivity(),
                        "任务中心",
                        7,
                        rewardInfo.getPoint(),
                        false,
                        false,
                        new ReturnTaskListener(this, rewardInfo));
            }
        });
    }

    /**
     * Called from onResume and onActivityResult as well as from taps, so the guards make it act
     * only while the last tapped task is an undone type-4 task and the user is logged in.
     */
    private void claimSpecialTaskReward() {
        if (currentTask == null || currentTask.getType() != 4 || currentTask.isDone()) {
            return;
        }
        if (!NotificationUtils.checkLogin(getContext())) {
            return;
        }
        TaskRewardManager.claim(4, 0L, rewardInfo -> {
            if (isDestroy()) {
                return;
            }
            if (rewardInfo == null) {
                return;
            }
            if (pendingCallback != null) {
                pendingCallback.onResult(true);
            }
            // Credits even a zero amount; adding 0 leaves the totals unchanged but still triggers
            // the refresh inside addCoins.
            addCoins(rewardInfo.getPoint());
            // Records the claim on the cached task object that the guard above checks.
            currentTask.setState(1);
            if (rewardInfo.getPoint() > 0) {
                CommonCoinDialog.showDialog(
                        getActivity(),
                        "任务中心",
                        8,
                        rewardInfo.getPoint(),
                        false,
                        false,
                        new SpecialTaskListener(this, rewardInfo));
            }
        });
    }

    /**
     * Shows reward ad 747; when it is not completed a "no welfare video" toast is shown, otherwise
     * task type 100 is claimed and the callback gets the ad's success value.
     */
    private void claimWelfareVideoReward() {
        AdManager.getInstance().showRewardAd("747", 56, getActivity(), success -> {
            if (!success) {
                ToastUtils2.showToast("暂无福利视频");
                return;
            }
            if (isDestroy()) {
                return;
            }
            TaskRewardManager.claim(100, 0L, rewardInfo -> {
                if (isDestroy()) {
                    return;
                }
                if (rewardInfo == null) {
                    return;
                }
                if (pendingCallback != null) {
                    pendingCallback.onResult(success);
                }
                addCoins(rewardInfo.getPoint());
                if (rewardInfo.getPoint() > 0) {
                    CommonCoinDialog.showDialog(
                            getActivity(),
                            "任务中心",
                            9,
                            rewardInfo.getPoint(),
                            false,
                            false,
                            new WelfareVideoListener(this, rewardInfo));
                }
            });
        });
    }

    /**
     * Always reloads sign state and tasks; true (from onFragmentVisible) also runs the reward
     * dialogs and loads banner "19", false (from initData2) refreshes the header or user info.
     */
    private void refreshAllData(boolean needShowRewards) {
        loadSignState();
        loadTaskCenter();

        if (needShowRewards) {
            showRewardDialogs();
            mTaskHeaderView.loadBanner(ConfigManager.getInstance().getBannerConfig(), "19", false);
        } else {
            // Passes false here, so loadUserInfo on this path never plays the gain animation.
            refreshUserOrHeader(needShowRewards);
        }
    }

    /**
     * Skips the network fetch when the application already holds user info and only starts the
     * header's gold refresh.
     */
    private void refreshUserOrHeader(boolean check) {
        if (CallShowApplication.getCallShowApplication().getUserInfo() != null) {
            Observables.of(mTaskHeaderView).ifPresent(header -> mTaskHeaderView.startGoldRefresh());
        } else {
            loadUserInfo(check);
        }
    }

    /**
     * Fetches user info; with showCoin set and today's points rising, for example from 50 to 80,
     * it plays the gain animation, otherwise it refreshes the header directly. Either way the
     * server totals then overwrite the values addCoins stored locally.
     */
    private void loadUserInfo(boolean showCoin) {
        RequestUtil.postRequest("/callshow-account/api/user/userInfo",
                UserData.class, null,
                value -> {
                    if (isDestroy() || mTaskHeaderView == null) {
                        return;
                    }
                    UserData.UserInfo userInfo = value
                            .map(UserData::getData)
                            .orElse(null);
                    if (userInfo == null) {
                        return;
                    }
                    if (showCoin && userInfo.getTodayPoint() > lastTodayPoint) {
                        animateAddedCoins(userInfo);
                    } else {
                        mTaskHeaderView.refreshGoldInfo(userInfo);
                    }
                    lastTodayPoint = userInfo.getTodayPoint();
                    CoinUtil.setTodayPoint(lastTodayPoint);
                    CoinUtil.setPoint(userInfo.getPoint());
                });
    }

    /**
     * Shows the mask, scales the coin views in, plays the Lottie coin and counts the text up from
     * 0 to today's total over 1200 ms; a total of 80 runs "+0" to "+80", the whole day's total
     * rather than the difference.
     */
    private void animateAddedCoins(UserData.UserInfo userInfo) {
        if (isDestroy() || mMaskView == null) {
            return;
        }
        mMaskView.setVisibility(View.VISIBLE);
        mMaskView.setAlpha(1);
        showCoinAnimation();

        mLottieCoin.setImageAssetsFolder("lottie/addcoin");
        mLottieCoin.setAnimation("lottie/add_coin.json");
        mLottieCoin.playAnimation();

        if (coinCountAnimator != null) {
            coinCountAnimator.removeAllListeners();
            coinCountAnimator.cancel();
        }
        coinCountAnimator = ValueAnimator.ofInt(0, userInfo.getTodayPoint());
        coinCountAnimator.setInterpolator(new LinearInterpolator());
        coinCountAnimator.setDuration(1200);
        coinCountAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isDestroy() || mTvAddCoin == null) {
                    return;
                }
                int value = (int) animation.getAnimatedValue();
                mTvAddCoin.setText("+" + value);
            }
        });
        coinCountAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the count finishes, the coins fly and the header updates, then the coin
                // views scale out.
                if (isDestroy()) {
                    return;
                }
                applyUserInfo(userInfo);
                hideCoinAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        coinCountAnimator.start();
    }

    /**
     * Order matters: the coins are made visible first, then the old flights are cancelled with
     * their listeners removed, so no old reset-and-hide callback hides them again.
     */
    private void applyUserInfo(UserData.UserInfo userInfo) {
        if (isDestroy() || mTaskHeaderView == null) {
            return;
        }
        showFlyCoins();

        cancelFlyAnimations();
        // Start delays are 0, 120, 240, 360 and 480 ms with 680 ms each, so the last coin lands
        // after 1160 ms.
        flyCoinToHeader(mIvFlyCoin1, 0);
        flyCoinToHeader(mIvFlyCoin2, 1);
        flyCoinToHeader(mIvFlyCoin3, 2);
        flyCoinToHeader(mIvFlyCoin4, 3);
        flyCoinToHeader(mIvFlyCoin5, 4);

        mTaskHeaderView.updateGoldInfo(userInfo, true);
    }

    /**
     * Ignores taps when the activity is gone or the tap is too fast, records the task and callback
     * for later claims, reports the tap, then routes by type: 1 and 101–103 open page 7, 2 and 104
     * open page 106, 3 and 4 are login-gated claims, 100 plays the welfare video, 299 follows the
     * task's redirect, and other types do nothing.
     */
    private void onTaskClicked(TaskData.TaskInfo taskInfo, TaskCallback callback) {
        if (taskInfo == null || getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        if (ClickUtils.isFastClick()) {
            return;
        }
        pendingCallback = callback;
        currentTask = taskInfo;
        AdReporter.reportEvent("任务中心", taskInfo.getTitle(), "");
        switch (taskInfo.getType()) {
            case 1:
                AgreementNavigator.openPage(7, getContext());
                break;
            case 101:
                AgreementNavigator.openPage(7, getContext());
                break;
            case 102:
                AgreementNavigator.openPage(7, getContext());
                break;
            case 103:
                AgreementNavigator.openPage(7, getContext());
                break;
            case 104:
                AgreementNavigator.openPage(106, getContext());
                break;
            case 2:
                AgreementNavigator.openPage(106, getContext());
                break;
            case 3:
                if (!PermissionUtil.isUserLoggedIn()) {
                    CallShowApplication.getCallShowApplication().setmCanShowStart(false);
                    PermissionRequester.instance().requestLogin(this, REQUEST_CODE_LOGIN, false);
                } else {
                    // The callback is told about success before the claim request starts;
                    // claimTaskReward tells it again once reward info arrives.
                    if (null != callback)
                        callback.onResult(true);
                    claimTaskReward();
                }
                break;
            case 4:
                if (!NotificationUtils.checkLogin(getContext())) {
                    CallShowApplication.getCallShowApplication().setmCanShowStart(false);
                    NotificationUtils.startLogin(this, REQUEST_CODE_VIP_LOGIN);
                } else {
                    if (null != callback)
                        callback.onResult(true);
                    claimSpecialTaskReward();
                }
                break;
            case 100:
                claimWelfareVideoReward();
                break;
            case 299:
                AgreementNavigator.openRedirect(getContext(), taskInfo.getRedirectDtoString(), null);
                break;
            default:
                break;
        }

    }

    /**
     * Animates one coin along the arc between startPoint and endPoint as a translation, starting
     * index × 120 ms late; on end or cancel the coin returns to its resting spot and is hidden.
     */
    private void flyCoinToHeader(final View imageView, int index) {
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArcPointEvaluator(), startPoint, endPoint);
        flyAnimators.add(valueAnimator);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(680);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isDestroy() || imageView == null) {
                    return;
                }
                PointF point = (PointF) animation.getAnimatedValue();
                imageView.setTranslationX(point.x);
                imageView.setTranslationY(point.y);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isDestroy() || imageView == null) {
                    return;
                }
                imageView.setTranslationX(0);
                imageView.setTranslationY(0);
                imageView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (isDestroy() || imageView == null) {
                    return;
                }
                imageView.setTranslationX(0);
                imageView.setTranslationY(0);
                imageView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setStartDelay(index * 120);
        valueAnimator.start();
    }
    /**
     * Listeners are dropped before cancelling, so the cancel does not run their reset-and-hide
     * callbacks; the list is then emptied for the next flight.
     */
    private void cancelFlyAnimations() {
        for (ValueAnimator animator : flyAnimators) {
            animator.removeAllListeners();
            animator.cancel();
        }
        flyAnimators.clear();
    }

    /**
     * Adds to both stored totals and refreshes: with 1000 stored, 50 earned today and 30 new
     * coins, they become 1030 and 80.
     */
    private void addCoins(long coins) {
        long total = CoinUtil.getPoint() + coins;
        CoinUtil.setPoint(total);
        long todayTotal = CoinUtil.getTodayPoint() + coins;
        CoinUtil.setTodayPoint(todayTotal);
        refreshOnVisible();
    }

    /**
     * Posts a video check-in for the given position and reloads the sign state; a missing result
     * shows a retry toast, and a positive coin amount is credited and shown in a type-2 dialog.
     */
    private void requestVideoCheckIn(int position) {
        RequestUtil.postRequest("/callshow-account/api/checkin/video", SignData.class,
                param -> param.put("position", position),
                value -> {
                    if (isDestroy()) return;
                    loadSignState();
                    SignData.SignInfo info = value.map(SignData::getData).orElse(null);
                    if (null == info) {
                        ToastUtils2.showToast("添加金币失败,请重试");
                        return;
                    }
                    if (info.getCoin() > 0) {
                        addCoins(info.getCoin());
                        if (position == 2) {
                            CommonCoinDialog.showDialog(
                                    getActivity(),
                                    "任务中心",
                                    2,
                                    info.getCoin(),
                                    true,
                                    false,
                                    null
                            );
                        } else {
                            CommonCoinDialog.showDialog(
                                    getActivity(),
                                    "任务中心",
                                    2,
                                    info.getCoin(),
                                    true,
                                    false,
                                    null
                            );
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task_center;
    }

    /**
     * Each time the fragment becomes visible it reloads everything with the reward dialogs and
     * scrolls back to the top.
     */
    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        refreshAllData(true);
        if (mScrollView != null) {
            mScrollView.scrollTo(0, 0);
        }
    }

    /**
     * initView runs first so the refresh, click and header listeners exist before any data
     * arrives.
     */
    @Override
    public void initData2(Bundle savedInstanceState) {
        initView();
        refreshAllData(false);
    }

    /**
     * The first branch needs RESULT_OK, a non-null intent and a confirmed login; the second checks
     * only the request code and the notification login state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_LOGIN && data != null) {
            if (PermissionUtil.isUserLoggedIn()) {
                claimTaskReward();
            }
        } else if (requestCode == REQUEST_CODE_VIP_LOGIN && NotificationUtils.checkLogin(getContext())) {
            claimSpecialTaskReward();
        }
    }

    /**
     * Releases the ad manager and cancels every animator with its listeners removed, so no
     * callback touches the views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().release();
        if (this.coinScaleInAnimator != null) {
            this.coinScaleInAnimator.removeAllListeners();
            this.coinScaleInAnimator.cancel();
        }
        if (this.coinScaleOutAnimator != null) {
            this.coinScaleOutAnimator.removeAllListeners();
            this.coinScaleOutAnimator.cancel();
        }
        if (this.coinCountAnimator != null) {
            this.coinCountAnimator.removeAllListeners();
            this.coinCountAnimator.cancel();
        }
        cancelFlyAnimations();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries a pending type-4 claim when the user comes back from login; the guards in
        // claimSpecialTaskReward make this a no-op otherwise.
        claimSpecialTaskReward();
        refreshOnVisible();
    }

    /**
     * Stops the section background animations when the page is hidden and refreshes the data when
     * it is shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (mTaskDaily != null && mTaskNewUserView != null) {
                mTaskDaily.stopBgAnimation();
                mTaskNewUserView.stopBgAnimation();
            }
        }
        if (isVisibleToUser) {
            refreshOnVisible();
        }
    }

    /**
     * Returns an offset from the start point, with x growing as t² and y linearly, which bends the
     * path; for start (400, 800) and end (40, 128), t = 0.5 gives (−90, −336) and t = 1 gives
     * (−360, −672), which lands the untranslated coin exactly on the end point.
     */
    public class ArcPointEvaluator implements TypeEvaluator<PointF> {

        @Override
        public PointF evaluate(float t, PointF startValue, PointF endValue) {
            float x = (endValue.x - startValue.x) * t * t;
            float y = (endValue.y - startValue.y) * t;
            PointF result = new PointF(x, y);
            return result;
        }
    }
}
