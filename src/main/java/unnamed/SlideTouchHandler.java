/*
 * Drives a touch state machine for the scroll host's view. A press records its point and whether
 * it hit the left or right view. A move past the touch slop locks the gesture into rightward
 * horizontal or upward vertical scrolling. Lifting or cancelling either animates back to 0 or on
 * to the full width or height. All animations run through scrollHost.startScroll, and while one
 * runs the state is STATE_ANIMATING and every touch is swallowed. The static helpers let
 * ScrollAnimationListener and ScrollResetRunnable reach this handler's state.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.x.s.ls.LsHelper;
import com.x.s.ls.R;
import com.x.s.ls.ScrollHost;

/**
 * 处理滑动界面的水平滑动与垂直滑动，并在松手时以动画回弹或滑到底
 */

public class SlideTouchHandler {
    /**
     * 当前状态无
     */
    public static final int STATE_IDLE = 0;
    /**
     * 当前状态为按钮在水平滚动
     */
    public static final int STATE_HORIZONTAL = 1;
    /**
     * 当前状态为按钮在垂直滚动
     */
    public static final int STATE_VERTICAL = 2;
    /**
     * 当前状态为按钮在动画状态
     */
    public static final int STATE_ANIMATING = 3;
    /**
     * 滚动距离临界百分比
     */
    public static final float SCROLL_RATIO_THRESHOLD = 1f / 3f;
    /**
     * 滑过整个视图尺寸所用的动画毫秒数
     */
    public static final int MILLIS_PER_UNIT = 1000;
    /**
     * 通知滚动后延时回弹的毫秒数
     */
    public static final long RESET_DELAY_MS = 500;

    /**
     * 松手时未滑动且按在左右视图上，垂直移动的距离
     */
    public final int clickMoveDistance;

    /**
     * 在TouchListener中处理滑动使用
     */
    public final int touchSlop;

    /**
     * 滑动的宿主界面
     */
    public final ScrollHost scrollHost;

    /**
     * 当前滑动的状态，主要是水平滑动与垂直滑动时不一样的处理
     */
    public int state = STATE_IDLE;

    /**
     * 按下时是否落在左侧视图内
     */
    public boolean leftScrollable = false;
    /**
     * 按下时是否落在右侧视图内
     */
    public boolean rightScrollable = false;

    /**
     * 按下时的坐标
     */
    public float downX;
    public float downY;
    /**
     * 开始滑动时的坐标
     */
    public float startX;
    /**
     * Taken where the slop was crossed rather than at the press, so the first slop pixels never
     * move the view.
     */
    public float startY;

    /**
     * 水平与垂直滑动时界面偏移距离
     */
    public float offsetX;
    /**
     * Written by moves and by every animation frame and not cleared on a new press, so each holds
     * its last position until the next gesture sets it.
     */
    public float offsetY;

