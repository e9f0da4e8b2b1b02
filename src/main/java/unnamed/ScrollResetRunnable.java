/*
 * Posted by ScrollAnimationListener after a delay; animates the listener's view back to vertical
 * offset 0 with both flags off, which ends the chain.
 */
package unnamed;

/**
 * 延时后回弹到初始位置</p>
 */

public class ScrollResetRunnable implements Runnable {
    public final ScrollAnimationListener listener;

    public ScrollResetRunnable(ScrollAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        SlideTouchHandler.startVerticalAnimation(listener.handler, listener.targetView, 0, false, false);
    }
}
