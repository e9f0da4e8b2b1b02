/*
 * Drives one page of a video theme list: it shows the theme's cover, call buttons, like and share
 * controls, and toggles a preview mode when the video is tapped. The preview flag and the mute
 * flag are static, so every VideoItemView shares them. A toggle flips the preview flag, asks the
 * adapter to reset video states, and rebinds every other row so all pages show the same mode; it
 * then posts event-bus messages. A double tap likes the bound theme and plays a Lottie animation.
 * Player events reach the page through playerListener, which setPlayerView registers on a
 * VideoPlayerView.
 */
package com.obraren.callshow.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.ThemeDetailsAdapter;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseConstraintLayout;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.base.view.LoadingView;

import unnamed.PermissionUtil;
import unnamed.AdReporter;
import unnamed.EventMessage;
import unnamed.DisplayUtils;
import unnamed.StatsReporter;
import unnamed.EventMessage2;
import unnamed.ThemeManager;
import unnamed.EventBusHelper;
import unnamed.GuideHelper;
import unnamed.Observables;
import unnamed.SdkSwitchHelper;

/**
 * 视频视图控制器
 */
public class VideoItemView extends BaseConstraintLayout {

    /**
     * Tags the EventMessage posts from togglePreview with a value taken from this class name.
     */
    public static final int TAG_HASH = VideoItemView.class.getSimpleName().hashCode();

    /** 当前是否处于预览模式 */
    public static boolean isPreviewingState = false;
    /** 当前视频是否处于静音状态 */
    public static boolean isMute = false;

    /**
     * Assigned only by setPlayerView; togglePreview and unregisterPlayerListener check it for null
     * before using it.
     */
    public VideoPlayerView playerView;

    /**
     * Player callbacks are filtered by the position they carry. With this page at position 3,
     * onBufferingStarted(4) does nothing, while onFirstFrameRendered(3) hides the cover.
     */
    public VideoPlayerView.VideoPlayerListener playerListener = new VideoPlayerView.VideoPlayerListener() {
        @Override
        public void onPlayerReady() {
        }

        @Override
        public void onFirstFrameRendered(int position) {
            if (position == VideoItemView.this.position) {
                coverView.setVisibility(INVISIBLE);
            }
        }

        @Override
        public void onBufferingStarted(int position) {
            if (position == VideoItemView.this.position) {
                loadingView.showLoading("视频缓冲中...");
            }
        }

        @Override
        public void onBufferingFinished(int position) {
            if (position == VideoItemView.this.position) {
                loadingView.hide();
            }
        }

        @Override
        public void onPlayerStopped() {

        }
    };
    public ImageView voiceSwitchView;
    public TextView setShowPreviewView;
    public TextView shareView;
    public TextView setShowTextPrimary;
    public TextView setShowTextSecondary;
    public LottieAnimationView likeAnimView;
    public ImageView coverView;
    /**
     * Built in init after the touch listener is set; the listener reads this field at touch time,
     * so it only has to exist before the first touch.
     */
    public GestureDetector gestureDetector;
    /**
     * Adapter position set by bind; it filters player callbacks and splits the refresh range in
     * notifyItemsChanged.
     */
    public int position;
    public ImageView answerIconView;
    public TranslateAnimation swipeAnimation;
    public ThemeData themeData;
    public Group callGroup;
    public Group authorGroup;
    public Group setShowGroup;
    public View pauseView;
    public LoadingView loadingView;
    /**
     * Page label passed to AdReporter when preview is entered; applyHomeRecommendStyle replaces
     * it.
     */
    public String pageName = "视频详情页";
    public View bottomBaseLine;
    /**
     * Set only by applyHomeRecommendStyle. It changes the share event id, enables stats reporting
     * in setShowRecommendTab, and alters the setShowGroup rule in bind.
     */
    public boolean isHomeRecommend;
    /**
     * Set only in getLayoutId when the hide layout is chosen; while it is true, togglePreview
     * returns at once.
     */
    public boolean isHideMode = false;
    /**
     * togglePreview calls resetVideoStates on it without a null check, so setVideoAdapter must run
     * before the first tap outside hide mode.
     */
    public ThemeDetailsAdapter adapter;

    public VideoItemView(Context context) {
        super(context);
    }

