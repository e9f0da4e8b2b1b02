/*
 * TextureView that fits or fills a camera preview by applying a scale Matrix through setTransform,
 * so the texture content is scaled and the view's own bounds are left unchanged. The ratios are
 * the same as in PreviewSurfaceView and also depend on CameraUtil.isFillPreview, with the scale
 * pivoting on the view's centre. setAspectRatio only records the value.
 */
package com.obraren.callshow.media.camera;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

import unnamed.Logger;
import unnamed.PreviewView;

public class PreviewTextureView extends TextureView implements PreviewView {

    public static final String TAG = PreviewTextureView.class.getSimpleName();

    public double aspectRatio = 0.0;

    public PreviewTextureView(Context context) {
        super(context);
    }

    public PreviewTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void applyPreviewSize(int width, int height) {
        int screeWidth = getWidth();
        int screenHeight = getHeight();

        Matrix matrix = new Matrix();
        // the camera preview size is landscape, so its height maps to the view width
        double wR = screeWidth * 1.0f / height;
        double hR = screenHeight * 1f / width;

        double maxRatio = Math.max(wR, hR);
        double minRatio = Math.min(wR, hR);

        if (CameraUtil.isFillPreview()) {
            float scaleX = (float) ((maxRatio) / (wR));
            float scaleY = (float) ((maxRatio) / (hR));
            // The pivot at the centre, which uses integer halves, keeps the cropped or letterboxed
            // preview centred: a 1080x2340 view with a 1920x1080 preview in fill mode scales x by
            // 1.21875 about (540, 1170).
            matrix.setScale(scaleX, scaleY, screeWidth / 2, screenHeight / 2);
        } else {
            float scaleX = (float) ((minRatio) / (wR));
            float scaleY = (float) ((minRatio) / (hR));
            matrix.setScale(scaleX, scaleY, screeWidth / 2, screenHeight / 2);

        }
        // The transform replaces any earlier matrix, so repeated calls do not compound.
        setTransform(matrix);
        return;
    }

    @Override
    public void setAspectRatio(double r) {
        Logger.debug(TAG, "aspectRatio = " + r);
        // The stored value is not used by applyPreviewSize.
        if (aspectRatio != r) {
            aspectRatio = r;
        }
    }
}
