package com.obraren.callshow.media;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

public class CallTextureView extends TextureView {

    public static final String TAG = CallTextureView.class.getSimpleName();

    public CallTextureView(Context context) {
        super(context);
    }

    public CallTextureView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public CallTextureView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public void scaleToVideoSize(int videoWidth, int videoHeight) {

        int width = getWidth();
        int height = getHeight();

        Matrix matrix = new Matrix();

        double scaleX = width * 1f / videoWidth;
        double scaleY = height * 1f / videoHeight;

        double maxScale = Math.max(scaleX, scaleY);

        float translateScaleX = (float) (maxScale / scaleX);
        float translateScaleY = (float) (maxScale / scaleY);

        matrix.setScale(translateScaleX, translateScaleY, width / 2, height / 2);

        setTransform(matrix);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
