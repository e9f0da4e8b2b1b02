/*
 * A ViewPager whose swipe gestures are off by default. While swipeable is false, both touch hooks
 * return false, so drags neither take touches from child views nor change pages. Page changes made
 * in code do not go through these hooks.
 */
package com.obraren.callshow.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NonSwipeableViewPager extends ViewPager {

    public boolean swipeable = false;
    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (swipeable) {
            return super.onInterceptTouchEvent(event);
        }

        // Not intercepting leaves the touches to the child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeable) {
            return super.onTouchEvent(event);
        }

        // The event is not consumed, so it passes back up to the parent views.
        return false;
    }

    /**
     * Takes effect from the next touch event.
     */
    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }
}
