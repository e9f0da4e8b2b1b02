/*
 * Builds the recording screen's camera preview on a TextureView or a SurfaceView, both feeding the
 * shared CameraManager. When the surface becomes usable, its target goes to CameraManager, the
 * host learns the size and the presenter is told the surface is ready. When the surface goes away,
 * the preview is stopped. setPreviewSize picks a supported camera size for the view and applies it
 * to both the camera and the view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;

import com.obraren.callshow.media.camera.CameraUtil;
import com.obraren.callshow.media.camera.PreviewSurfaceView;
import com.obraren.callshow.media.camera.PreviewTextureView;

/**
 * Makes the camera preview of the recording screen, on a TextureView or a SurfaceView.
 */
@SuppressWarnings("deprecation")
public class CameraPreviewFactory {

    /**
     * Any type other than TEXTURE_VIEW gives the SurfaceView form.
     */
    public static CameraPreview create(CameraUtil.PREVIEW_TYPE type, VideoRecordView host) {
        if (type == CameraUtil.PREVIEW_TYPE.TEXTURE_VIEW) {
            return new TexturePreview(host);
        }
        return new SurfacePreview(host);
    }

    private abstract static class BasePreview implements CameraPreview {
        final VideoRecordView host;
        /**
         * Set by createView; setPreviewSize uses it, so createView must run first.
         */
        PreviewView previewView;

        BasePreview(VideoRecordView host) {
            this.host = host;
        }

        void onSurfaceReady(int width, int height) {
            host.onSurfaceSizeChanged(width, height);
            VideoRecordPresenter presenter = host.getPresenter();
            // The presenter may not exist yet, in which case only the host hears the size.
            if (presenter != null) {
                presenter.onSurfaceReady();
            }
        }

        @Override
        public void setPreviewSize(int width, int height) {
            CameraManager manager = CameraManager.getInstance();
            // getParameters opens the camera if needed and returns null if that fails.
            Camera.Parameters parameters = manager.getParameters();
            // Nothing is applied for a zero or negative size, or when the host is not an Activity,
            // which getOptimalPreviewSize needs.
            if (parameters == null || width <= 0 || height <= 0 || !(host instanceof Activity)) {
                return;
            }
            // The target ratio is height over width; a 1080x1920 view gives 1920/1080, about 1.78.
            Camera.Size size = CameraUtil.getOptimalPreviewSize((Activity) host,
                    parameters.getSupportedPreviewSizes(), height * 1.0 / width);
            if (size == null) {
                return;
            }
            parameters.setPreviewSize(size.width, size.height);
            manager.setParameters(parameters);
            // The view's ratio is width over height of the chosen size; 1920x1080 gives about
            // 1.78.
            previewView.setAspectRatio(size.width * 1.0 / size.height);
            previewView.applyPreviewSize(size.width, size.height);
        }
    }

    private static class TexturePreview extends BasePreview {
        TexturePreview(VideoRecordView host) {
            super(host);
        }

        @Override
        public View createView(Context context) {
            PreviewTextureView view = new PreviewTextureView(context);
            previewView = view;
            view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // The texture reaches CameraManager before the presenter is told the surface
                    // is ready, so a preview started then already has its target.
                    CameraManager.getInstance().setPreviewTexture(surface);
                    onSurfaceReady(width, height);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    // A size change is only passed to the host; the presenter is not notified
                    // again.
                    host.onSurfaceSizeChanged(width, height);
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    CameraManager.getInstance().stopPreview();
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
            return view;
        }
    }

    private static class SurfacePreview extends BasePreview {
        SurfacePreview(VideoRecordView host) {
            super(host);
        }

        @Override
        public View createView(Context context) {
            PreviewSurfaceView view = new PreviewSurfaceView(context);
            previewView = view;
            view.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // Creation only hands over the holder. Readiness waits for surfaceChanged,
                    // which brings the size.
                    CameraManager.getInstance().setPreviewDisplay(holder);
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    onSurfaceReady(width, height);
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // The preview is stopped here, while the surface still exists.
                    CameraManager.getInstance().stopPreview();
                }
            });
            return view;
        }
    }
}
