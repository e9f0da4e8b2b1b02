/*
 * Records video with sound from the camera that the CameraManager singleton holds open, writing to
 * the path CameraUtil gives. startRecording borrows the camera by unlocking it and hands it to a
 * new MediaRecorder, and releaseRecorder gives it back by locking it again. The recording flag
 * stops a second start or a stop with nothing running. setOrientation only takes effect on the
 * next startRecording, because the hint is read once while the recorder is set up.
 */
package unnamed;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;

import com.obraren.callshow.media.camera.CameraUtil;

/**
 * Records the camera of {@link CameraManager} with sound to CameraUtil.getRecordVideoPath().
 */
@SuppressWarnings("deprecation")
public class VideoRecorder {

    public interface Listener {
        void onStart();

        void onStop();

        void onPause();

        void onResume();
    }

    /**
     * Non-null only from a startRecording attempt until releaseRecorder runs.
     */
    private MediaRecorder recorder;
    private Listener listener;
    private int orientation;
    private boolean recording;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecording() {
        if (recording) {
            return;
        }
        CameraManager manager = CameraManager.getInstance();
        Camera camera = manager.getCamera();
        // With no open camera nothing happens and the listener is not called.
        if (camera == null) {
            return;
        }
        try {
            // The camera must be unlocked before MediaRecorder can use it; releaseRecorder locks
            // it again on both failure and stop.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // MediaRecorder needs both sources set before setProfile, so these two lines must stay
            // above the profile choice.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            int cameraId = manager.getCameraId();
            // Uses 720p when this camera supports it, otherwise the profile the device ranks
            // highest.
            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)) {
                recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P));
            } else {
                recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH));
            }
            recorder.setOrientationHint(CameraUtil.getCaptureOrientation(cameraId, orientation));
            recorder.setOutputFile(CameraUtil.getRecordVideoPath());
            recorder.prepare();
            recorder.start();
            // Set only after start() returns, so an exception anywhere above leaves isRecording
            // false.
            recording = true;
            if (listener != null) {
                listener.onStart();
            }
        } catch (Exception e) {
            // Any setup failure frees the recorder, relocks the camera and ends silently: no
            // listener call, and isRecording stays false.
            releaseRecorder();
        }
    }

    public void stopRecording() {
        if (!recording) {
            return;
        }
        // Cleared before stop() so that a throwing stop still leaves the state as not recording.
        recording = false;
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stopped right after start: no file
        }
        releaseRecorder();
        if (listener != null) {
            listener.onStop();
        }
    }

    /**
     * Shared by the failure path and the normal stop; it reset()s the recorder before release()
     * and only then relocks the camera for its owner.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        Camera camera = CameraManager.getInstance().getCamera();
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
                // camera released meanwhile
            }
        }
        recording = false;
    }
}
