package com.obraren.callshow.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class CallSurfaceView extends SurfaceView {

    public int videoWidth, videoHeight;

    public CallSurfaceView(Context context) {
        super(context);
    }

    public CallSurfaceView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public CallSurfaceView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public void scaleToVideoSize(int videoWidth, int videoHeight) {

        int width = getWidth();
        int height = getHeight();

        double scaleX = width * 1f / videoWidth;
        double scaleY = height * 1f / videoHeight;

        double maxScale = Math.max(scaleX, scaleY);

        float translateScaleX = (float) (maxScale / scaleX);
        float translateScaleY = (float) (maxScale / scaleY);

        setScaleX(translateScaleX);
        setScaleY(translateScaleY);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
       super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
