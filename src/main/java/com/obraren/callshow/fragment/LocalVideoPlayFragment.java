/*
 * Previews a local video, whose path comes from the "path" argument, on a CallTextureView beside a
 * bouncing answer button, and lets the user apply it as the call show or pick another video.
 * Playback starts only once the texture's surface is available; the player then pauses in onPause,
 * resumes in onResume and is released in onDestroy. Applying posts event 26 with the path, either
 * at once when isStoreCheckHide is true or from the ad callback otherwise. The result returns as
 * event 27, which updates the set button, and the back button posts event 28.
 */
package com.obraren.callshow.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.VideoSelectActivity;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.media.CallTextureView;
import com.obraren.callshow.view.CommonActionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdManager;
import unnamed.AdReporter;
import unnamed.EventBusHelper;
import unnamed.EventMessage2;
import unnamed.Logger;
import unnamed.VideoPlayer;
import unnamed.VideoPlayerFactory;

public class LocalVideoPlayFragment extends BaseFragment {

    public static final String TAG = LocalVideoPlayFragment.class.getSimpleName();

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;
    @BindView(R.id.texture_view)
    public CallTextureView mCallTextureView;
    @BindView(R.id.btn_answer)
    public ImageView mBtnAnswer;
    @BindView(R.id.btn_set)
    public TextView mBtnSet;

    /**
     * Created in initPlayer during initData2; the null checks cover lifecycle calls that reach it
     * before then.
     */
    public VideoPlayer player;
    public ObjectAnimator answerAnimator;
    /**
     * Read from the fragment arguments and sent as the payload of event 26.
     */
    public String path;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_video_play;
    }

    /**
     * Surface creation is asynchronous, so prepare, setSurface and start wait for this callback
     * instead of running in initData2.
     */
    public TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            Logger.log(TAG, "onSurfaceTextureAvailable");
            // If the texture becomes available again, prepare and start run again on the same
            // player with a new Surface.
            if (player != null) {
                player.prepare();
                player.setSurface(new Surface(surface));
                player.start();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            Logger.log(TAG, "onSurfaceTextureSizeChanged");
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            Logger.log(TAG, "onSurfaceTextureDestroyed");
            // Returning true lets the TextureView release the SurfaceTexture itself after this
            // call.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    @Override
    public void initData2(Bundle savedInstanceState) {
        // The player is created before initView attaches the surface listener, so it exists by the
        // time that listener can fire.
        initPlayer();
        initView();
        AdReporter.report("来电秀设置页","");
    }

    private void initView() {
        setupActionBar();
        mCallTextureView.setSurfaceTextureListener(surfaceTextureListener);
        startAnswerAnimation();
    }

    private void setupActionBar() {
        mActionBar.setTitle("自制来电秀");
        // onClick acts only when the clicked view's id is iv_back, so the action bar's back button
        // must carry that id to post event 28.
        mActionBar.setBackButtonOnClickListener(this::onClick);
    }

    private void initPlayer() {
        player = VideoPlayerFactory.createPlayer(2, getActivity());
        // The fragment must be created with arguments; a null getArguments() throws here.
        path = getArguments().getString("path");
        Logger.log(TAG, "path = " + path);
        player.setDataSource(path);
        player.setVideoSizeListener(new VideoPlayer.VideoSizeListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                Logger.log(TAG, "onVideoSizeChanged: " + width + ", " + height);
                // Posting to the view moves the rescale onto the UI thread, whichever thread the
                // player reports the size on.
                mCallTextureView.post(() -> mCallTextureView.scaleToVideoSize(width, height));
            }
        });
    }

    private void startAnswerAnimation() {
        if (answerAnimator == null) {
            // Animation.INFINITE and REVERSE share their values with the ValueAnimator constants.
            // The button therefore rises 150 px in 300 ms, drops back in 300 ms, and repeats
            // without end, speeding up on each leg.
            answerAnimator = ObjectAnimator.ofFloat(mBtnAnswer, "translationY", 0f, -150f);
            answerAnimator.setInterpolator(new AccelerateInterpolator());
            answerAnimator.setDuration(300);
            answerAnimator.setRepeatCount(Animation.INFINITE);
            answerAnimator.setRepeatMode(Animation.REVERSE);
        }

        // The animator is built only once, and start is called on every invocation.
        answerAnimator.start();
    }

    @OnClick(R.id.btn_set)
    public void onSetCallShowClick(View view) {
        // Both branches post the same event and report the same click; in the ad branch this waits
        // until the ad callback runs.
        if(CallShowApplication.getCallShowApplication().isStoreCheckHide()){
            EventMessage2 eventMessage2 = new EventMessage2(26, path);
            EventBusHelper.getInstance().post(eventMessage2);
            AdReporter.reportClick("来电秀设置页","设置","");
        }else {
            AdManager.getInstance().showAd("811", 71, getActivity(), adShow -> {
                EventMessage2 eventMessage2 = new EventMessage2(26, path);
                EventBusHelper.getInstance().post(eventMessage2);
                AdReporter.reportClick("来电秀设置页","设置","");
            });
        }
    }

    @OnClick(R.id.btn_rechoose)
    public void onRechooseClick(View view){
        Intent intent = new Intent(getActivity(), VideoSelectActivity.class);
        // Started from the host activity with request code 1, so the chosen video comes back to
        // the activity's onActivityResult, not to this fragment.
        getActivity().startActivityForResult(intent, 1);
        AdReporter.reportClick("来电秀设置页","重选","");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so event 27 is received for
        // the whole fragment lifetime.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only a player that is not already playing, so a repeated onResume does not
        // disturb running playback.
        if (player != null && !player.isPlaying()) {
            player.resume();
        }
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:

                EventMessage2 eventMessage2 = new EventMessage2(28);
                EventBusHelper.getInstance().post(eventMessage2);

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
        // Besides the player, the shared AdManager instance is released when this fragment is
        // destroyed.
        AdManager.getInstance().release();
        if (player != null) {
            player.release();
        }

        if (answerAnimator != null) {
            // The infinite animator never ends on its own, so it must be cancelled here.
            answerAnimator.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(EventMessage2 message) {
        switch (message.getWhat()) {
            case 27:
                try {
                    // Boolean.valueOf gives true only for "true", ignoring case; null or any other
                    // text gives false. For example, "true" shows 当前主题 and disables the button,
                    // while "false" restores 设置 and re-enables it.
                    boolean isSuccess = Boolean.valueOf(message.getData());
                    if (isSuccess) {
                        mBtnSet.setText("当前主题");
                        mBtnSet.setEnabled(false);
                    } else {
                        mBtnSet.setText("设置");
                        mBtnSet.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
