/*
 * Draws a circular progress ball: a circle filled up to a water line by two layered, drifting
 * waves, with a centered percentage label on top. setProgress stores the fraction, builds the
 * label and a tier color, and starts a looping ValueAnimator. Each animator update shifts the
 * waves and requests a redraw. onDraw draws the waves and then the text, rebuilding paints and
 * paths from the current fields on every frame. setPoint swaps the gradient colors the wave paint
 * uses, and the change shows on the next draw.
 */
package com.obraren.callshow.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import unnamed.DisplayUtils;

public class BallProgressView extends View {

    public static final String TAG = BallProgressView.class.getSimpleName();

    public Paint circlePaint;
    public Paint wavePaint;
    public Paint textPaint;

    public Path wavePath;
    public Path circlePath;

    public Bitmap bitmap;
    public Canvas canvas;

    public int progressColor;

    public int gradientStartColor;

    public int gradientEndColor;

    public int textColor;

    public float textSize;

    public Typeface typeface;

    public int reservedB;

    public int reservedValue;

    public int waveAmplitude;

    public int waveLength;

    public int waveCount;

    /**
     * Horizontal wave shift in pixels, written by the animator and running from 0 up to twice
     * waveLength.
     */
    public float animatedOffset;

    public ValueAnimator animator;

    /**
     * Fraction of the ball to fill, read as 0 to 1; a value of 0 or below draws no waves.
     */
    public float progress;

    public String progressText;

    public LinearGradient gradient;

    public BallProgressView(Context context) {
        this(context, null);
    }

    public BallProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * An equal value returns early, so the label and the animation are not touched. Example: 0.654
     * gives percent 65 and the label "65%". It is at least 0.5 but below 0.8, so the middle color
     * tier is chosen.
     */
    public void setProgress(float progress) {
        if (this.progress == progress) {
            return;
        }
        this.progress = progress;
        // The cast truncates, so 0.999 shows "99%" rather than "100%".
        int percent = (int) (progress * 100);
        progressText = percent + "%";

        if (progress >= 0.8) {
            progressColor = Color.parseColor("#FF4A0F");
        } else if (progress >= 0.5){
            progressColor = Color.parseColor("#FD9500");
        } else{
            progressColor = Color.parseColor("#0074FF");
        }

        startAnimation();
    }


    public BallProgressView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        circlePaint = new Paint();
        wavePaint = new Paint();
        textPaint = new Paint();

        wavePath = new Path();
        circlePath = new Path();


        progressColor = Color.parseColor("#0074FF");

        gradientStartColor = Color.parseColor("#FAD961");
        gradientEndColor = Color.parseColor("#F76B1C");

        textColor = Color.parseColor("#FDA74F");
        typeface = Typeface.DEFAULT_BOLD;

        // Text and wave sizes are converted from sp and dp so they scale with screen density.
        textSize = DisplayUtils.sp2px(context, 22);

        waveAmplitude = DisplayUtils.dp2px(context, 30);

        waveLength = DisplayUtils.dp2px(context, 60);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawWaves(canvas);

