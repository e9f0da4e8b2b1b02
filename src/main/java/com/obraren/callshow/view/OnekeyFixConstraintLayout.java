/*
 * Panel that, after setUseSlide(true), resizes its own height while the finger drags and folds
 * away on release after an upward drag. The collapse animates the height to 0 over 500 ms. A
 * height of 0 or less hides the view and reports false through OnDisplayListener. With sliding
 * off, touches get ConstraintLayout's default handling.
 */
package com.obraren.callshow.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

public class OnekeyFixConstraintLayout extends ConstraintLayout {
    public OnDisplayListener displayListener;
    public float downX;
    public float downY;
    /**
     * Height when the gesture began; the drag offset is added to it.
     */
    public float startHeight;
    public ValueAnimator resetAnimator;
    public boolean slideEnabled;
    public ObjectAnimator pulseAnimator;

    public OnekeyFixConstraintLayout(Context context) {
        super(context);
    }

    public OnekeyFixConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnekeyFixConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDisplayListener(OnDisplayListener listener) {
        this.displayListener = listener;
    }

    private void applyHeight(float newHeight) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = (int) newHeight;
        requestLayout();

        // Any height at or below 0, whether from the animation or a long upward drag, hides the
        // view.
        if (newHeight <= 0) {
            setVisibility(GONE);
            if (displayListener != null) {
                displayListener.onVisibilityChanged(false);
            }
        }
    }

    private void setSlideOffset(float dy) {
        setTranslationY(dy);
    }

    public void animateCollapse() {
        if (resetAnimator == null) {
            // Built once, so its start value is the height at the first call, and later calls
            // replay from that same height.
            resetAnimator = ValueAnimator.ofInt(getHeight(), 0);
            resetAnimator.setInterpolator(new AccelerateInterpolator());
            resetAnimator.setDuration(500);
            resetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int height = (int) animation.getAnimatedValue();
                    applyHeight(height);

                }
            });
        }


        resetAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!slideEnabled) {
            return super.onTouchEvent(event);
        }

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startHeight = getHeight();
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                event.getRawX();
                float rawY = event.getRawY();
                // Drags count only if the down's raw screen y lies below startHeight - 150. With a
                // 600 px panel, a down at 500 qualifies, and moving to 450 sets the height to 550.
                if (downY > (startHeight - 150)) {
                    applyHeight(startHeight + (rawY - downY));
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                event.getRawX();
                float rawY = event.getRawY();
                // Collapse needs a qualifying down, a release above it and more than 20 px of
                // travel; otherwise the height stays where the finger left it.
                if (downY > (startHeight - 150) &&
                        rawY < downY
                        && Math.abs(rawY - downY) > 20) {
                    animateCollapse();
                }
                break;
        }
        return true;
    }

    public void setUseSlide(boolean useSlide) {
        slideEnabled = useSlide;
    }


    public interface OnDisplayListener {
        void onVisibilityChanged(boolean isShown);
    }

    /**
     * The "swipe up" button: folds the panel away as an upward drag does.
     */
    public void flingUp() {
        animateCollapse();
    }
}
