/*
 * Owns one shared legacy Camera and its preview target for the recording screen. A caller opens a
 * camera id, supplies a SurfaceTexture or a SurfaceHolder, then starts the preview; stopPreview
 * and release undo these steps. Opening another id releases the current camera first. Open,
 * preview and release are synchronized on the instance.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

/**
 * The one Camera1 camera of the recording screen: open, preview, hand to the recorder, release.
 */
@SuppressWarnings("deprecation")
public class CameraManager {

    private static volatile CameraManager instance;

    private Camera camera;
    /**
     * Starts as the back camera (0) and keeps the last id that opened, so open() with no argument
     * reopens it.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private SurfaceTexture previewTexture;
    private SurfaceHolder previewHolder;
    private boolean previewing;

    public static CameraManager getInstance() {
        if (instance == null) {
            synchronized (CameraManager.class) {
                if (instance == null) {
                    instance = new CameraManager();
                }
            }
        }
        return instance;
    }

    /** Opens the camera of this id (0 back, 1 front); false when it cannot be opened. */
    public synchronized boolean open(int id) {
        // When this id is already open, the camera is reused instead of reopened.
        if (camera != null && cameraId == id) {
            return true;
        }
        // Only one camera is held at a time, so switching ids stops the preview and releases the
        // old camera first.
        release();
        try {
            camera = Camera.open(id);
            cameraId = id;
            return camera != null;
        } catch (RuntimeException e) {
            camera = null;
            return false;
        }
    }

    public synchronized boolean open() {
        return open(cameraId);
    }

    public Camera getCamera() {
        return camera;
    }

    public int getCameraId() {
        return cameraId;
    }

    /** The parameters of the open camera; the camera is opened when needed. */
    public Camera.Parameters getParameters() {
        // Opens the last-used id lazily; the result is null if it still cannot be opened.
        if (camera == null) {
            open();
        }
        return camera == null ? null : camera.getParameters();
    }

    public void setParameters(Camera.Parameters parameters) {
        if (camera != null && parameters != null) {
            try {
                camera.setParameters(parameters);
            } catch (RuntimeException ignored) {
                // the camera refused the values
            }
        }
    }

    public void setPreviewTexture(SurfaceTexture texture) {
        // The two preview targets exclude each other: setting one clears the other.
        previewTexture = texture;
        previewHolder = null;
    }

    public void setPreviewDisplay(SurfaceHolder holder) {
        previewHolder = holder;
        previewTexture = null;
    }

    public synchronized void startPreview(int displayOrientation) {
        // With no camera or no target yet, nothing happens and previewing stays false.
        if (camera == null || (previewTexture == null && previewHolder == null)) {
            return;
        }
        try {
            if (previewTexture != null) {
                camera.setPreviewTexture(previewTexture);
            } else {
                camera.setPreviewDisplay(previewHolder);
            }
            camera.setDisplayOrientation(displayOrientation);
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            previewing = false;
        }
    }

    public synchronized void stopPreview() {
        // stopPreview is called on the camera only when a preview was started here.
        if (camera != null && previewing) {
            try {
                camera.stopPreview();
            } catch (RuntimeException ignored) {
                // already stopped
            }
        }
        previewing = false;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public synchronized void release() {
        // The preview is stopped before the camera is released.
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
