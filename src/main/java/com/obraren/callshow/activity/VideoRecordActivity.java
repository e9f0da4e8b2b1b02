/*
 * Hold-to-record camera screen. initViews(Bundle) creates the presenter, camera preview and
 * recorder, puts the preview view in its container and sets the frame rate. Pressing the record
 * button starts the recorder and a one-second tick on handler that counts recordSeconds into the
 * duration label; releasing stops both. The recorder's onStop then either reports a too-short take
 * or opens VideoRecordFinishActivity with request code 2, and the path that comes back is passed
 * on to this activity's caller. The orientation listener snaps device angles to right angles and
 * hands each change to the presenter and recorder.
 */
package com.obraren.callshow.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.media.camera.CameraUtil;
import com.obraren.callshow.view.RecordButtonView;

import unnamed.CameraPreview;
import unnamed.CameraPreviewFactory;
import unnamed.Logger;
import unnamed.StatusBarUtil;
import unnamed.VideoRecordPresenter;
import unnamed.VideoRecordView;
import unnamed.VideoRecorder;

public class VideoRecordActivity extends BaseActivity
        implements VideoRecordView, View.OnTouchListener {

    public static final String TAG = VideoRecordActivity.class.getSimpleName();

    @BindView(R.id.btn_back)
    public ImageView mBtnBack;
    @BindView(R.id.btn_switch_camera)
    public ImageView mBtnSwitchCamera;
    @BindView(R.id.btn_record)
    public RecordButtonView mBtnRecord;
    @BindView(R.id.tv_duration)
    public TextView mTvDuration;
    @BindView(R.id.frame_preview)
    public FrameLayout mPreviewContainer;
    @BindView(R.id.frame_cover)
    public FrameLayout mCoverView;

    public VideoRecordPresenter presenter;
    public VideoRecorder recorder;
    public CameraPreview cameraPreview;

    public static final int STATE_DEFAULT = 1;

    public OrientationListener orientationListener;
    /**
     * Stays -1 until a snap happens. Traced: from -1, a reading of 10 differs by 11, under the
     * 50-degree threshold, so the value stays -1; a reading of 60 differs by 61 and snaps to 90.
     */
    public int lastOrientation = -1;

    /**
     * 清理屏幕常亮标志
     */
    public static final int MSG_CLEAR_SCREEN_ON = 1000;
    /**
     * 设置时长
     */
    public static final int MSG_TICK_DURATION = 1001;

    public static final int MIN_RECORD_SECONDS = 5;

    /**
     * 120000 ms, the delay after which MSG_CLEAR_SCREEN_ON drops the keep-screen-on flag.
     */
    public static final int MAX_RECORD_DURATION_MS = 2 * 60 * 1000;

    /**
     * Whole seconds counted by MSG_TICK_DURATION since the button went down; onStop reads it and
     * resets it to 0.
     */
    public int recordSeconds;

    private void initViews() {
        mPreviewContainer.removeAllViews();
        // cameraPreview must exist before this point, which is why initViews(Bundle) builds it
        // first.
        mPreviewContainer.addView(cameraPreview.createView(this));
        mBtnRecord.setOnTouchListener(this);

        mBtnBack.setOnClickListener(this::onClick);
        mBtnSwitchCamera.setOnClickListener(this::onClick);
    }

    public VideoRecorder.Listener recordListener = new VideoRecorder.Listener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
            // A tick still queued when recording stops would otherwise keep counting.
            if (handler.hasMessages(MSG_TICK_DURATION)) {
                handler.removeMessages(MSG_TICK_DURATION);
            }
            // Fewer than 3 counted seconds, e.g. a release after two ticks, shows the too-short
            // message and restores the prompt after 2 s. Otherwise the finish screen opens after
            // 500 ms with request code 2, which onActivityResult matches.
            if (recordSeconds < 3) {
                mTvDuration.setText("时间过短，请按住录制");
                handler.postDelayed(() -> mTvDuration.setText("按住录制"), 2000L);
            } else {
                mTvDuration.setText("按住录制");
                handler.postDelayed(() -> VideoRecordFinishActivity.startForResult(VideoRecordActivity.this, CameraUtil.getRecordVideoPath(), 2), 500);
            }
            recordSeconds = 0;

        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }
    };

    /**
     * Called on every resume. Removing a pending clear first means the 2-minute keep-screen-on
     * window restarts from the latest resume instead of ending early.
     */
    private void startRecordTimer() {
        // 开启屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (handler.hasMessages(MSG_CLEAR_SCREEN_ON)) {
            handler.removeMessages(MSG_CLEAR_SCREEN_ON);
        }
        handler.sendEmptyMessageDelayed(MSG_CLEAR_SCREEN_ON, MAX_RECORD_DURATION_MS);
    }

    /**
     * Created with no looper argument during field setup, so it runs on the thread that constructs
     * the activity.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_CLEAR_SCREEN_ON:
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
                case MSG_TICK_DURATION:
                    // Each tick queues the next one a second later, so at most one tick is pending
                    // at a time. Counting stops once recordSeconds reaches
                    // CameraUtil.getFrameRate(); configureCamera passes 15 to setFrameRate.
                    if (recordSeconds < CameraUtil.getFrameRate()) {
                        recordSeconds++;
                        mTvDuration.setText(recordSeconds + "s");
                        handler.sendEmptyMessageDelayed(MSG_TICK_DURATION, 1000L);
                    }
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_record;
    }


    @Override
    public VideoRecordPresenter getPresenter() {
        return this.presenter;
    }

    private void configureCamera() {
        CameraUtil.setFillPreview(true);
        CameraUtil.setFrameRate(15);
    }

    @Override
    public void initViews(Bundle bundle) {
        StatusBarUtil.setTranslucent(this, true);
        presenter = new VideoRecordPresenter(this);
        cameraPreview = CameraPreviewFactory.create(CameraUtil.getPreviewType(), this);
        recorder = new VideoRecorder();
        recorder.setListener(recordListener);

        orientationListener = new OrientationListener(this);

        initViews();
        configureCamera();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2 is the request code used when onStop opens VideoRecordFinishActivity. A result that is
        // not OK or carries no data is ignored, and this screen stays open.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                //  拿到视频路径
                String savePath = data.getStringExtra("video_path");
                finishWithResult(savePath);
            }
        }
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        cameraPreview.setPreviewSize(width, height);
    }

    private void finishWithResult(String videoPath) {
        // An empty or null path finishes without setting a result, so the caller gets the default
        // canceled result.
        if (!TextUtils.isEmpty(videoPath)) {
            final Intent intent = new Intent();
            intent.putExtra("video_path", videoPath);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onPreviewFrame(byte[] data) {
        Logger.debug(TAG, "onPreviewFrame: frame size = " + data.length);
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_switch_camera:
                // The id is 1 minus CameraUtil.getDisplayRotation(), so 0 gives 1 and 1 gives 0.
                int cameraId = 1 - CameraUtil.getDisplayRotation();
                presenter.switchCamera(cameraId);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes every queued tick, screen-flag clear and delayed label or launch runnable,
            // so none of them runs after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The presenter and the orientation listener are paused here and resumed together in
        // onResume.
        presenter.onPause();
        orientationListener.disable();
    }

    @Override
    public void onResume() {
        super.onResume();

        startRecordTimer();
        presenter.onResume();
        orientationListener.enable();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The first tick fires one second after the press, so the label first shows 1s
                // after a full second.
                recorder.startRecording();
                //开启计时器
                handler.sendEmptyMessageDelayed(MSG_TICK_DURATION, 1000L);
                break;

            // Release and cancel do the same thing: stop recording and drop the pending tick.
            case MotionEvent.ACTION_UP:
                recorder.stopRecording();
                if (handler.hasMessages(MSG_TICK_DURATION)) {
                    handler.removeMessages(MSG_TICK_DURATION);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                recorder.stopRecording();
                if (handler.hasMessages(MSG_TICK_DURATION)) {
                    handler.removeMessages(MSG_TICK_DURATION);
                }
                break;
        }
        // Returning true consumes ACTION_DOWN, which is what lets the view receive the later UP or
        // CANCEL.
        return true;
    }

    @Override
    public void showCover() {
        // Posted with runOnUiThread so it can be called from any thread; the null check covers a
        // call after the bindings are cleared.
        runOnUiThread(() -> {
            if (mCoverView != null) {
                mCoverView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideCover() {
        runOnUiThread(() -> {
            mCoverView.setVisibility(View.GONE);
        });
    }

    /**
     * 将设备角度就近取整到 0/90/180/270
     */
    public class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int deviceOrientation) {
            // ORIENTATION_UNKNOWN is reported when the device lies roughly flat; such readings
            // leave the last orientation unchanged.
            if (deviceOrientation == ORIENTATION_UNKNOWN) {
                return;
            }

            int orientation = lastOrientation;
            //计算出与上一次旋转角度的差值
            int rotateDegrees = Math.abs(deviceOrientation - lastOrientation);
            // 处理边界情况（359与1 顺时针 跟 359与0 逆时针）
            if (Math.min(rotateDegrees, 360 - rotateDegrees) >= 50) {
                // Only a change of at least 50 degrees, measured the short way round the circle,
                // snaps again. With a last value of 0, a reading of 350 differs by 10 and is
                // ignored, while 300 differs by 60 and gives (345/90*90)%360 = 270. The integer
                // division rounds to the nearest quarter, and %360 maps 315 and above to 0.
                orientation = ((deviceOrientation + 45) / 90 * 90) % 360;
            }

            // The presenter and recorder are told only when the snapped value actually changes.
            if (lastOrientation != orientation) {
                lastOrientation = orientation;
                presenter.setOrientation(lastOrientation);
                recorder.setOrientation(lastOrientation);
            }
        }
    }

}