        drawText(canvas);
    }

    /**
     * Builds the animator once, on the first call, and reuses it on later calls. Its range is
     * fixed by the waveLength value at that moment.
     */
    private void startAnimation() {
        if (animator == null) {
            // One cycle moves the waves by two wavelengths, which is one full up-and-down period
            // of the path, so the restart at the end of each cycle is seamless.
            animator = ValueAnimator.ofFloat(0, waveLength * 2);
            animator.setDuration(1500);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animatedOffset = (Float) animation.getAnimatedValue();
                    // postInvalidate can be called from any thread. Each animation frame schedules
                    // a new onDraw with the updated offset.
                    postInvalidate();
                }
            });
        }

        animator.start();
    }

    /**
     * Builds two wave layers the same way, the second with the curve flipped. Each layer is
     * clipped to the circle and drawn at a different alpha, so the layers overlap as translucent
     * water.
     */
    private void drawWaves(Canvas canvas) {
        if (progress <= 0) {
            return;
        }
        setupWavePaint();

        final int width = getWidth();
        final int height = getHeight();
        final float centerX = width / 2.0f;
        // Y position of the water line. For example, with height 200 and progress 0.25 it is 150,
        // so the bottom quarter is filled.
        final float currentProgress = height * (1 - this.progress);

        circlePath.reset();
        circlePath.addCircle(centerX, height / 2.0f, centerX, Path.Direction.CW);
        circlePath.close();

        wavePath.reset();
        // The path starts two wavelengths left of the view. As animatedOffset grows toward
        // 2*waveLength the start moves toward x=0, so the left edge always stays covered.
        wavePath.moveTo(-waveLength * 2 + animatedOffset, currentProgress);

        // The amplitude shrinks as progress grows and becomes flat at 1.
        final float currentWaveAmplitude = waveAmplitude * (1 - progress);
        // Example: width 300 and waveLength 60 give ceil(2.5)+1 = 4 iterations, each 120 wide. At
        // offset 0 the path runs from -120 to 360, and at offset 120 it runs from 0 to 480, so the
        // right edge is covered either way.
        waveCount = (int) Math.ceil(width / (float)waveLength / 2) + 1;
        for (int i = 0; i < waveCount; i++) {
            wavePath.rQuadTo(waveLength / 2, currentWaveAmplitude, waveLength, 0);
            wavePath.rQuadTo(waveLength / 2, -currentWaveAmplitude, waveLength, 0);
        }

        // Dropping to the bottom corners and closing turns the wave line into a filled region
        // below the curve.
        wavePath.lineTo(width, height);
        wavePath.lineTo(0, height);
        wavePath.close();

        // The intersection leaves only the water inside the circle in circlePath. That is why the
        // circle is rebuilt before the second layer.
        circlePath.op(wavePath, Path.Op.INTERSECT);

        // The first layer is drawn more opaque than the second one at 0x30.
        wavePaint.setAlpha(0x60);
        canvas.drawPath(circlePath, wavePaint);

        circlePath.reset();
        circlePath.addCircle(centerX, height / 2.0f, centerX, Path.Direction.CW);
        circlePath.close();

        wavePath.reset();
        wavePath.moveTo(-waveLength * 2 + animatedOffset, currentProgress);

        for (int i = 0; i < waveCount; i++) {
            wavePath.rQuadTo(waveLength / 2, -currentWaveAmplitude, waveLength, 0);
            wavePath.rQuadTo(waveLength / 2, currentWaveAmplitude, waveLength, 0);
        }

        wavePath.lineTo(width, height);
        wavePath.lineTo(0, height);
        wavePath.close();

        circlePath.op(wavePath, Path.Op.INTERSECT);
        wavePaint.setAlpha(0x30);
        canvas.drawPath(circlePath, wavePaint);
    }

    private void drawText(Canvas canvas) {
        if (TextUtils.isEmpty(progressText)) {
            return;
        }

        setupTextPaint();

        // Centers the label horizontally from its measured width. The baseline is shifted by half
        // of (descent + ascent) so the glyph box sits on the vertical midpoint.
        final float textWidth = textPaint.measureText(progressText);
        final float x = (getMeasuredWidth() - textWidth) / 2.0f;
        final float y = canvas.getHeight()/2 - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progressText, x, y, textPaint);
    }


    private void drawCircle(Canvas canvas) {
        setupCirclePaint();

        float width = getWidth();
        float height = getHeight();
        canvas.drawCircle(width / 2.0f, height / 2.0f, width / 2.0f, circlePaint);
    }

    private void setupCirclePaint() {
        circlePaint.reset();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.parseColor("#ffffff"));
    }

    /**
     * The paint is reset on every call, so the shader is rebuilt from the current width and
     * gradient colors each frame.
     */
    private void setupWavePaint() {
        wavePaint.reset();
        wavePaint.setAntiAlias(true);
        wavePaint.setDither(true);
        wavePaint.setStyle(Paint.Style.FILL);

        //调用LinearGradient来制造渐变效果
        //参数说明:前面两个参数指定渐变的相对位置和方向，第二组参数相当于指定渐变的范围和颜色。
        //注意：TileMode的CLAMP(边界颜色模式)表示超出位图边界的部分采用最邻近的颜色。
        gradient = new LinearGradient(0,0,getMeasuredWidth(),0,gradientStartColor,gradientEndColor, Shader.TileMode.CLAMP);
        wavePaint.setShader(gradient);
    }

    private void setupTextPaint() {
        textPaint.reset();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(typeface);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    /**
     * A point of 60 or more picks the second color pair; anything lower picks the same pair
     * initView sets. Nothing is invalidated here.
     */
    public void setPoint(int point){
        if (point>=60){
            gradientStartColor = Color.parseColor("#6BDBF0");
            gradientEndColor = Color.parseColor("#2CD4A3");
        }else {
            gradientStartColor = Color.parseColor("#FAD961");
            gradientEndColor = Color.parseColor("#F76B1C");
        }
    }
}
