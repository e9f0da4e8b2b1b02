package unnamed;

import android.app.Activity;
import android.hardware.Camera;

import com.obraren.callshow.media.camera.CameraUtil;

/**
 * Camera side of the recording screen: opens the camera while the screen is in front, starts the
 * preview once the surface is ready, switches between back and front, follows the device turn.
 */
@SuppressWarnings("deprecation")
public class VideoRecordPresenter {

    public final VideoRecordView view;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int orientation;
    private boolean resumed;

    public VideoRecordPresenter(VideoRecordView view) {
        this.view = view;
    }

    public void onResume() {
        resumed = true;
        view.showCover();
        if (CameraManager.getInstance().open(cameraId)) {
            startPreview();
        }
    }

    public void onPause() {
        resumed = false;
        CameraManager.getInstance().release();
    }

    /** The preview surface is ready. */
    public void onSurfaceReady() {
        if (resumed) {
            startPreview();
        }
    }

    private void startPreview() {
        CameraManager manager = CameraManager.getInstance();
        int degrees = view instanceof Activity ? CameraUtil.getDisplayRotationDegrees((Activity) view) : 0;
        manager.startPreview(CameraUtil.getPreviewOrientation(cameraId, degrees));
        if (manager.isPreviewing()) {
            view.hideCover();
        }
    }

    public void switchCamera(int id) {
        if (id < 0 || id >= Camera.getNumberOfCameras() || id == cameraId) {
            return;
        }
        cameraId = id;
        CameraUtil.setDisplayRotation(id);
        view.showCover();
        if (CameraManager.getInstance().open(id)) {
            startPreview();
        }
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getCameraId() {
        return cameraId;
    }
}
