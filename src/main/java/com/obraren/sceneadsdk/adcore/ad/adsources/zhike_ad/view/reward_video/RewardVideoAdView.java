/*
 * Shows a full-screen rewarded video ad. bindAd stores the ad plan, posts bindMaterial to fill in
 * the title, logo and button, and arms a ten-second timeout. When the SurfaceView's surface is
 * created, surfaceCallback calls loadVideo. loadVideo takes a prepared player from
 * VideoCacheManager, or builds one fed by a local cached file or the network URL and prepares it
 * asynchronously; onPrepared then starts playback and resumes the presenter. The presenter drives
 * the countdown, skip and close through the RewardVideoView callbacks. The flags prepared,
 * timedOut, playbackCompleted and windowVisible are shared by these callbacks and decide when
 * playback may start or pause.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.view.reward_video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.MaterialDto;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.installReminder.InstallReminderManager;
import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.DownloadManager;
import unnamed.ImageLoader;
import unnamed.AgreementNavigator;
import unnamed.MainThreadHelper;
import unnamed.RewardAdHost;
import unnamed.RewardVideoAd;
import unnamed.RewardVideoPresenter;
import unnamed.RewardVideoPresenterImpl;
import unnamed.RewardVideoView;
import unnamed.VideoCacheManager;
import unnamed.VideoControl;

/**
 * Acts at once as the view, the MediaPlayer listener for every callback it registers, and the
 * RewardVideoView that the presenter calls back into.
 */
