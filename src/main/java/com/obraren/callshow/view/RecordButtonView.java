/*
 * Press-and-hold button that draws two concentric circles and, while held, an arc growing
 * clockwise from the top to a full circle over duration milliseconds. DOWN switches to recording
 * and starts a ValueAnimator whose value becomes sweepAngle. UP or CANCEL returns to idle, cancels
 * and discards the animator, and redraws the smaller idle circles. Under wrap_content it measures
 * 100 dp square.
 */
package com.obraren.callshow.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.obraren.callshow.R;

import unnamed.DisplayUtils;
import unnamed.Logger;

public class RecordButtonView extends View {
    public static final String TAG = RecordButtonView.class.getSimpleName();

    public Paint fillPaint;
    public Paint progressPaint;
    /**
     * 5 dp in pixels, set before initPaints because the progress paint reads it.
     */
    public int strokeWidth;

    public int state = RecordState.STATE_IDLE;
    public ValueAnimator rotateAnimator;
    /**
     * Milliseconds for the arc to go from 0 to 360 degrees; it is read only when an animator is
     * built.
     */
    public long duration = 15 * 1000;

    public float sweepAngle = 0;
    /**
     * Canvas angles run clockwise from 3 o'clock, so 270 starts the arc at 12 o'clock.
     */
    public float startAngle = 270;

    public RecordButtonView(Context context) {
        super(context);

        strokeWidth = DisplayUtils.dp2px(getContext(), 5);

        initPaints();
    }

    public RecordButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        strokeWidth = DisplayUtils.dp2px(getContext(), 5);

        initPaints();
    }

    public RecordButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        strokeWidth = DisplayUtils.dp2px(getContext(), 5);

        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(getResources().getColor(R.color.record_btn_circle_progress));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (state == RecordState.STATE_RECORDING) {
            drawRecording(canvas);
        } else {
            drawNormal(canvas);
        }
    }

    private void drawRecording(Canvas canvas) {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.record_btn_circle_out));
        // While recording, the outer circle's 50 dp radius spans a whole 100 dp view and the inner
        // circle shrinks to 20 dp; when idle they are 39 dp and 30 dp.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, DisplayUtils.dp2px(getContext(), 50), fillPaint);

        fillPaint.setColor(getResources().getColor(R.color.record_btn_circle_in));
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, DisplayUtils.dp2px(getContext(), 20), fillPaint);

        // Inset by half the stroke so the arc stays inside the view; a 300 px view with a 15 px
        // stroke gives an oval from 7 to 293, since integer division drops the half pixel.
        RectF oval = new RectF(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);
        canvas.drawArc(oval, startAngle, sweepAngle, false, progressPaint);
    }

    private void drawNormal(Canvas canvas) {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.record_btn_circle_out));
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, DisplayUtils.dp2px(getContext(), 39), fillPaint);

        fillPaint.setColor(getResources().getColor(R.color.record_btn_circle_in));
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, DisplayUtils.dp2px(getContext(), 30), fillPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int mWidth = DisplayUtils.dp2px(getContext(), 100);
        int mHeight = DisplayUtils.dp2px(getContext(), 100);

        int measureW = widthSize;
        int measureH = heightSize;

        // EXACTLY and UNSPECIFIED keep the spec size; only AT_MOST is capped at 100 dp.
        if (widthMode == MeasureSpec.AT_MOST) {
            // wrap_content 模式下，最大的值不能超过父控件给的值
            measureW = Math.min(mWidth, widthSize);
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            // wrap_content 模式下，最大的值不能超过父控件给的值
            measureH = Math.min(mHeight, heightSize);
        }

        this.setMeasuredDimension(measureW, measureH);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                Logger.log(TAG, "onTouchEvent, action_down");
                setState(RecordState.STATE_RECORDING);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Logger.log(TAG, "onTouchEvent, action_up");
                setState(RecordState.STATE_IDLE);
                break;
        }

        // Consuming every event keeps UP and CANCEL arriving, and those end the recording.
        return true;
    }

    private void setState(int newState) {
        this.state = newState;
        // While recording, redraws come from the animator's updates; idle needs its own invalidate
        // because no animator runs.
        if (state == RecordState.STATE_RECORDING) {
            startAnimation();
        } else {
            resetProgress();
            invalidate();
        }
    }

    private void startAnimation() {
        // A new animator is built on each press because resetProgress discards the old one, so
        // setDuration takes effect on the next press. After the full duration the arc stays at 360
        // until release.
        if (rotateAnimator == null) {
            rotateAnimator = ValueAnimator.ofFloat(0, 360);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setDuration(duration);
            rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    sweepAngle = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }

        rotateAnimator.start();
    }

    private void resetProgress() {
        sweepAngle = 0;

        if (rotateAnimator != null) {
            // Cancelling before dropping the reference stops further updates from changing
            // sweepAngle after it is zeroed.
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public interface RecordState {
        int STATE_RECORDING = 0;
        int STATE_IDLE = 1;
    }
}
