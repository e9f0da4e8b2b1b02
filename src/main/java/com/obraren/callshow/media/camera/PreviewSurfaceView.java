/*
 * SurfaceView that sizes a camera preview by scaling the view itself with setScaleX and setScaleY.
 * applyPreviewSize compares the view's current size with the landscape preview size and, depending
 * on CameraUtil.isFillPreview, either covers the view or fits inside it. setAspectRatio only
 * stores the value.
 */
package com.obraren.callshow.media.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import unnamed.Logger;
import unnamed.PreviewView;

/**
 * The SurfaceView class that scales itself to the preview size.
 */
public class PreviewSurfaceView extends SurfaceView implements PreviewView {

    public static final String TAG = PreviewSurfaceView.class.getSimpleName();

    public double aspectRatio = 0.0;

    public PreviewSurfaceView(Context context) {
        super(context);
    }

    public PreviewSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void applyPreviewSize(int width, int height) {
        // These are the view's laid-out dimensions, so the result depends on calling this after
        // layout; before layout, getWidth and getHeight return 0.
        int screeWidth = getWidth();
        int screenHeight = getHeight();

        // the camera preview size is landscape, so its height maps to the view width
        double wR = screeWidth * 1.0f / height;
        double hR = screenHeight * 1f / width;

        double maxRatio = Math.max(wR, hR);
        double minRatio = Math.min(wR, hR);

        // For a 1080x2340 view and a 1920x1080 preview, wR is 1 and hR is 1.21875. Fill mode sets
        // scaleX to 1.21875 and scaleY to 1, so the preview covers the view and its sides are
        // cropped. Fit mode sets scaleX to 1 and scaleY to about 0.82.
        if (CameraUtil.isFillPreview()) {
            float scaleX = (float) ((maxRatio) / (wR));
            float scaleY = (float) ((maxRatio) / (hR));
            setScaleX(scaleX);
            setScaleY(scaleY);
        } else {
            float scaleX = (float) ((minRatio) / (wR));
            float scaleY = (float) ((minRatio) / (hR));
            setScaleX(scaleX);
            setScaleY(scaleY);
        }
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