    public VideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * setShowTextPrimary and setShowTextSecondary point to the same view id. Only one of them is
     * assigned, depending on isStoreCheckHide, and the other stays null.
     */
    @Override
    public void init(Context context, AttributeSet attrs) {
        View videoParentView = findViewById(R.id.view_video_item_video_parent);
        videoParentView.setClickable(true);
        videoParentView.setFocusable(true);
        // Every touch on the video area goes to gestureDetector, and its result tells the view
        // whether the event was consumed.
        videoParentView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap only likes: ThemeManager.like is skipped when the theme is already
                // liked. The icon and count are then redrawn from getLike, and the animation plays
                // when it reports liked.
                if (themeData != null) {
                    if (!themeData.getLike()) {
                        ThemeManager.like(themeData);
                    }
                    TextView likeViewTemp = (TextView) findViewById(R.id.view_video_item_like);
                    // Picks one of four icons, liked or not, each with a variant used when
                    // isStoreCheckHide is true. For example, liked with that flag set gives
                    // ic_video_like_sel_hide.
                    int likeIconResTemp = themeData.getLike() ? CallShowApplication.getCallShowApplication().isStoreCheckHide() ? R.mipmap.ic_video_like_sel_hide : R.mipmap.ic_video_like_sel : CallShowApplication.getCallShowApplication().isStoreCheckHide() ? R.mipmap.ic_video_like_nor_hide : R.mipmap.ic_video_like_nor;
                    likeViewTemp.setText(themeData.formatLikeCount());
                    likeViewTemp.setCompoundDrawablesRelativeWithIntrinsicBounds(0, likeIconResTemp, 0, 0);
                    if (themeData.getLike()) {
                        showLikeAnimation();
                    }
                    AdReporter.reportClick("视频详情页", "收藏", "");
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onClick(R.id.view_video_item_video_parent);
                return true;
            }
        });
        likeAnimView = findViewById(R.id.view_video_item_like_anim);
        voiceSwitchView = (ImageView) findViewById(R.id.view_video_item_voice_switch);
        coverView = (ImageView) findViewById(R.id.view_video_item_cover);
        callGroup = (Group) findViewById(R.id.view_video_item_call_group);
        authorGroup = (Group) findViewById(R.id.view_video_item_author_group);
        setShowGroup = (Group) findViewById(R.id.view_video_item_set_show_group);
        setShowPreviewView = (TextView) findViewById(R.id.view_video_item_set_show_preview);
        shareView = (TextView) findViewById(R.id.view_video_item_share);
        setOnClickListener(R.id.view_video_item_share);
        setOnClickListener(R.id.view_video_item_hangup);
        setOnClickListener(R.id.view_video_item_answer);
        setOnClickListener(R.id.view_video_item_ring);
        setOnClickListener(R.id.view_video_item_wallpaper);
        answerIconView = (ImageView) findViewById(R.id.view_video_item_answer);
        pauseView = findViewById(R.id.view_video_item_pause);
        bottomBaseLine = findViewById(R.id.bottom_base_line);
        loadingView = findViewById(R.id.loading_view);
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            setShowTextPrimary = (TextView) findViewById(R.id.view_video_item_set_show);
        } else {
            setShowTextSecondary = (TextView) findViewById(R.id.view_video_item_set_show);
        }
    }

    @Override
    public int getLayoutId() {
        if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            if (PermissionUtil.isNatureTrial()) {
                return R.layout.item_theme_detail_trial_nature;
            }
            isHideMode = true;
            return R.layout.item_theme_detail_hide;
        }
        return R.layout.item_theme_detail;
    }

    /**
     * Reads the static flag, so every instance returns the same value.
     */
    public boolean isPreviewing() {
        return isPreviewingState;
    }

    public static boolean isPlayingPreview() {
        return isPreviewingState;
    }

    public static boolean isMuted() {
        return isMute;
    }

    public static void setIsMute(boolean isMute) {
        VideoItemView.isMute = isMute;
    }

    /**
     * 切换预览状态
     */
    private void togglePreview() {
        // setPreviewState reads the static flag rather than its argument, so the flag is changed
        // before it is called in both branches. Entering preview first lifts the player's
        // suspension and hides the pause icon.
        if (isHideMode) {
            return;
        }
        if (isPreviewingState) {
            // 取消预览模式
            isPreviewingState = false;
            // Resetting states and refreshing the other rows makes them rebind and pick up the new
            // shared flag.
            adapter.resetVideoStates();
            notifyItemsChanged();
            setPreviewState(true);
            EventBusHelper.getInstance().post(new EventMessage(TAG_HASH, true));
            EventBusHelper.getInstance().post(new EventMessage2(19));
            setShowRecommendTab(true);
        } else {
            // 进入预览模式
            if (playerView != null && themeData != null) {
                pauseView.setVisibility(GONE);
                playerView.setPlaybackAllowed(true);
            }
            isPreviewingState = true;
            adapter.resetVideoStates();
            notifyItemsChanged();
            setPreviewState(false);
            AdReporter.reportClick(pageName, "点击预览按钮", "");
            EventBusHelper.getInstance().post(new EventMessage(TAG_HASH, false));
            EventBusHelper.getInstance().post(new EventMessage2(18));
            setShowRecommendTab(false);
        }
    }

    private void setShowRecommendTab(boolean showRecommendTab) {
        if (!isHomeRecommend) {
            return;
        }
        // Reports only on the home recommend page: 10 when leaving preview, 11 when entering it.
        StatsReporter.reportEvent(showRecommendTab ? 10 : 11);
    }

    @Override
    public void onClick(int id) {
        // Single taps on the video area arrive here from onSingleTapConfirmed rather than from a
        // click listener.
        if (id == R.id.view_video_item_video_parent) {
            togglePreview();
        } else if (id == R.id.view_video_item_share) {
            if (getContext() != null && themeData != null) {
                // The posted event id depends on the host page: 25 on home recommend, 24
                // elsewhere.
                int eventId = isHomeRecommend ? 25 : 24;
                EventBusHelper.getInstance().post(new EventMessage<ThemeData>(eventId, themeData));
                AdReporter.reportClick("视频详情页", "分享", "");
            }
        } else if (id == R.id.view_video_item_set_preview) {
            togglePreview();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endlessly repeating answer-icon animation when the view leaves the window.
        cancelSwipeAnimation();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cover is shown on each attach and hidden again only when the player reports the
        // first frame for this position.
        if (coverView != null) {
            coverView.setVisibility(VISIBLE);
        }
    }

    /**
     * 绑定视频播放器视图
     *
     * @param playerView 视频播放器视图
     */
    public void setPlayerView(VideoPlayerView playerView) {
        // addListener appends to a plain list, so calling this twice with the same player
        // registers playerListener twice. pauseView must already be set by init.
        pauseView.setVisibility(GONE);
        this.playerView = playerView;
        this.playerView.addListener(playerListener);
    }

    /**
     * 根据当前预览状态更新各视图的显示
     */
    public void setPreviewState(boolean isPreviewState) {
        // Returns early when callGroup already matches the shared flag, so the swipe animation is
        // not restarted. In preview, the call buttons show and the author and set-show groups
        // hide; outside preview it is the reverse.
        if (callGroup.getVisibility() == (isPreviewingState ? VISIBLE : GONE)) {
            return;
        }
        callGroup.setVisibility(isPreviewingState ? VISIBLE : GONE);
        authorGroup.setVisibility(isPreviewingState ? GONE : VISIBLE);
        if (setShowGroup != null) {
            setShowGroup.setVisibility(isPreviewingState ? GONE : VISIBLE);
        }

        if (isPreviewingState) {
            startSwipeAnimation();
        } else {
            cancelSwipeAnimation();
        }
    }

    private void startSwipeAnimation() {
        // Built once and reused. It moves the answer icon up 100 px in 200 ms and back, repeating
        // until cancelled.
        if (swipeAnimation == null) {
            swipeAnimation = new TranslateAnimation(0, 0, 0, -100);
            swipeAnimation.setInterpolator(new AccelerateInterpolator());
            swipeAnimation.setDuration(200);
            swipeAnimation.setRepeatCount(Animation.INFINITE);
            swipeAnimation.setRepeatMode(Animation.REVERSE);
        }
        answerIconView.startAnimation(swipeAnimation);
    }

    private void cancelSwipeAnimation() {
        // cancel stops the animation object and clearAnimation detaches it from the icon. Nothing
        // is done if the animation was never built.
        if (swipeAnimation != null) {
            swipeAnimation.cancel();
            answerIconView.clearAnimation();
        }
    }

    public void setVideoAdapter(ThemeDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 播放点赞动画
     */
    public void showLikeAnimation() {
        // The toast shows only while the stored hint count is 0 or 1, and the count grows on every
        // call.
        if (SdkSwitchHelper.getLikeHintCount() < 2) {
            Toast.makeText(getContext(), "可以在‘设置-我喜欢的’查看喜欢的视频", Toast.LENGTH_SHORT).show();
        }
        SdkSwitchHelper.incrementLikeHintCount();
        if (likeAnimView != null) {
            likeAnimView.setAnimation("lottie/like_anim.json");
            likeAnimView.setImageAssetsFolder("lottie/likeanim");
            likeAnimView.setVisibility(VISIBLE);
            likeAnimView.playAnimation();
            // A listener is added on each call; each one hides the view when the animation ends.
            likeAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    likeAnimView.setVisibility(GONE);
                }
            });
        }
    }

    /**
     * 通知RecyclerView的adapter刷新当前视频VH以外的元素。
     */
    public void notifyItemsChanged() {
        // Refreshes the rows before and after this page, skipping the page itself. With position 2
        // and 5 items, rows 0–1 are notified, then a range starting at 3 of size 5 − 3 + 1 = 3.
        if (adapter != null) {
            int itemCount = adapter.getItemCount();

            int firstPartSize = position - 0;
            if (firstPartSize > 0) {
                adapter.notifyItemRangeChanged(0, firstPartSize);
            }

            int secondStartIndex = position + 1;
            int secondPartSize = itemCount - secondStartIndex + 1;
            if (secondPartSize > 0) {
                adapter.notifyItemRangeChanged(secondStartIndex, secondPartSize);
            }
        }
    }

    /**
     * 从播放器中移除本视图的监听
     */
    public void unregisterPlayerListener() {
        if (playerView != null && playerListener != null) {
            playerView.removeListener(playerListener);
        }
    }

    public void setSetShowGroupVisibility(int visibility) {
        if (setShowGroup != null) {
            setShowGroup.setVisibility(visibility);
        }
    }

    public void updateVoiceSwitchIcon() {
        // Reads the shared static flag, so call it after toggleMute to redraw the icon.
        voiceSwitchView.setImageResource(isMute ? R.mipmap.ic_view_video_item_voice_close : R.mipmap.ic_view_video_item_voice_open);
    }

    public void applyHomeRecommendStyle() {
        // bind reads isHomeRecommend, so this should run before bind for the set-show rule to
        // apply.
        this.pageName = "首页-推荐";
        isHomeRecommend = true;
        findViewById(R.id.view_video_item_back).setVisibility(GONE);
        voiceSwitchView.setVisibility(GONE);

        ConstraintLayout.LayoutParams layoutParams = (LayoutParams) bottomBaseLine.getLayoutParams();
        // Raises the bottom guide line by a 34 dp margin; requestLayout makes the new margin take
        // effect.
        layoutParams.bottomMargin = DisplayUtils.dp2px(bottomBaseLine.getContext(), 34);
        bottomBaseLine.requestLayout();
    }

    public void toggleMute() {
        // Flips only the shared flag; the player volume and the icon are changed by their own
        // calls.
        isMute = !isMute;
    }

    public void updateLikeState() {
        if (themeData != null) {
            // Unlike the double-tap path, this calls ThemeManager.like every time, then reads
            // getLike to pick the icon, the animation and the report label.
            ThemeManager.like(themeData);
            TextView likeViewTemp = (TextView) findViewById(R.id.view_video_item_like);
            int likeIconResTemp = themeData.getLike() ? CallShowApplication.getCallShowApplication().isStoreCheckHide() ? R.mipmap.ic_video_like_sel_hide : R.mipmap.ic_video_like_sel : CallShowApplication.getCallShowApplication().isStoreCheckHide() ? R.mipmap.ic_video_like_nor_hide : R.mipmap.ic_video_like_nor;
            likeViewTemp.setText(themeData.formatLikeCount());
            likeViewTemp.setCompoundDrawablesRelativeWithIntrinsicBounds(0, likeIconResTemp, 0, 0);
            if (themeData.getLike()) {
                showLikeAnimation();
            }
            AdReporter.reportClick("视频详情页", themeData.getLike() ? "收藏" : "取消收藏", "");
        }
    }

    public void updateSetShowText(boolean animated) {
        // Both labels follow getCurrentTheme, so themeData must be bound first. The preview label
        // uses a shorter text when isStoreCheckHide is true.
        Observables.of(setShowTextSecondary).applyTo(v -> {
            v.setText(themeData.getCurrentTheme() ? "当前主题" : "设为来电秀");
        });
        Observables.of(setShowPreviewView).applyTo(v -> {
            v.setText(themeData.getCurrentTheme() ? "当前主题" : CallShowApplication.getCallShowApplication().isStoreCheckHide() ? "设来电秀" : "设为来电秀");
        });
    }

    public void bind(ThemeData themeData, int position) {
        this.position = position;
        this.themeData = themeData;
        if (!CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            // Share shows only outside preview and when the theme has a ring URL;
            // TextUtils.isEmpty treats null as empty.
            this.shareView.setVisibility(!isPreviewingState && !TextUtils.isEmpty(themeData.getRingUrl()) ? VISIBLE : GONE);
        }
        if (setShowGroup != null) {
            // && binds tighter than ||. For example, position 0 on a page that is not home
            // recommend, with the guide showing, gives INVISIBLE; any page in preview does too.
            // When isStoreCheckHide is true the result is then overridden: set-show is visible and
            // the call buttons are hidden.
            this.setShowGroup.setVisibility(!isHomeRecommend && position == 0 && GuideHelper.isGuideShowing() || isPreviewingState ? INVISIBLE : VISIBLE);
            if (CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
                setShowGroup.setVisibility(VISIBLE);
                callGroup.setVisibility(GONE);
            }
        }
    }

    /**
     * Whether the incoming-call preview, which carries the red packet, is showing.
     */
    public boolean hasRedPackage() {
        return isPreviewing();
    }

    public static boolean isMute() {
        return isMuted();
    }

    /**
     * Likes or unlikes the bound theme and shows the new state.
     */
    public void toggleLike() {
        updateLikeState();
    }
}
