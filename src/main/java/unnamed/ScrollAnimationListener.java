/*
 * Finishes each vertical scroll animation started by SlideTouchHandler. While the animation runs
 * it holds the handler in the animating state; at the end it returns the handler to idle.
 * Depending on its two flags, it then tells the scroll host which side was pressed and schedules a
 * delayed return, or starts an immediate return to 0.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * 垂直滚动时的动画结束回调的实现</p>
 */

public class ScrollAnimationListener implements Animation.AnimationListener {
    public final SlideTouchHandler handler;
    /**
     * 动画结束时是否通知滚动
     */
    public final boolean notifyScroll;
    /**
     * 滚动的view
     */
    public final View targetView;
    /**
     * 动画结束后是否立即回弹到0
     */
    public final boolean scrollBack;

    public ScrollAnimationListener(SlideTouchHandler handler, boolean notifyScroll,
                                   View targetView,
                                   boolean scrollBack) {
        this.handler = handler;
        this.notifyScroll = notifyScroll;
        this.targetView = targetView;
        this.scrollBack = scrollBack;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //在动画开始时，拦截touch事件
        SlideTouchHandler.setState(handler, SlideTouchHandler.STATE_ANIMATING);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        //当动画结束时，将当前状态转化为空闲状态
        SlideTouchHandler.setState(handler, SlideTouchHandler.STATE_IDLE);
        // Left wins when both flags are set: code 0 means left and 1 means right. With neither
        // side pressed there is no notification, but the return is still scheduled after
        // RESET_DELAY_MS (500 ms).
        if (notifyScroll) {
            //根据按下的位置通知滚动方向
            if (SlideTouchHandler.isLeftScrollable(handler)) {
                //按在左侧视图上
                SlideTouchHandler.getScrollHost(handler).onScroll(0);
            } else if (SlideTouchHandler.isRightScrollable(handler)) {
                //按在右侧视图上
                SlideTouchHandler.getScrollHost(handler).onScroll(1);
            }
            //延时回弹
            ThreadHelper.postToMainDelayed(new ScrollResetRunnable(this), SlideTouchHandler.RESET_DELAY_MS);
        }
        // The return animation passes false for both flags, so its own end only resets the state
        // and the chain stops.
        if (scrollBack) {
            //内部回弹
            SlideTouchHandler.startVerticalAnimation(handler, targetView, 0, false, false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
