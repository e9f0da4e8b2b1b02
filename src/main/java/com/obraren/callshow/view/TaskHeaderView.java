/*
 * Drives the task page's sign-in header: a coin panel, a seven-column sign-in grid, a sign button,
 * a gift box image and a banner. Callers push state in through setSignState, refreshGoldInfo,
 * updateGoldInfo and loadBanner. setSignState stores signStateInfo, which onSignClick reads later
 * to decide whether a tap on the button or on any grid cell goes to SignActionListener as onSign
 * or onExtraReward. userInfo holds the baseline coin counts: refreshGoldInfo sets it, and a
 * count-up animation replaces it when it ends or is cancelled.
 */
package com.obraren.callshow.view;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.SignAdapter;
import com.obraren.callshow.base.base.BaseConstraintLayout;
import com.obraren.callshow.bean.BannerData;
import com.obraren.callshow.bean.SignStateData;
import com.obraren.callshow.bean.UserData;
import com.obraren.callshow.view.dialog.SignItemDecoration;

import java.util.List;
import java.util.Map;

import unnamed.AdReporter;
import unnamed.AgreementNavigator;
import unnamed.CoinUtil;
import unnamed.MainThreadHelper;
import unnamed.ImageLoader2;
import unnamed.NumberUtil;
import unnamed.Observables;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 任务页签到头部
 */
public class TaskHeaderView extends BaseConstraintLayout implements BaseQuickAdapter.OnItemClickListener {

    /**
     * 金币显示
     */
    public TextView goldCoinText;

    /**
     * 今日新增金币
     */
    public TextView todayGoldText;
    /**
     * 兑换显示
     */
    public TextView exchangeText;
    /**
     * 签到按钮
     */
    public TextView signButton;
    /**
     * 签到礼盒
     */
    public ImageView signGiftImage;
    /**
     * 签到列表
     */
    public RecyclerView signRecycler;
    /**
     * 适配器
     */
    public SignAdapter signAdapter;
    /**
     * banner图标
     */
    public ImageView bannerImage;
    /**
     * 点击监听
     */
    public SignActionListener clickListener;
    /**
     * 签到状态信息
     */
    public SignStateData.SignStateInfo signStateInfo;
    /**
     * 用户信息
     */
    public UserData.UserInfo userInfo;
    /**
     * Banner信息
     */
    public BannerData.Data bannerData;
    public MainThreadHelper uiHandler = new MainThreadHelper();
    /**
     * 旋转动画
     */
    public ObjectAnimator rotateAnimator;

    public TaskHeaderView(Context context) {
        super(context);
    }

    public TaskHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Picks the grid index of today's cell from the streak. Once today is signed it is already
     * counted, so the index is signDays - 1; otherwise today is the next cell, at signDays. For
     * example, signDays 3 gives index 2 when signed and 3 when not. signStateInfo must be
     * non-null.
     */
    private int getTodayPosition() {
        if (signStateInfo.isSignToday()) {
            return signStateInfo.getSignDays() - 1;
        }
        return signStateInfo.getSignDays();
    }

