/*
 * Answers touch hit tests for a view. A delegate handles them when one is set; otherwise
 * ChildScrollHelper checks them using the stored touchPoint.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;

public class TouchHitTester implements HitTester {

    public PointF touchPoint;
    public HitTester delegate;
    /**
     * 是否检查受阻范围,默认检查
     */
    public boolean checkBounds = true;

    @Override
    public boolean isTouchInside(View view) {
        if (delegate != null) {
            return delegate.isTouchInside(view);
        } else {
            return ChildScrollHelper.canChildScrollUpAt(view, touchPoint);
        }
    }

    @Override
    public boolean isTouchInsideWithBounds(View view) {
        if (delegate != null) {
            return delegate.isTouchInsideWithBounds(view);
        } else {
            // checkBounds applies only on this path; once a delegate is set, it is never
            // consulted.
            return ChildScrollHelper.canChildScrollAt(view, touchPoint, checkBounds);
        }
    }
}
