/*
 * Walks the local-video call show through its screens as a user would, and separately drives the
 * hold-to-record button. next peeks at the intent the previous screen started and brings up that
 * screen. returnResult later takes the same intent and feeds the finishing screen's result back to
 * the screen that started it. Between steps the test waits on the stub server, the stub album,
 * toasts and the theme store, because those steps finish asynchronously.
 */
package com.obraren.callshow.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.R;
import com.obraren.callshow.activity.ChooseDiyMusicActivity;
import com.obraren.callshow.activity.LocalVideoUploadActivity;
import com.obraren.callshow.activity.VideoRecordActivity;
import com.obraren.callshow.activity.VideoRecordFinishActivity;
import com.obraren.callshow.activity.VideoSelectActivity;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.ChooseDiyMusicResult;
import com.obraren.callshow.fragment.LocalVideoSetCompleteFragment;
import com.obraren.callshow.media.camera.CameraUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.ThemeManager;

/** B11 call show from a local video (pick, add music, save, preview, set), B12 record own video. */
public class LocalVideoTest extends CallsTestBase {

    /** The screen that {@code from} started, brought up. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Peeking leaves the intent queued, so returnResult can later take it with
        // getNextStartedActivity and match the result to it.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen closes with its result, which goes back to the one that started it. */
    private static void returnResult(Activity screen, Activity to) {
        // The screen must already have finished itself with a result; only then is its result code
        // and intent handed back.
        assertTrue(screen.isFinishing());
        Intent started = shadowOf(to).getNextStartedActivity();
        shadowOf(to).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void localVideoBecomesTheCallShowForEveryone() throws Exception {
        // install runs first so the album starts empty; the video path is set before the select
        // screen queries the media store.
        DeviceData.install();
        DeviceData.video = video("holiday").getAbsolutePath();
        LocalVideoUploadActivity upload = Robolectric.buildActivity(LocalVideoUploadActivity.class).setup().get();
        upload.findViewById(R.id.btn_upload_video).performClick();

        VideoSelectActivity select = next(upload, VideoSelectActivity.class);
        RecyclerView videos = select.findViewById(R.id.rcy_video);
        // The list loads asynchronously and must show exactly the one media-store row before it is
        // tapped.
        assertTrue(waitFor(() -> videos.getAdapter().getItemCount() == 1));
        row(videos, 0).performClick();

        VideoRecordFinishActivity finish = next(select, VideoRecordFinishActivity.class);
        // The finish screen fetches the music list from the stub server when it opens; the test
        // waits for that request before picking music.
        assertTrue(waitFor(() -> server.requests.contains("POST /callshow-account/api/app/material/audios")));
        finish.findViewById(R.id.btn_select_music).performClick();
        Intent music = shadowOf(finish).getNextStartedActivity();
        assertEquals(ChooseDiyMusicActivity.class.getName(), music.getComponent().getClassName());
        // The music screen is not run; its OK result carrying a ChooseDiyMusicResult under
        // "chooseRingResult" is delivered directly.
        shadowOf(finish).receiveResult(music, Activity.RESULT_OK, new Intent().putExtra("chooseRingResult",
                new ChooseDiyMusicResult(1, "配乐1", "http://files.callshow.example/files/a01.aac")));
        assertEquals("配乐1", ((TextView) finish.findViewById(R.id.tv_selected_music_msg)).getText().toString());
        assertEquals(View.VISIBLE, finish.findViewById(R.id.btn_save).getVisibility());
        finish.findViewById(R.id.btn_save).performClick();
        // Saving must show the toast and insert exactly one row into the stub album.
        assertTrue(waitFor(() -> "已保存到系统相册".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, DeviceData.album.size());
        finish.findViewById(R.id.btn_next_step).performClick();
        // Results go back up in reverse order: the finish screen's to the select screen, then the
        // select screen's to the upload screen.
        returnResult(finish, select);
        returnResult(select, upload);

        // preview → 设置 (after the ad) → the set-theme sheet → 确定: the video is the call show
        advance(100);
        upload.findViewById(R.id.btn_set).performClick();
        // Two seconds pass so the ad step is over and the set-theme sheet is showing.
        advance(2000);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.btn_sure).performClick();
        // The theme is stored asynchronously; the test waits for a current theme, then checks it
        // is local and its video file exists.
        assertTrue(waitFor(() -> ThemeManager.getCurrentTheme() != null));
        ThemeData theme = ThemeManager.getCurrentTheme();
        assertTrue(theme.getLocal());
        assertTrue(new File(ThemeManager.getVideoPath(theme.getId())).isFile());
        advance(500);
        // After another 500 ms the upload screen must show the completion fragment.
        assertTrue(upload.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof LocalVideoSetCompleteFragment);
    }

    /**
     * B12 record own video (nothing in v1 starts this screen). Robolectric's camera and recorder
     * make no picture or file: the test covers the screen, the hold-to-record button and the hand-over
     * of the recording's path.
     */
    @Test
    public void holdingTheRecordButtonRecordsAndHandsTheClipOn() {
        // Camera 0 and a high-quality profile are registered so the record screen has a camera and
        // recorder settings to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(30,
                CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                2_000_000, 30, 1280, 720, MediaRecorder.AudioEncoder.AAC, 96_000, 44_100, 2));
        VideoRecordActivity record = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        View button = record.findViewById(R.id.btn_record);
        TextView duration = record.findViewById(R.id.tv_duration);
        // A 1 s hold is too short: on release the duration text shows the hold-longer message
        // instead of handing a clip on.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        advance(1000);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("时间过短，请按住录制", duration.getText().toString());
        advance(2000);

        // A 3 s hold shows "3s" while still held; 500 ms after release the finish screen is
        // started with the record path as "path".
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        advance(3000);
        assertEquals("3s", duration.getText().toString());
        button.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 10, 10, 0));
        advance(500);
        Intent finish = shadowOf(record).getNextStartedActivity();
        assertEquals(VideoRecordFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals(CameraUtil.getRecordVideoPath(), finish.getStringExtra("path"));
        // When the finish screen returns OK, the record screen finishes and passes "video_path" on
        // unchanged.
        shadowOf(record).receiveResult(finish, Activity.RESULT_OK, new Intent().putExtra("video_path", "/sdcard/a.mp4"));
        assertTrue(record.isFinishing());
        assertEquals("/sdcard/a.mp4", shadowOf(record).getResultIntent().getStringExtra("video_path"));
    }
}
