/*
 * Plays the video whose path arrives in the fragment's "path" argument on a TextureView, and
 * offers a reselect action and an upward-swipe shortcut to a web page. initData2 runs setupPlayer
 * before initView, so the player already exists when initView installs the surface listener, and
 * playback starts once the surface is available. The pause, resume and destroy hooks share the
 * player field with the surface listener, and onDestroy also cancels the endlessly repeating
 * button animation. The fling button's touch listener stores the touch-down position in
 * downX/downY and reads it back when the gesture ends.
 */
package com.obraren.callshow.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.VideoSelectActivity;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.media.CallTextureView;
import com.obraren.callshow.view.CommonActionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdReporter;
import unnamed.AgreementNavigator;
import unnamed.EventBusHelper;
import unnamed.EventMessage2;
import unnamed.EnvUtil;
import unnamed.VideoPlayer;
import unnamed.VideoPlayerFactory;

/**
 * @Description 本地视频设置成功页面
 */
public class LocalVideoSetCompleteFragment extends BaseFragment {

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;
    @BindView(R.id.texture_view)
    public CallTextureView mCallTextureView;
    @BindView(R.id.btn_answer)
    public ImageView mBtnAnswer;
    @BindView(R.id.btn_fling_up)
    public TextView mBtnFlingUp;

    /**
     * Created in setupPlayer and null until initData2 runs, which is why every lifecycle hook and
     * surface callback checks it for null first.
     */
    public VideoPlayer player;
    /**
     * Built once by startButtonAnimation; it repeats without end, so onDestroy must cancel it.
     */
    public ObjectAnimator buttonAnimator;
    public String videoPath;

    /**
     * Touch-down position on mBtnFlingUp, kept between events so the UP or CANCEL branch can
     * measure the drag.
     */
    public float downX;
    public float downY;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_video_set_complete;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy; the fragment stays registered
        // from creation until it is destroyed.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
        if (player != null) {
            player.release();
        }
        if (buttonAnimator != null) {
            buttonAnimator.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only while playing, so onResume can tell from isPlaying() that there is something
        // to resume.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null && !player.isPlaying()) {
            player.resume();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(EventMessage2 event) {
    }


    @Override
    public void initData2(Bundle savedInstanceState) {
        // Order matters: initView installs the surface listener, which returns without starting
        // playback if player is still null, so the player must exist first.
        setupPlayer();
        initView();
        AdReporter.reportPageView("来电秀设置完成页","");
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_action_right:
                // Uses the host activity with request code 1, so the picked video's result goes to
                // the activity, not to this fragment.
                getActivity().startActivityForResult(new Intent(getActivity(), VideoSelectActivity.class), 1);
                AdReporter.reportClick("来电秀设置页", "重选", "");
                break;

            case R.id.iv_back:
                getActivity().finish();
                break;

            default:
                break;
        }
        // Runs for every click, including ids the switch ignores, so analytics records each one.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initView() {
        setupActionBar();
        mCallTextureView.setSurfaceTextureListener(surfaceListener);
        startButtonAnimation();
        // An upward swipe on the button opens the call-show maker page
        mBtnFlingUp.setOnTouchListener((v, e) -> {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    float upX = e.getX();
                    float upY = e.getY();
                    // Example: down at (100, 400) and up at (110, 250) gives a vertical distance
                    // of 150 against a horizontal 10, upY is below downY so the drag went up, and
                    // 150 exceeds the touch slop, so the page opens; a sideways or downward drag
                    // does nothing.
                    if (Math.abs(upY - downY) > Math.abs(upX - downX) && upY < downY && Math.abs(upY - downY) > ViewConfiguration.getTouchSlop()) {
                        // Same address as in MakeLocalCallShowFragment. The host switches on
                        // EnvUtil.isTestHost().
                        String url = (EnvUtil.isTestHost() ? "http://test.showpage.example" : "http://showpage.example") + "/frontend_callshow_service/common?appid=1&funid=12&shownav=0&hasnav=0";
                        AgreementNavigator.openWebPage(getActivity(), url, true, true, Color.parseColor("#1C0F2D"));
                        AdReporter.reportClick("来电秀设置完成页", "上滑", "");
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    break;

                default:
                    break;
            }

            // Returning true consumes ACTION_DOWN, so this listener keeps receiving the gesture up
            // to its UP or CANCEL event.
            return true;
        });
    }

    private void setupActionBar() {
        mActionBar.setTitle("来电秀设置成功");
        mActionBar.setBackButtonImg(R.mipmap.img_local_video_complete_home_icon);
        mActionBar.setActionName("重选");
        // Both buttons share onClick, which tells them apart by view id.
        mActionBar.setBackButtonOnClickListener(this::onClick);
        mActionBar.setActionButtonOnClickListener(this::onClick);
    }

    private void setupPlayer() {
        player = VideoPlayerFactory.create(2, getActivity());
        // The fragment must be created with arguments; if getArguments() returns null, this line
        // throws.
        videoPath = getArguments().getString("path");
        player.setDataSource(videoPath);

        player.setVideoSizeListener(new VideoPlayer.VideoSizeListener() {
            @Override
            public void onVideoSizeChanged(int videoWidth, int videoHeight) {
                // post runs the rescale on the view's UI thread through its message queue instead
                // of inside the listener call.
                mCallTextureView.post(() -> mCallTextureView.scaleToVideoSize(videoWidth, videoHeight));
            }
        });

    }

    public TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Playback starts only here, once the TextureView has a surface to draw into; each
            // time a surface becomes available, a new Surface is wrapped around it.
            if (player != null) {
                player.prepare();
                player.setSurface(new Surface(surface));
                player.start();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true tells TextureView it may release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };


    private void startButtonAnimation() {
        // The guard keeps a single animator, so a repeated call restarts it instead of stacking a
        // second one.
        if (buttonAnimator == null) {
            // Moves mBtnAnswer from its resting place up 150 px over 300 ms with an accelerating
            // curve, then back again, endlessly, which gives a bouncing hint.
            buttonAnimator = ObjectAnimator.ofFloat(mBtnAnswer, "translationY", 0, -150);
            buttonAnimator.setInterpolator(new AccelerateInterpolator());
            buttonAnimator.setDuration(300);
            buttonAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            buttonAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        }
        buttonAnimator.start();
    }

}
