/*
 * Plays one video, whose path arrives as the "path" intent extra, on a TextureView, with a mute
 * toggle and a preview overlay. initViews builds the player and sets its data source first; the
 * player gets a Surface and is prepared only later, when the texture view reports its surface
 * texture available. Video size reports are posted back to the view to rescale it. Lifecycle hooks
 * pause, resume and release the same player, and previewMode with updatePreviewState decides
 * whether the preview button or the preview group shows and whether the answer button bounces.
 */
package com.obraren.callshow.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.media.CallTextureView;
import com.obraren.callshow.view.CommonActionBar;

import unnamed.StatusBarUtil;
import unnamed.VideoPlayer;
import unnamed.VideoPlayerFactory;

/**
 * 简单视频播放页
 */
public class SimpleVideoPlayActivity extends BaseActivity {


    public static final String TAG = SimpleVideoPlayActivity.class.getSimpleName();

    public VideoPlayer player;

    public String path;

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;
    @BindView(R.id.texture_view)
    public CallTextureView mCallTextureView;
    @BindView(R.id.iv_voice_switch)
    public ImageView mIvVoice;

    /**
     * Starts unmuted; onVoiceSwitchClick flips it and keeps the icon and the player volume in
     * step.
     */
    public boolean muted = false;

    //预览模式状态
    public boolean previewMode = false;

    @BindView(R.id.btn_video_preview)
    public View mBtnPreview;

    @BindView(R.id.group_preview)
    public View mGroupPreview;
    @BindView(R.id.view_video_item_answer)
    public ImageView mBtnAnswer;
    /**
     * Created on the first entry into preview mode and reused after that, so repeated toggles only
     * restart this one animator.
     */
    public ObjectAnimator answerAnimator;

    public static void start(Context context,String path) {
        Intent intent = new Intent(context, SimpleVideoPlayActivity.class);
        intent.putExtra("path",path);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_video_play;
    }

    public TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Each time a surface texture becomes available the player is reset, attached to a new
            // Surface wrapping it, and prepared again.
            if (player != null) {
                player.reset();
                player.setSurface(new Surface(surface));
                player.prepare();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            //do nothing
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true lets the TextureView release the SurfaceTexture itself after this
            // callback.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setLightStatusBar(this, false);
        initPlayer();
        setupTextureView();
    }


    private void setupTextureView() {
        setupActionBar();
        mCallTextureView.setSurfaceTextureListener(surfaceListener);
    }

    private void startAnimation(){
        if (answerAnimator == null) {
            // Moves the answer button up by 150 pixels and back: 300 ms each way with REVERSE
            // repeat, so one full bounce takes 600 ms and it repeats until cancelled.
            answerAnimator = ObjectAnimator.ofFloat(mBtnAnswer, "translationY", 0, -150);
            answerAnimator.setInterpolator(new AccelerateInterpolator());
            answerAnimator.setDuration(300);
            answerAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            answerAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        }
        answerAnimator.start();
    }
    private void cancelAnimation(){
        if (answerAnimator != null) {
            answerAnimator.cancel();
        }
    }

    /**
     * Finishes the screen only for the iv_back id, yet passes every click it receives to the
     * analytics helper.
     */
    @SensorsDataInstrumented
    private void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void updatePreviewState() {
        // Entering preview shows the group and hides the preview button, leaving does the reverse;
        // the animator runs only while the group is shown.
        if (previewMode) {
            //进入预览模式
            mGroupPreview.setVisibility(View.VISIBLE);
            mBtnPreview.setVisibility(View.GONE);
            startAnimation();
        } else {
            //暂停预览模式
            mGroupPreview.setVisibility(View.GONE);
            mBtnPreview.setVisibility(View.VISIBLE);
            cancelAnimation();
        }
    }


    private void setupActionBar() {
        mActionBar.setBackButtonOnClickListener(v -> {
            onClick(v);
        });
    }

    private void initPlayer() {
        //初始化播放器
        player = VideoPlayerFactory.create(2, getActivity());
        // The data source is set before any surface exists; playback is prepared only in
        // onSurfaceTextureAvailable.
        path = getIntent().getStringExtra("path");
        player.setDataSource(path);
        player.setVideoSizeListener(new VideoPlayer.VideoSizeListener() {
            @Override
            public void onVideoSizeChanged(int mWidth, int mHeight) {
                // The size callback is re-posted through the view so the scaling runs on the
                // thread that owns the view.
                mCallTextureView.post(() -> mCallTextureView.scaleToVideoSize(mWidth, mHeight));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Besides releasing the player, the animator is cancelled and dropped so it stops moving
        // the button once the screen is gone.
        if (player != null) {
            player.release();
        }
        if (answerAnimator != null) {
            answerAnimator.cancel();
            answerAnimator = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause is sent only to a playing player; onResume mirrors this by starting the player
        // only when it is not playing.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    @OnClick(R.id.btn_video_preview)
    public void onPreviewBtnClick(View view) {
        previewMode = true;
        updatePreviewState();
    }

    @OnClick({  R.id.texture_view,
                R.id.group_preview })
    public void onDisplayClick(View view) {
        // Both the texture view and the preview group call this, so each tap flips the mode: from
        // normal playback a tap on the video enters preview, and a tap on the shown group leaves
        // it.
        previewMode = !previewMode;
        updatePreviewState();
    }
    @OnClick({
            R.id.iv_voice_switch
    })
    public void onVoiceSwitchClick(View view) {
        muted = !muted;
        mIvVoice.setImageResource(muted ? R.mipmap.ic_view_video_item_voice_close : R.mipmap.ic_view_video_item_voice_open);
        // Volume 0 on both channels mutes; 1f on both restores full volume.
        if (muted) {
            player.setVolume(0, 0);
        } else {
            player.setVolume(1f, 1f);
        }
    }
}
