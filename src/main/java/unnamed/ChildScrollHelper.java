/*
 * Decides whether the content under a touch point can still scroll, by walking from a view down to
 * the deepest visible child that contains the point. canChildScrollUpAt and canChildScrollAt
 * recurse through isPointInChild, which gives the offset into the child's coordinates. That offset
 * is added to the shared PointF before each recursive call and subtracted after it, so the caller
 * gets its point back unchanged. A child tagged "fixed" ends the search with false. The
 * single-view checks use canScrollVertically on API 14 and above, and manual AbsListView or
 * scrollY tests below that.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

public class ChildScrollHelper
{
    /**
     * Returns false as soon as a visible view on the path can scroll up (visibility 0 is
     * View.VISIBLE), and true when no view under the point can.
     */
    public static boolean canChildScrollUpAt(@NonNull View view, PointF p) {
        if (canScrollUp(view) && view.getVisibility() == 0) {
            return false;
        }
        if (view instanceof ViewGroup && p != null) {
            final ViewGroup vg = (ViewGroup)view;
            final int size = vg.getChildCount();
            final PointF cp = new PointF();
            // Children are scanned from the last index down, so the child drawn last wins where
            // children overlap; i runs from size to 1 and reads index i - 1.
            for (int i = size; i > 0; --i) {
                final View child = vg.getChildAt(i - 1);
                if (isPointInChild(vg, child, p.x, p.y, cp)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    p.offset(cp.x, cp.y);
                    final boolean ret = canChildScrollUpAt(child, p);
                    p.offset(-cp.x, -cp.y);
                    return ret;
                }
            }
        }
        // Reached when the view is not a ViewGroup, p is null, or no visible child contains the
        // point.
        return true;
    }

    /**
     * Below API 14 an AbsListView counts as able to scroll up when it has children and either its
     * first visible position is above 0 or its first child's top lies above the top padding. For
     * example, position 0 with top 0 and padding 8 gives true. Other views use scrollY > 0.
     */
    public static boolean canScrollUp(@NonNull final View view) {
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView)view;
                return absListView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < view.getPaddingTop());
            }
            return view.getScrollY() > 0;
        }
        else {
            return view.canScrollVertically(-1);
        }
    }

    /**
     * Mirrors canChildScrollUpAt for scrolling down, but scans children from first to last and
     * does not descend when ViewStateHelper.shouldSkipChildren says so. At the deepest view it
     * returns true when checkCanScrollUp is set, and otherwise whether that view can scroll up.
     */
    public static boolean canChildScrollAt(@NonNull View view, PointF p, boolean checkCanScrollUp) {
        if (canScrollDown(view) && view.getVisibility() == 0) {
            return false;
        }
        if (view instanceof ViewGroup && p != null && !ViewStateHelper.shouldSkipChildren(view)) {
            final ViewGroup vg = (ViewGroup)view;
            final int size = vg.getChildCount();
            final PointF cp = new PointF();
            for (int i = 0; i < size; ++i) {
                final View child = vg.getChildAt(i);
                if (isPointInChild(vg, child, p.x, p.y, cp)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    p.offset(cp.x, cp.y);
                    final boolean ret = canChildScrollAt(child, p, checkCanScrollUp);
                    p.offset(-cp.x, -cp.y);
                    return ret;
                }
            }
        }
        return checkCanScrollUp || canScrollUp(view);
    }

    /**
     * Below API 14 an AbsListView returns true when its last visible position is under childCount
     * - 1 or its last child's bottom exceeds the bottom padding value; other views return true
     * only for a negative scrollY.
     */
    public static boolean canScrollDown(@NonNull final View view) {
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView)view;
                final int children = absListView.getChildCount();
                if (children > 0 && (absListView.getLastVisiblePosition() < children - 1 || absListView.getChildAt(children - 1).getBottom() > view.getPaddingBottom())) {
                    return true;
                }
            }
            else if (view.getScrollY() < 0) {
                return true;
            }
            return false;
        }
        else {
            return view.canScrollVertically(1);
        }
    }

    // Checks whether (x, y) in parent coordinates lies inside the visible child; cp receives the offset into child coordinates.
    public static boolean isPointInChild(@NonNull final View parent, @NonNull final View child, final float x, final float y, final PointF cp) {
        // Children that are invisible or gone never contain the point.
        if (child.getVisibility() != 0) {
            return false;
        }
        final float[] pt = { x, y };
        // Adding the parent's scroll and subtracting the child's left and top moves the point into
        // the child's own coordinates; for example, x 50, parent scrollX 0 and child left 30 give
        // a local x of 20.
        pt[0] += parent.getScrollX() - child.getLeft();
        pt[1] += parent.getScrollY() - child.getTop();
        // The bounds are half-open: 0 is inside, while a local x equal to the width is outside.
        final boolean ret = pt[0] >= 0.0f && pt[1] >= 0.0f && pt[0] < child.getWidth() && pt[1] < child.getHeight();
        if (ret && cp != null) {
            // cp receives only the delta, so callers can apply the offset and then undo it.
            cp.set(pt[0] - x, pt[1] - y);
        }
        return ret;
    }
}
