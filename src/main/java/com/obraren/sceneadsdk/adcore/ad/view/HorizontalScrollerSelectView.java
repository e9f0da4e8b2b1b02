/*
 * Lets the user drag the layout's content sideways with a finger. On release, the content either
 * animates back to rest or slides a full width off to one side, and that side is reported to a
 * ScrollListener. dispatchTouchEvent moves the content with scrollTo while dragging, and on
 * ACTION_UP it picks a target and starts the Scroller through animateScrollBy. computeScroll then
 * steps the Scroller each frame; when the Scroller finishes in the settling state, it fires the
 * listener and returns to idle. Every touch is consumed while settling, so a new drag can only
 * begin after the animation ends.
 */
package com.obraren.sceneadsdk.adcore.ad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.obraren.sceneadsdk.R;

/**
 * 左右滑动
 */

public class HorizontalScrollerSelectView extends RelativeLayout {
    /**
     * Default for both ratios when the XML attribute is absent; with a 400px-wide view, the
     * release point must be more than 100px from rest to switch.
     */
    private static final float DEFAULT_SCROLL_RATIO = 0.25f; // 滚动距离超过view宽度的比例时可以触发切换界面

    /**
     * Touch states: any dispatched event sets dragging once scrolling is enabled, ACTION_UP after
     * a real drag sets settling, and computeScroll sets idle once the Scroller has finished.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_SETTLING = 2;
    private int state = STATE_IDLE;
    private boolean enabled = true;

    private float rightScrollRatio; // 右滚动距离超过view宽度的比例时可以触发切换界面
    private float leftScrollRatio; // 左滚动距离超过view宽度的比例时可以触发切换界面
    private float downX; // 按下去时的初始位置
    private int touchSlop; // 系统判定为用户需要滑动的最小距离
    private boolean isDragging; // 当前已经在左右滚动了
    private Scroller scroller; // 移动scroller

    private ScrollListener scrollListener;

    public HorizontalScrollerSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
            R.styleable.HorizontalScrollerSelectView);
        rightScrollRatio = typedArray.getFloat(R.styleable.HorizontalScrollerSelectView_rightScrollRatio,
            DEFAULT_SCROLL_RATIO);
        leftScrollRatio = typedArray.getFloat(R.styleable.HorizontalScrollerSelectView_leftScrollRatio,
            DEFAULT_SCROLL_RATIO);
        typedArray.recycle();
        // Minimum travel in display-scaled pixels before a move counts as a drag; computeScroll
        // also uses it as the dead zone for firing the listener.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(getContext());
    }

    public HorizontalScrollerSelectView(Context context) {
        this(context, null);
    }

    public HorizontalScrollerSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 不开启滚动的话,直接返回
        if (!enabled) {
            // With scrolling disabled, events reach children exactly as in a plain RelativeLayout.
            return super.dispatchTouchEvent(ev);
        }

        // 正在持续滚动,不要理会手势
        if (STATE_SETTLING == state) {
            // Consuming the event keeps children from receiving touches during the settle
            // animation.
            return true;
        }

        state = STATE_DRAGGING;
        // Raw screen X, compared against downX, which is taken from the same source.
        float x = ev.getRawX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下去时手的位置
                downX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // 判断是否需要拖动
                float disX = x - downX;
                isDragging = Math.abs(disX) >= touchSlop;

                if (isDragging) {
                    // Negated, so a finger moving right (disX > 0) gives a negative scrollX and
                    // the content follows the finger; consuming the event keeps the drag from
                    // children.
                    scrollTo(-(int) disX, 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    state = STATE_SETTLING;
                    // 判断是否需要切换界面
                    int currentScrollX = getScrollX();
                    // Example with width 400 and both ratios 0.25: a scrollX of -150 is past 100,
                    // so the content slides a further 250px to -400; a scrollX of 60 is under 100,
                    // so it snaps back to 0.
                    if (currentScrollX < 0 && Math.abs(currentScrollX) > rightScrollRatio * getWidth()) {
                        //往右边滚出整个view宽度的距离
                        animateScrollBy(-getWidth() - currentScrollX);
                    } else if (currentScrollX > 0 && Math.abs(currentScrollX) > leftScrollRatio * getWidth()) {
                        // Slides on to scrollX == +width, which puts the content fully off to the
                        // left.
                        animateScrollBy(getWidth() - currentScrollX);
                    } else {
                        animateScrollBy(-getScrollX());
                    }
                    return true;
                }
                // A tap or a move shorter than touchSlop falls through to the children as a normal
                // event.
                isDragging = false;
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    private void animateScrollBy(int distanceX) {
        // Fixed 250 ms animation from the current offset; invalidate leads to a redraw, which
        // calls computeScroll.
        scroller.startScroll(getScrollX(), 0, distanceX, 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) { // 调用startScroll的时候scroller.computeScrollOffset()返回true
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        } else { // 滚动移动完成
            // The final offset picks the callback: a scrollX below -touchSlop (content moved
            // right) calls onScrollLeft, one above touchSlop calls onScrollRight, and a snap back
            // to 0 calls neither.
            if (state == STATE_SETTLING) { // 只有在SETTLING状态才触发回调
                final int distanceX = getScrollX();
                if (distanceX < -touchSlop) {
                    if (scrollListener != null) {
                        scrollListener.onScrollLeft();
                    }
                } else if (distanceX > touchSlop) {
                    if (scrollListener != null) {
                        scrollListener.onScrollRight();
                    }
                }
            }
            state = STATE_IDLE;
        }
    }

    /**
     * Jumps to offset 0 with no animation and without touching state or the Scroller; it is the
     * only shown way to bring content back after it slid to ±width.
     */
    public void resetScroll() {
        scrollTo(0, 0);
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enabled = enableScroll;
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public interface ScrollListener {
        void onScrollLeft();

        void onScrollRight();
    }
}