public class RewardVideoAdView extends FrameLayout implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
    MediaPlayer.OnVideoSizeChangedListener, View.OnClickListener, VideoControl, RewardVideoView {
    /** 播放器 */
    public MediaPlayer mediaPlayer;
    /** surface view 控件 */
    public SurfaceView surfaceView;
    /** 恢复播放时跳转到的位置 */
    public int seekPosition = 0;
    /** surface view的holder */
    public SurfaceHolder surfaceHolder;

    /** 是否播放完成 */
    public boolean playbackCompleted;
    /** 加载中 */
    public ProgressBar loadingBar;
    /** 倒计时的数字 */
    public TextView countdownView;
    /** 视频区域 */
    public View videoView;
    /** 视频/蒙层 */
    public View videoExtView;
    /** 标题 */
    public TextView titleView;
    /** logo */
    public ImageView logoView;
    /** 副标题 */
    public TextView subTitleView;
    /** 按钮 */
    public TextView actionButton;
    /** 关闭按钮 */
    public View closeView;
    /** 结束页图片，显示捕获的最后一帧画面 */
    public ImageView endPageImage;
    /** 窗口是否可见 */
    public boolean windowVisible;
    /** 触摸点的Y坐标 */
    public float touchY;
    /**
     * Set only by bindAd; onClick and showResultPage read it, so they rely on bindAd having
     * received non-null data.
     */
    public AdPlanDto adPlan;
    public MaterialDto material;
    /**
     * Stays null when the view is built from XML; the close button calls its close only when it is
     * set.
     */
    public RewardAdHost parentCallback = null;
    public RewardVideoAd.Listener listener = null;
    /** 是否准备播放了 */
    public boolean prepared;
    public RewardVideoPresenter presenter;

    /**
     * Builds the view with the host's context, then keeps the host so the close button can ask it
     * to close.
     */
    public RewardVideoAdView(RewardAdHost iFullScreenVideo) {
        this(iFullScreenVideo.getContext(), null);
        parentCallback = iFullScreenVideo;
    }

    /** 拿到点击坐标的文案 */
    private String getClickPosition() {
        // touchY is the raw Y of the last touch. A touch above 80dp from the top counts as the
        // video top; one above the top edge of videoExtView counts as the middle-lower video;
        // anything else counts as the bottom bar. For example, at density 3, 80dp is 240px, so a
        // touch at y=200 returns the top label.
        if (PxUtils.dip2px(80) > touchY) {
            return "视频顶部";
        }
        if (videoExtView.getTop() > touchY) {
            return "视频中下部";
        }
        return "底部导航信息栏";
    }

    /** 结果页是否已展示 */
    public boolean resultShown = false;

    public RewardVideoAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Views are inflated before the presenter is created, so the presenter gets a fully built view
     * as its RewardVideoView.
     */
    public RewardVideoAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews(context);
        this.rewardGranted = false;

        this.presenter = new RewardVideoPresenterImpl(this);
    }

    /** 初始化surface holder */
    private void initSurfaceHolder() {
        // surfaceView 是外部的载体，mediaPlayer 通过 surfaceHolder 渲染到上面
        // 两者的关联由 surfaceHolder 的 surfaceCallback 回调来桥接
        this.surfaceHolder = this.surfaceView.getHolder();
        // Keeps the screen from sleeping while this surface is shown, so a long video is not cut
        // off by the display timeout.
        this.surfaceHolder.setKeepScreenOn(true);
        // Registering the callback is what starts loading: surfaceCreated calls loadVideo once the
        // surface exists.
        this.surfaceHolder.addCallback(surfaceCallback);
    }

    /**
     * Runs posted from bindAd. It shows the loading bar and resets prepared to false. Making the
     * surface visible creates it, and that in turn starts loading the video.
     */
    private void bindMaterial() {
        videoExtView.setVisibility(VISIBLE);
        LogUtils.logi(null, "视频链接：" + material.getVideo());

        // 初始化填充信息
        loadingBar.setVisibility(VISIBLE);
        prepared = false;

        surfaceView.setVisibility(VISIBLE);
        initSurfaceHolder();

        ImageLoader.with(logoView).load(material.getIcons()).into(logoView);
        if (!TextUtils.isEmpty(material.getLabel())) {
            titleView.setText(material.getLabel());
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
        // When the material has no button text, the text from the layout is kept.
        if (!TextUtils.isEmpty(material.getButton())) {
            actionButton.setText(material.getButton());
        }

        if (!TextUtils.isEmpty(material.getDetail())) {
            subTitleView.setText(material.getDetail());
            subTitleView.setVisibility(VISIBLE);
        } else {
            subTitleView.setVisibility(GONE);
        }
    }

    /** 视频链接 */
    public String videoUrl;

    /**
     * Sources are tried in this order: a player already prepared in the cache, then a file cached
     * on disk, then the network URL. An empty URL only logs and returns, creating no player; the
     * ten-second timeout then shows the close button.
     */
    private void loadVideo() throws IOException {
        if (null != this.listener) {
            this.listener.onVideoLoading();
        }

        if (TextUtils.isEmpty(this.videoUrl)) {
            LogUtils.loge(null, "视频连接为空");
            return;
        }

        VideoCacheManager manager = VideoCacheManager.getInstance(getContext());
        if (manager.hasPreparedPlayer(this.videoUrl)) {
            // 有缓存播放器，那么就不要管数据源了
            LogUtils.logi(null, "peed mediaPlayer from cache " + this.videoUrl);
            // Returns before prepareAsync, so the cached player is used exactly as the cache hands
            // it over.
            this.createPlayer(true);
            this.cachedUrl = this.videoUrl;
            return;
        }

        if (manager.hasLocalCache(this.videoUrl)) {
            String localPath = manager.getLocalCachePath(this.videoUrl);
            Uri uri = Uri.parse(localPath);
            LogUtils.logi(null, "load video from local cache");
            this.createPlayer(false);
            this.mediaPlayer.setDataSource(getContext(), uri);
            // cachedUrl records the path actually given to the player; captureLastFrame later
            // reads its frames from this path.
            this.cachedUrl = localPath;
        } else {
            LogUtils.logi(null, "load video from net by init :" + this.videoUrl);
            this.createPlayer(false);
            this.mediaPlayer.setDataSource(this.videoUrl);
            this.cachedUrl = this.videoUrl;
        }

        // Preparation runs asynchronously; playback resumes in onPrepared, unless the timeout has
        // already fired.
        this.mediaPlayer.prepareAsync();
    }

    /**
     * Calls stop only when the player is prepared and playing. Removing the surface callback keeps
     * a later surface re-creation from reloading the video or restarting it.
     */
    private void stopPlayback() {
        if (prepared && mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
        }
        surfaceView.getHolder().removeCallback(surfaceCallback);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The first report of 100 percent buffering starts caching the video to disk, once. The
        // cacheStarted flag blocks repeats, and the application context is used so the cache does
        // not hold this view.
        if (percent == 100 && !this.cacheStarted) {
            this.cacheStarted = true;
            // 缓冲完成后开始缓存视频
            if (!TextUtils.isEmpty(this.videoUrl)) {
                VideoCacheManager.getInstance(SceneAdSdk.getApplication()).cacheVideo(this.videoUrl);
            } else {
                LogUtils.logw(null, "cache video url is null or empty");
            }
        }
        LogUtils.logi(null, "onBufferingUpdate " + percent);
    }

    /** 是否已开始缓存视频 */
    public boolean cacheStarted = false;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (null != this.listener) {
            this.listener.onAdClick(this.getClickPosition(), this.presenter.getProgress());
        }

        if (this.adPlan.isDownload() && adPlan.getResourceDto().getPackageName() != null) {
            DownloadManager.getInstance(this.getContext()).startDownload(this.adPlan.getResourceDto().getPackageName(), this.adPlan);
            // 安装提醒
            InstallAppData installAppData = new InstallAppData();
            installAppData.setPackageName(this.adPlan.getResourceDto().getPackageName());
            if (adPlan.getOriginAdInfo() != null) {
                // 把广告类型 来源 以及资源id传下去
                installAppData.setAdType(this.adPlan.getOriginAdInfo().getAdType());
                installAppData.setAdSource(this.adPlan.getOriginAdInfo().getAdSource());
                installAppData.setAdResourceId(this.adPlan.getOriginAdInfo().getAd_source_id());
                // Appending an empty string turns the placement value into the String that
                // InstallAppData takes.
                installAppData.setAdPlacement(this.adPlan.getOriginAdInfo().getAdPlacement() + "");
            }
            InstallReminderManager.getInstance().scan(installAppData);
        }
        AgreementNavigator.openLaunch(getContext(), this.adPlan.getResourceDto().getLaunch());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtils.logi(null, "onCompletion====");
        // Acts only when the player was prepared and has really stopped. Setting playbackCompleted
        // stops surfaceCreated and visibility changes from starting the video again. It then
        // captures the end frame and tells the presenter.
        if (prepared && !mp.isPlaying()) {
            playbackCompleted = true;
            LogUtils.logi(null, "onCompletion delay show end page ");

            if (null != this.listener) {
                this.listener.onVideoFinish();
            }
            this.captureLastFrame();

            this.presenter.onComplete();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops playback and cancels any stored rotation animations. The player itself is released
        // only by releaseResources.
        this.stopPlayback();
        if (this.thirdRotateAnimation != null) {
            this.thirdRotateAnimation.cancel();
        }
        if (null != this.firstRotateAnimation) {
            this.firstRotateAnimation.cancel();
        }
        if (this.secondRotateAnimation != null) {
            this.secondRotateAnimation.cancel();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false means the error is not handled here, so Android's MediaPlayer goes on to
        // call onCompletion. onCompletion ignores it unless the player had been prepared.
        LogUtils.loge(null, "on media error : " + what + ", " + extra);
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtils.logi(null, "onPrepared");
        // Once the timeout has shown the close button, a late prepare is ignored so the video does
        // not start behind it.
        if (this.timedOut) {
            return;
        }
        prepared = true;
        if (null != this.listener) {
            this.listener.onVideoPrepared();
        }
        this.startPlayback();
        presenter.resume();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // A hidden window, or a finished video, pauses both the player and the presenter, but only
        // if the player is playing. When the window is visible and the video is prepared but not
        // playing, only presenter.resume is called; the player is not restarted here.
        this.windowVisible = visibility == VISIBLE;
        if (visibility != VISIBLE || playbackCompleted) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
                presenter.pause();
            }
        } else {
            if (prepared) {
                // 需要已经初始化了之后才能进行，onPrepare之前调用start会发生异常
                if (mediaPlayer == null || mediaPlayer.isPlaying()) {
                } else {
                    presenter.resume();
                }
            }
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }

    @Override
    public void pauseVideo() {
        // Pauses only a playing player and leaves the presenter as it is; other states are only
        // logged.
        if (mediaPlayer != null) {
            if (!this.mediaPlayer.isPlaying()) {
                LogUtils.loge(null, " media is not in playing");
                return;
            }
            this.mediaPlayer.pause();
        } else {
            LogUtils.loge(null, "No media can play");
        }
    }

    @Override
    public void stopVideo() {
        if (mediaPlayer != null) {
            if (!this.mediaPlayer.isPlaying()) {
                LogUtils.loge(null, " media is not in playing");
                return;
            }
            this.mediaPlayer.stop();
        } else {
            LogUtils.loge(null, "No media can stop");
        }
    }

    /** 设置是否有声 */
    @Override
    public void setAudible(boolean audible) {
        if (mediaPlayer != null) {
            if (audible) {
                this.mediaPlayer.setVolume(1, 1);
            } else {
                this.mediaPlayer.setVolume(0, 0);
            }
        } else {
            LogUtils.loge(null, "No media");
        }
    }

    /** surface view 回调 */
    public SurfaceHolder.Callback2 surfaceCallback = new SurfaceHolder.Callback2() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            LogUtils.logd(null, "surfaceCreated");

            try {
                if (mediaPlayer == null && !prepared) {
                    loadVideo();
                } else if (mediaPlayer != null && !mediaPlayer.isPlaying() && !playbackCompleted) {
                    mediaPlayer.setDisplay(surfaceView.getHolder());
                    mediaPlayer.start();
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (null != listener) {
                    listener.onAdError(e.getMessage());
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // do nothing
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            LogUtils.logd(null, "surfaceDestroyed====");
        }


        @Override
        public void surfaceRedrawNeeded(SurfaceHolder holder) {

        }
    };

    /** 末帧画面采集状态 */
    public AtomicBoolean lastFrameCaptured = new AtomicBoolean(false);

    public boolean rewardGranted;
    /** 实际设置给播放器的数据源地址 */
    public String cachedUrl;

    /**
     * 捕获最后一帧画面
     */
    private void captureLastFrame() {
        // getAndSet returns the old value, so every call after the first returns here.
        if (this.lastFrameCaptured.getAndSet(true)) {
            return;
        }
        LogUtils.logi(null, "开始捕获最后一帧的画面 " + this.cachedUrl);
        // 提交任务
        new AsyncTask<String, Integer, Bitmap>() {

            @Override
            public Bitmap doInBackground(String... args) {
                // args[0] is the cachedUrl passed to execute below.
                String videoUrl = args[0];
                LogUtils.logi(null, "开始捕获最后一帧的画面 " + videoUrl);
                if (TextUtils.isEmpty(videoUrl)) {
                    return null;
                }
                Bitmap bitmap;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // An unusable path throws IllegalArgumentException; this returns null, and
                    // onPostExecute then logs the failure.
                    retriever.setDataSource(videoUrl);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    return null;
                }
                // 捕获帧的时间单位为微秒，视频当前位置为毫秒
                bitmap = retriever.getFrameAtTime(mediaPlayer.getCurrentPosition() * 1000, MediaMetadataRetriever.OPTION_CLOSEST);

                return bitmap;
            }

            @Override
            public void onPostExecute(Bitmap result) {
                if (result != null) {
                    LogUtils.logi(null, "成功捕获最后一帧图片");
                    endPageImage.setImageBitmap(result);
                    endPageImage.setVisibility(VISIBLE);
                } else {
                    LogUtils.loge(null, "捕获最后一帧图片失败");
                }
            }
        }.execute(this.cachedUrl);
    }

    /** 宽高填满父布局 */
    private void fillParent() {
        // Expects the view to already have layout params, that is, to have been added to a parent.
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.setLayoutParams(params);
        requestLayout();
    }


    /** 是否已超时 */
    public volatile boolean timedOut = false;
    /** 10秒还未准备好，停止播放并显示关闭按钮 */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // If the player is still not prepared ten seconds after bindAd, this marks the
            // timeout, stops the player and shows the close button.
            if (!prepared) {
                timedOut = true;
                stopPlayback();
                // 至少要保证用户能关闭广告
                showCloseButton();
            }
        }
    };

    /** 释放播放器和动画资源 */
    public void releaseResources() {
        // Nulling the player lets createPlayer build a new one later. Nulling redPacketView also
        // ends wobbleView's repeat loop, which checks that field.
        if (null != this.mediaPlayer) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }

        if (null != this.redPacketView) {
            this.redPacketView.clearAnimation();
            this.redPacketView = null;
        }

        if (null != this.openButton) {
            this.openButton.clearAnimation();
            this.openButton = null;
        }
    }

    /** 展示关闭按钮*/
    private void showCloseButton() {
        enableClose();
    }



    /** 视频播放结果：内部含有红包的图片View */
    public View redPacketView;
    /** 打开红包的{@link View} */
    public View openButton;
    public RotateAnimation firstRotateAnimation;
    public RotateAnimation secondRotateAnimation;
    public RotateAnimation thirdRotateAnimation;

    /**
     * Rocks the view about its own center, with 1 meaning relative to self and 0.5 meaning the
     * middle. It turns from 0 to 5 degrees in 300ms, from 5 to -5 in 600ms, then back to 0 in
     * 300ms. The restart is posted 2000ms after the middle step ends, so the view rests about
     * 1700ms before the cycle repeats.
     */
    private void startShakeAnimation(final View target) {
        RotateAnimation firstRotate = new RotateAnimation(0.0F, 5.0F, 1, 0.5F, 1, 0.5F);
        final RotateAnimation secondRotate = new RotateAnimation(5.0F, -5.0F, 1, 0.5F, 1, 0.5F);
        final RotateAnimation thirdRotate = new RotateAnimation(-5.0F, 0.0F, 1, 0.5F, 1, 0.5F);
        thirdRotate.setDuration(300L);
        thirdRotate.setRepeatCount(0);

        secondRotate.setDuration(600L);
        secondRotate.setRepeatCount(0);

        firstRotate.setRepeatCount(0);
        firstRotate.setDuration(300L);

        firstRotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                target.startAnimation(secondRotate);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        secondRotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                target.startAnimation(thirdRotate);
                target.postDelayed(new Runnable() {
                    public void run() {
                        target.startAnimation(firstRotate);
                    }
                }, 2000L);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        target.startAnimation(firstRotate);
    }

    /**
     * Does nothing if a player already exists. With fromCache it takes the cached player,
     * otherwise or on a miss it makes a new player on the music stream. Either way the presenter
     * gets the player, and this view becomes the player's listener.
     */
    private void createPlayer(boolean fromCache) {
        if (null == this.mediaPlayer) {
            LogUtils.logi(null, "createPlayer usecache " + fromCache);
            if (fromCache) {
                this.mediaPlayer = VideoCacheManager.getInstance(getContext()).takeCachedPlayer(this.videoUrl);
            }
            if (null == this.mediaPlayer) {
                this.mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                if (fromCache) {
                    LogUtils.logw(null, "peek from cache mediaplayer is null");
                }
            }
            this.presenter.setPlayer(this.mediaPlayer);
            this.mediaPlayer.setOnBufferingUpdateListener(this);
            this.mediaPlayer.setOnVideoSizeChangedListener(this);
            this.mediaPlayer.setOnPreparedListener(this);
            this.mediaPlayer.setOnCompletionListener(this);
            this.mediaPlayer.setOnErrorListener(this);
        }
    }

    /**
     * Scales from 0.8 to 1.2 about the center. Repeat mode 2 is REVERSE and count -1 is INFINITE,
     * so the view grows and shrinks forever, 200ms each way.
     */
    private void startPulse(final View view) {
        ScaleAnimation animation = new ScaleAnimation(0.8F, 1.2F, 0.8F, 1.2F, 1, 0.5F, 1, 0.5F);
        animation.setRepeatMode(2);
        animation.setRepeatCount(-1);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(200L);
        view.setAnimation(animation);
        animation.start();
    }

    /**
     * Swings through -10, 0, 10, 0 and -10 degrees in 300ms. After each swing it waits two seconds
     * and swings redPacketView again, as long as that field is not null.
     */
    private void wobbleView(final View view) {
        ObjectAnimator wobbler = ObjectAnimator.ofFloat(view, "rotation", 0F, -10F, 0F, 10F, 0F, -10F, 0F);
        wobbler.setDuration(300);
        wobbler.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 停留两秒，继续摇摆
                if (null != redPacketView) {
                    redPacketView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            wobbleView(redPacketView);
                        }
                    }, 2000);
                }
            }
        });
        wobbler.start();
    }

    /**
     * Inflates with attachToRoot set to true, so the layout becomes this FrameLayout's child
     * before the ids are looked up.
     */
    private void initViews(@NonNull Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.scenesdk_zhike_reward_video_view, this, true);

        surfaceView = this.findViewById(R.id.surfaceView);

        loadingBar = this.findViewById(R.id.loading);
        this.countdownView = this.findViewById(R.id.countdown_tv);

        videoView = findViewById(R.id.video);
        videoExtView = findViewById(R.id.video_ext);

        logoView = findViewById(R.id.video_logo);
        subTitleView = findViewById(R.id.video_sub_title);
        titleView = findViewById(R.id.video_title);
        actionButton = findViewById(R.id.tv_btn);

        closeView = findViewById(R.id.tv_close);
        endPageImage = findViewById(R.id.iv_end_page);
    }

    @Override
    public void enableClose() {
        // On a close tap, it asks the host to close, then destroys the presenter, each only if not
        // null.
        this.closeView.setVisibility(VISIBLE);
        this.closeView.setOnClickListener(view -> {
            if (null != parentCallback) {
                parentCallback.close();
            }
            if (null != presenter) {
                presenter.destroy();
            }
            //埋点事件
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void showSkipButton() {
        // The presenter may call this many times; a text check stops it from rebinding once "跳过"
        // is shown.
        if ("跳过".equals(countdownView.getText())) {
            // 已经显示跳过，不重复设置
            return;
        }
        countdownView.setVisibility(VISIBLE);
        countdownView.setText("跳过");
        countdownView.setBackgroundResource(R.drawable.scenesdk_zhike_reward_video_skip_bg);
        ViewGroup.LayoutParams layoutParams = this.countdownView.getLayoutParams();
        if (layoutParams != null) {
            // Resizes the countdown view to a 55×30dp skip button.
            layoutParams.width = (int) PxUtils.dip2px(55);
            layoutParams.height = (int) PxUtils.dip2px(30);

            this.countdownView.setLayoutParams(layoutParams);
        }
        // Skipping hides the button, stops the video and enables close, then tells the presenter
        // and the listener. It shows the result page only when the ad plan asks for it.
        this.countdownView.setOnClickListener(view -> {
            countdownView.setVisibility(GONE);
            stopPlayback();
            enableClose();

            // hit skip and complete
            presenter.skip();

            if (null != this.listener) {
                this.listener.onAdSkip();
            }

            if (adPlan.isShowResultView()) {
                this.showResultPage();
            }

            //埋点事件
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /** 重播 */
    @Override
    public void replayVideo() {
        // Seeks to zero first, so an already playing player just jumps back; a paused or finished
        // one is started again.
        if (this.mediaPlayer != null) {
            // 播放器直接从头开始
            this.mediaPlayer.seekTo(0);
            if (this.mediaPlayer.isPlaying()) {
                return;
            }
            this.mediaPlayer.start();
        } else {
            LogUtils.loge(null, "No media can stop");
        }
    }

    /** 从停止的地方播放 */
    @Override
    public void startPlayback() {
        // Hides the loading bar. It starts the player only while the window is visible, then seeks
        // to seekPosition and resets it to 0. onVideoResumed is reported even when the window is
        // hidden.
        if (null != loadingBar) {
            loadingBar.setVisibility(GONE);
        }
        if (this.mediaPlayer != null) {
            if (this.mediaPlayer.isPlaying()) {
                // 在播放中
                LogUtils.logd(null, " media is playing");
                return;
            }
            if (windowVisible) {
                this.mediaPlayer.setDisplay(this.surfaceView.getHolder());
                this.mediaPlayer.start();
                this.mediaPlayer.seekTo(seekPosition);
                seekPosition = 0;
            }
            if (null != this.listener) {
                this.listener.onVideoResumed();
            }
        } else {
            LogUtils.loge(null, "No media can play");
        }
    }

    /** 绑定广告信息 */
    public void bindAd(AdPlanDto adPlanDto, RewardVideoAd.Listener listener) {
        // Missing ad or material data reports an error and shows the close button at once, so the
        // user can still leave.
        this.listener = listener;
        this.playbackCompleted = false;

        // 资源空判定
        if (null == adPlanDto || null == adPlanDto.getMaterialDto()) {
            LogUtils.loge(null, "Ad data is Null");
            if (null != this.listener) {
                listener.onAdError("视频材料数据为空");
            }
            this.enableClose();
            return;
        }

        this.adPlan = adPlanDto;
        this.material = adPlanDto.getMaterialDto();
        this.presenter.bindAd(adPlanDto);

        this.videoUrl = this.material.getVideo();
        this.setOnClickListener(this);
        // Posting defers filling in the views and creating the surface until after the current
        // main-thread message.
        post(() -> {
            bindMaterial();

            if (null != this.listener) {
                listener.onAdShow();
            }
        });

        // 10秒内未准备好则按超时处理
        MainThreadHelper.postDelayed(this.timeoutTask, 10 * 1000L);
        // 获取touch点
        this.setOnTouchListener((v, event) -> {
            // Saves the raw Y for getClickPosition. Returning false lets the touch go on to the
            // click listener.
            touchY = event.getRawY();
            return false;
        });
    }

    @Override
    public void updateCountdown(int countdown) {
        // A positive count is shown as text, so 5 shows "5". Zero or less hides the view.
        if (countdown > 0) {
            countdownView.setVisibility(VISIBLE);
            countdownView.setText("" + countdown);
        } else {
            countdownView.setVisibility(GONE);
        }
    }

    /** 结果页 */
    @Override
    public void showResultPage() {
        // Hides the video overlay. The ViewStub is inflated only once, guarded by resultShown, and
        // the pulse and wobble animations start only then; later calls just refresh the logo,
        // title and amount.
        this.videoExtView.setVisibility(View.GONE);
        if (!resultShown) {
            ((ViewStub) findViewById(R.id.view_stub_result)).inflate();
            resultShown = true;
            redPacketView = findViewById(R.id.video_result_redpacket);
            openButton = findViewById(R.id.video_result_open_btn);
            startPulse(openButton);
            wobbleView(redPacketView);
        }
        String icon = this.material.getIcons();
        ImageView imageView = findViewById(R.id.video_result_logo);
        ImageLoader.with(imageView).load(icon).into(imageView);

        // 无label则不显示
        if (!TextUtils.isEmpty(this.material.getLabel())) {
            ((TextView) findViewById(R.id.video_result_title)).setText(this.material.getLabel());
        } else {
            findViewById(R.id.video_result_title).setVisibility(View.GONE);
        }

        // 无金额不显示
        if (this.adPlan.getResultRewardMoney() > 0) {
            ((TextView) findViewById(R.id.video_result_money)).setText("发来" + this.adPlan.getResultRewardMoney() + "元红包");
        }
    }


}