    private boolean isTodayItemReady() {
        if (signStateInfo != null && signStateInfo.getSignList() != null) {
            // True only when today's cell has state 1; a null list or a null cell gives false.
            SignStateData.SignItem item = signStateInfo.getSignList().get(getTodayPosition());
            if (item != null && item.getState() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * click handler for sign related
     */
    public void onSignClick() {
        // Nothing happens until setSignState has supplied a state.
        if (signStateInfo == null) {
            return;
        }
        // If today is signed or canSign() is false, the only action is onExtraReward, sent only
        // when today is signed and today's cell is not in state 1. Every other case in this branch
        // does nothing.
        if (signStateInfo.isSignToday() || !signStateInfo.canSign()) {
            // check today
            if (!isTodayItemReady() && signStateInfo.isSignToday()) {
                //if today done
                if (clickListener != null) {
                    clickListener.onExtraReward();
                }
            }
        } else {
            // to sign mode
            if (clickListener != null) {
                clickListener.onSign();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_task_header;
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        goldCoinText = findViewById(R.id.tv_goldcoin);
        todayGoldText = findViewById(R.id.tv_today_goldcoin);
        exchangeText = findViewById(R.id.tv_exchange);
        signButton = findViewById(R.id.btn_sign);
        signGiftImage = findViewById(R.id.iv_sign_gift);

        signRecycler = findViewById(R.id.rv_task_signin);
        bannerImage = findViewById(R.id.iv_task_center_banner);


        // Seven columns lay the sign items out in rows of seven.
        signRecycler.setLayoutManager(new GridLayoutManager(getContext(), 7));
        signRecycler.addItemDecoration(new SignItemDecoration());
        // The adapter starts without data and receives it through updateData in setSignState.
        signAdapter = SignAdapter.newInstance(null);
        // Any cell tap reaches onItemClick, which runs the same logic as the sign button and ignores the
        // position.
        signAdapter.setOnItemClickListener(this::onItemClick);

        signRecycler.setAdapter(signAdapter);


        // onClick acts on btn_sign, tv_excahnge_coin and iv_sign_gift. cl_task_signin and the
        // banner id reach only its default branch; the banner gets a working tap handler in
        // loadBanner once its image loads.
        setOnClickListener(R.id.cl_task_signin);
        setOnClickListener(R.id.btn_sign);
        setOnClickListener(R.id.tv_excahnge_coin);
        setOnClickListener(R.id.iv_sign_gift);
        setOnClickListener(R.id.iv_task_center_banner);

    }

    /**
     * Re-reads total and today's coins from CoinUtil and writes all three labels. The exchange
     * line converts at 10000 coins per yuan to two decimals, so 12345 coins shows ≈1.23元.
     */
    public Runnable goldRefreshTask = () -> {
        Observables.just(goldCoinText).subscribe(textView -> {
            long totalCoin = CoinUtil.getTotalCoin();
            long todayCoin = CoinUtil.getTodayCoin();
            goldCoinText.setText(String.valueOf(totalCoin));
            exchangeText.setText("≈" + NumberUtil.formatDecimal(totalCoin / 10000d, 2) + "元");
            todayGoldText.setText(String.valueOf(todayCoin));
        });
    };

    @SuppressLint("SetTextI18n")
    public void startGoldRefresh() {
        // Cancelling before posting again means a burst of calls leads to one refresh, 600 ms
        // after the last call.
        MainThreadHelper.cancel(goldRefreshTask);
        MainThreadHelper.postDelayed(goldRefreshTask, 600);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(int viewId) {
        switch (viewId) {
            case R.id.tv_excahnge_coin: {
                AgreementNavigator.openExchange(getContext());
                break;
            }
            case R.id.btn_sign: {
                onSignClick();
                break;
            }

            case R.id.iv_sign_gift:
            default:
                break;
        }

        // Runs after the switch, so the exchange text reports the gift box event as well as
        // opening the exchange.
        if (viewId == R.id.tv_excahnge_coin || viewId == R.id.iv_sign_gift) {
            // report gift box clicked
            AdReporter.reportEvent("任务中心", "签到宝箱", "");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners are removed before cancel so the cancelled count-up does not write userInfo
        // after the view has left the window.
        if (countAnimator != null) {
            countAnimator.removeAllListeners();
            countAnimator.cancel();
        }
        cancelRotateAnimation();
    }

    private void cancelRotateAnimation() {
        // Acts only on a started animator. end() snaps rotation to the last keyframe value, 0,
        // which leaves the gift box upright. Clearing the field makes startGiftShake build a fresh
        // animator next time.
        if (rotateAnimator != null && rotateAnimator.isStarted()) {
            rotateAnimator.end();
            rotateAnimator.cancel();
            rotateAnimator.removeAllListeners();
            rotateAnimator = null;
        }
    }

    public void refreshGoldInfo(UserData.UserInfo userInfo) {
        // A null goldCoinText means init has not bound the views yet. Besides the text, this
        // stores userInfo as the baseline that updateGoldInfo counts from.
        if (userInfo == null || goldCoinText == null) {
            return;
        }
        this.userInfo = userInfo;
        goldCoinText.setText(String.valueOf(this.userInfo.getPoint()));
        exchangeText.setText("≈" + NumberUtil.formatDecimal(this.userInfo.getPoint() / 10000d, 2) + "元");
        todayGoldText.setText(String.valueOf(this.userInfo.getTodayPoint()));
    }

    /**
     * 加载banner
     *
     * @param bannerDataMap Banner数据
     */
    public void loadBanner(Map<String, List<BannerData.BannerInfo>> bannerDataMap, String key, boolean refreshSkip) {
        // Returns without change unless the key maps to a non-empty list whose first banner has a
        // non-null first picture URL. Only that URL is shown.
        if (bannerDataMap == null || key == null || !bannerDataMap.containsKey(key) || bannerDataMap.get(key).isEmpty())
            return;
        if (bannerDataMap.get(key) == null || bannerDataMap.get(key).get(0) == null || bannerDataMap.get(key).get(0).getPicUrlList().get(0) == null)
            return;

        String url = bannerDataMap.get(key).get(0).getPicUrlList().get(0);
        if (url == null) {
            return;
        }

        bannerImage.setVisibility(View.VISIBLE);
        ImageLoader2.load(bannerImage, url, getContext(), new RequestListener<GifDrawable>() {


            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // The tap handler is attached only once the image is ready. It looks up the first
                // banner in the map again at tap time to build the redirect.
                bannerImage.setOnClickListener(view -> {
                    AgreementNavigator.openRedirect(getContext(), bannerDataMap.get(key).get(0).getRedirectDtoString(), null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                // Returning false lets Glide go on to set the image on the target as usual.
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }
        });

    }

    public ValueAnimator countAnimator;

    public void updateGoldInfo(UserData.UserInfo newUserInfo, boolean fromLocalBadge) {
        // Needs userInfo as the baseline, so refreshGoldInfo must have run first; otherwise the
        // call is ignored.
        if (newUserInfo == null || userInfo == null) {
            return;
        }

        if (fromLocalBadge) {
            // A running count-up is dropped with its listeners removed first, so its cancel
            // callback does not swap in its userInfo. The new count-up then starts from the
            // baseline still held.
            if (countAnimator != null) {
                countAnimator.removeAllListeners();
                countAnimator.cancel();
            }

            // Counts today's gain from 0 to the difference, linearly over 480 ms after a 200 ms
            // delay. For example, a baseline of 1000 points and 50 today, with new values 1200 and
            // 250, counts 0..200. At 100 the labels show 1100, ≈0.11元 and 150.
            countAnimator = ValueAnimator.ofInt(0, newUserInfo.getTodayPoint() - userInfo.getTodayPoint());
            countAnimator.setInterpolator(new LinearInterpolator());
            countAnimator.setDuration(480);
            countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                @SuppressLint("SetTextI18n")
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (goldCoinText == null) {
                        return;
                    }

                    int newAdd = (int) animation.getAnimatedValue();
                    // total gold add
                    int goldCoin = userInfo.getPoint() + newAdd;
                    // When the new total is below the baseline, the total shows the new value at
                    // once, while today's count still animates.
                    if (newUserInfo.getPoint() < userInfo.getPoint()) {
                        // set true
                        goldCoin = newUserInfo.getPoint();
                    }
                    // today gold add
                    int todayCoin = userInfo.getTodayPoint() + newAdd;
                    // to set
                    goldCoinText.setText(String.valueOf(goldCoin));
                    exchangeText.setText("≈" + NumberUtil.formatDecimal(goldCoin / 10000d, 2) + "元");
                    todayGoldText.setText(String.valueOf(todayCoin));
                }
            });
            countAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    userInfo = newUserInfo;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // reset as final
                    userInfo = newUserInfo;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            countAnimator.setStartDelay(200);
            countAnimator.start();
        } else {
            // Without the badge flag the numbers are set directly, with no animation.
            refreshGoldInfo(newUserInfo);
        }
    }

    /**
     * 设置签到状态
     *
     * @param signState 签到状态信息
     */
    public void setSignState(SignStateData.SignStateInfo signState) {
        // A null state leaves the previous state and button unchanged.
        if (signState == null) {
            return;
        }

        this.signStateInfo = signState;
        signAdapter.updateData(this.signStateInfo);

        // signed today or cannot sign
        if (signStateInfo.isSignToday() || !signStateInfo.canSign()) {
            // The button mirrors onSignClick. It shows 额外奖励, enabled, when today is signed and
            // today's cell is not in state 1; 明日再来, disabled, in the other signed or not-allowed
            // cases; and 立即签到, enabled, when signing is open.
            if (!isTodayItemReady() && signStateInfo.isSignToday()) {
                signButton.setEnabled(true);
                signButton.setText("额外奖励");
            } else {
                signButton.setText("明日再来");
                signButton.setEnabled(false);
                // 取消摇晃
                cancelRotateAnimation();
            }
        } else {
            // 显示立即签到
            signButton.setEnabled(true);
            signButton.setText("立即签到");
        }
    }

    private void setAutoSizeText(TextView textView, int min, int max) {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView,
                min,
                max, 1, TypedValue.COMPLEX_UNIT_SP);
    }

    /**
     * 签到操作监听
     */
    public interface SignActionListener {
        /**
         * 任务中心打开
         */
        void onTaskCenterOpen();

        /**
         * 签到回调
         */
        void onSign();

        /**
         * 签到宝箱回调
         */
        void onSignGiftOpen();

        /**
         * 额外奖励回调
         */
        void onExtraReward();
    }

    public void setClickListener(SignActionListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onSignClick();
    }

    /**
     * Swings the gift box to -40 and 40 degrees alternately every 150 ms of the 1500 ms cycle and
     * back to 0 at the end, repeating until cancelRotateAnimation ends it. An existing animator
     * that was never started is reused with its original target.
     */
    private void startGiftShake(ImageView giftImage) {
        cancelRotateAnimation();
        PropertyValuesHolder keyframe = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -40f),
                Keyframe.ofFloat(.2f, 40f),
                Keyframe.ofFloat(.3f, -40f),
                Keyframe.ofFloat(.4f, 40f),
                Keyframe.ofFloat(.5f, -40f),
                Keyframe.ofFloat(.6f, 40f),
                Keyframe.ofFloat(.7f, -40f),
                Keyframe.ofFloat(.8f, 40f),
                Keyframe.ofFloat(.9f, -40f),
                Keyframe.ofFloat(1f, 0f));

        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofPropertyValuesHolder(giftImage, keyframe);
            rotateAnimator.setDuration(1500);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }
        rotateAnimator.start();
    }
}