    /**
     * The tap distance comes from a dimension resource in pixels and the slop from the platform's
     * scaled touch slop, both read through LsHelper's context.
     */
    public SlideTouchHandler(ScrollHost scrollHost) {
        this.scrollHost = scrollHost;
        final Context context = LsHelper.getContext();
        clickMoveDistance =
                context.getResources().getDimensionPixelSize(R.dimen.ls_sdk_function_button_click_move_distance);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static ScrollHost getScrollHost(SlideTouchHandler handler) {
        return handler.scrollHost;
    }

    public static boolean isLeftScrollable(SlideTouchHandler handler) {
        return handler.leftScrollable;
    }

    public static boolean isRightScrollable(SlideTouchHandler handler) {
        return handler.rightScrollable;
    }

    public static int setState(SlideTouchHandler handler, int state) {
        handler.state = state;
        return state;
    }

    public static void startVerticalAnimation(SlideTouchHandler handler, View view, int target,
                                              boolean notifyScroll, boolean scrollBack) {
        handler.startVerticalAnimation(view, target, notifyScroll, scrollBack);
    }

    public boolean onTouch(View v, MotionEvent event) {
        // 3 is STATE_ANIMATING; a press during an animation changes nothing, so the down point and
        // hit flags are kept.
        if (state == 3) {
            //在动画状态时忽略touch事件
            return true;
        }

        final float curX = event.getX();
        final float curY = event.getY();

        switch (event.getAction()) {
            //每当第一个点放在屏幕上时，第一个调用此触摸事件，不管有多少指针位置刚刚落在屏幕上
            case MotionEvent.ACTION_DOWN:
                //缓存按下坐标
                downX = curX;
                downY = curY;
                leftScrollable =
                        LsHelper.isInView(scrollHost.getScrollLeftView(), downX, downY);
                rightScrollable =
                        LsHelper.isInView(scrollHost.getScrollRightView(), downX, downY);
                break;
            //一旦事件开始，跟踪调用一系列运动事件，当屏幕上的所有指针都被删除时，最后调用此动作中断
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Still idle at release means the slop was never passed. A tap on a side view
                // moves the host's scroll view, not v, by clickMoveDistance, and scrollBack makes
                // the end listener return it to 0.
                if (state == STATE_IDLE) {
                    if (leftScrollable || rightScrollable) {
                        //按在左右视图上时，先垂直移动一段距离，结束后再回弹
                        startVerticalAnimation(scrollHost.getScrollView(), clickMoveDistance, false, true);
                    }
                } else if (state == STATE_HORIZONTAL) {
                    //在执行完水平滑动时，重置界面
                    final int width =
                            scrollHost.getScrollView().getMeasuredWidth();
                    // Float fraction of the width. For example, with width 900 an offset of 250 is
                    // 0.28, below 1/3, so the view returns to 0; an offset of 400 is 0.44, so it
                    // runs on to 900 and ends with onScroll(2).
                    if (offsetX / width < SCROLL_RATIO_THRESHOLD) {
                        //滑动未超过临界值，回弹到0
                        if (offsetX != 0)
                            startHorizontalAnimation(v, 0, false);
                    } else {
                        //滑动超过临界值，滑到最大宽度并通知滚动
                        if (offsetX != width)
                            startHorizontalAnimation(v, width, true);
                    }

                } else if (state == STATE_VERTICAL) {
                    final int height =
                            scrollHost.getScrollView().getMeasuredHeight();

                    // Same rule on the height. For example, with height 1200 an offset of 500 is
                    // 0.42, so the view runs to 1200, where ScrollAnimationListener notifies the
                    // pressed side.
                    if (offsetY / height < SCROLL_RATIO_THRESHOLD) {
                        //若没有达到指定的比例，则回弹到原来的位置
                        if (offsetY != 0)
                            startVerticalAnimation(v, 0, false, false);
                    } else {
                        //若达到指定比例，则滑到最大高度并通知滚动
                        if (offsetY != height) startVerticalAnimation(v, height, true, false);
                    }
                }

                //返回到空闲状态
                state = STATE_IDLE;
                break;
            //移动
            case MotionEvent.ACTION_MOVE:
                // Only a rightward or upward move leaves idle, and horizontal is tested first. For
                // example, with slop 16, a press at (100, 500) and a move to (120, 470) give 20 >
                // 16, so the gesture turns horizontal even though the upward move also passed.
                // Leftward and downward moves stay idle.
                if (state == STATE_IDLE) {
                    //空闲状态时，若X轴移动大于阀值则认为是水平移动，否则不是水平移动
                    if (curX - downX > touchSlop) {
                        state = STATE_HORIZONTAL;
                        startX = curX;
                    } else if (downY - curY > touchSlop) {
                        //否则则认为是垂直滑动
                        state = STATE_VERTICAL;
                        startY = curY;
                    }
                } else if (state == STATE_HORIZONTAL) {
                    //水平滚动
                    if (!scrollHost.scrollEnable()) {
                        state = STATE_IDLE;
                        break;
                    }
                    offsetX = curX - startX;
                    if (offsetX < 0) {//修正错误的滚动值
                        offsetX = 0;
                    }
                    // Negative x shifts the content right by offsetX, after the clamp above stops
                    // the view from scrolling the other way.
                    v.scrollTo((int) -offsetX, 0);
                } else if (state == STATE_VERTICAL) {
                    //垂直滚动
                    if (!scrollHost.scrollEnable()) {
                        state = STATE_IDLE;
                        break;
                    }
                    //若按下时不在左右视图上，则重置状态
                    if (!leftScrollable && !rightScrollable) {
                        state = STATE_IDLE;
                        break;
                    }
                    offsetY = startY - curY;
                    if (offsetY < 0) {//修正错误的滚动值
                        offsetY = 0;
                    }
                    v.scrollTo(0, (int) offsetY);
                }

                break;
        }

        return true;
    }

    /**
     * 水平滚动
     */
    private void startHorizontalAnimation(final View view, final int target,
                                          final boolean scrollBack) {
        // A null view starts nothing and leaves the state as it is.
        if (view == null) return;
        // Captured so that each frame interpolates from this start to the target and writes
        // offsetX, which equals the target once the interpolated time reaches 1.
        final float originOffset = offsetX;
        final Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                offsetX = (target - originOffset) * interpolatedTime + originOffset;
                //x轴向右滚动，相当于向左移动网格，y不动
                view.scrollTo((int) -offsetX, 0);
            }
        };
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //在动画开始时，拦截touch事件
                state = STATE_ANIMATING;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //当动画结束时，将当前状态转化为空闲状态
                state = STATE_IDLE;
                // Here the flag only triggers onScroll(2); no return animation follows a
                // horizontal scroll.
                if (scrollBack) {
                    //通知用户手动滚动
                    scrollHost.onScroll(2);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // 1000 ms per full scroll-view width travelled. For example, from 300 to 900 in width 900
        // gives 1000 * 600 / 900, truncated to 666 ms.
        animation.setDuration((long) (MILLIS_PER_UNIT * (Math.abs(target - originOffset) / (float) scrollHost.getScrollView().getMeasuredWidth())));
        animation.setInterpolator(new LinearOutSlowInInterpolator());
        scrollHost.startScroll(animation);
    }

    /**
     * 垂直滚动
     *
     * @param view         滚动的view
     * @param target       滚动的距离
     * @param notifyScroll 动画结束时是否通知滚动，并延时回弹
     * @param scrollBack   动画结束后是否立即回弹到0
     */
    private void startVerticalAnimation(final View view, final int target,
                                        final boolean notifyScroll,
                                        final boolean scrollBack) {
        if (view == null) return;
        final float originOffset = offsetY;
        final Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                offsetY = (target - originOffset) * interpolatedTime + originOffset;
                view.scrollTo(0, (int) offsetY);
            }
        };
        animation.setAnimationListener(new ScrollAnimationListener(this, notifyScroll, view, scrollBack));
        // Scaled by the height. For example, a 60 px tap move in height 1200 lasts 50 ms, and its
        // return takes another 50 ms.
        animation.setDuration((long) (MILLIS_PER_UNIT * (Math.abs(target - originOffset) / (float) scrollHost.getScrollView().getMeasuredHeight())));
        animation.setInterpolator(new LinearOutSlowInInterpolator());
        scrollHost.startScroll(animation);
    }

}
