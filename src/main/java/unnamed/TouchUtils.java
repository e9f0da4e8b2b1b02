/*
 * Supplies helpers for a pull-to-refresh layout: an Interpolator with two curves, version-aware
 * scrolling and flinging of common scrollable views, view measuring, dip conversion from system
 * density, and checks of whether the content under a touch point can be pulled down or up.
 * canPullDownAt and canPullUpAt walk from a view to its topmost visible child under the point.
 * They use hitTestChild to shift the point into that child's coordinates before recursing, and
 * shift it back afterwards. A child tagged fixed, fixed-bottom or fixed-top under srl_tag stops
 * the pull.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ScrollingView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.kernel.R;

public class TouchUtils implements Interpolator {
    /**
     * An instance whose mMode equals this value (1) uses the quadratic ease-out; any other mode
     * uses the spring curve.
     */
    public static int sDefaultMode = 1;
    public static int sMode = 0;
    public static final float SPRING_SCALE = 8.0f;
    /**
     * Scales the curve so that input 1 maps to 1: springCurve(1) works on x = 8 and gives about
     * 0.99942, so this factor is about 1.00058.
     */
    public static final float sSpringInverse = (1.0f / springCurve(1.0f));
    /**
     * Equals 1 minus the scaled end value, which is 0 up to float rounding; it is added only to
     * positive results.
     */
    public static final float sSpringOffset = (1.0f - (springCurve(1.0f) * sSpringInverse));
    public int mMode;
    public static float sDensity = Resources.getSystem().getDisplayMetrics().density;

    public TouchUtils(int mode) {
        this.mMode = mode;
    }

    @Override
    public float getInterpolation(float t) {
        if (this.mMode == sDefaultMode) {
            // Quadratic ease-out, e.g. t = 0.5 gives 1 - 0.25 = 0.75.
            return 1.0f - ((1.0f - t) * (1.0f - t));
        }
        float x = sSpringInverse * springCurve(t);
        if (x > 0.0f) {
            return sSpringOffset + x;
        }
        return x;
    }

    // 前段为线性减指数，后段按指数逼近 1 的缓动曲线
    public static float springCurve(float x) {
        // The input is stretched eightfold, so only t below 0.125 uses the first branch; both
        // branches give e^-1, about 0.3679, at x = 1, which keeps the curve continuous.
        x *= SPRING_SCALE;
        if (x < 1.0f) {
            return x - (1.0f - ((float) Math.exp((double) (-x))));
        }
        return 0.36787945f + (0.63212055f * (1.0f - ((float) Math.exp((double) (1.0f - x)))));
    }

    public static void scrollListByCompat(@NonNull AbsListView absListView, int px) {
        // scrollListBy exists from API 19; older ListViews move by re-selecting the first visible
        // row with its top shifted up by px, and other lists use smoothScrollBy with zero
        // duration.
        if (Build.VERSION.SDK_INT >= 19) {
            absListView.scrollListBy(px);
        } else if (absListView instanceof ListView) {
            int position = absListView.getFirstVisiblePosition();
            if (position != -1) {
                View firstChild = absListView.getChildAt(0);
                if (firstChild != null) {
                    ((ListView) absListView).setSelectionFromTop(position, firstChild.getTop() - px);
                }
            }
        } else {
            absListView.smoothScrollBy(px, 0);
        }
    }

    public static boolean isScrollableTarget(View targetView) {
        return (targetView instanceof AbsListView) || (targetView instanceof ScrollView) || (targetView instanceof ScrollingView) || (targetView instanceof WebView) || (targetView instanceof NestedScrollingChild);
    }

    public static int measureViewHeight(View scrollView) {
        ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
        if (layoutParams == null) {
            // Missing params are treated as MATCH_PARENT width (-1) and WRAP_CONTENT height (-2).
            layoutParams = new ViewGroup.LayoutParams(-1, -2);
        }
        // Measured against an unspecified parent of size 0, so a non-negative width stays exact
        // while match or wrap becomes unspecified.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
        int heightSpec;
        int lpHeight = layoutParams.height;
        // Only a positive height is exact; anything else measures unbounded, which gives the
        // view's natural content height.
        if (lpHeight > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        scrollView.measure(widthSpec, heightSpec);
        return scrollView.getMeasuredHeight();
    }

    public static int dipToPx(float dipValue) {
        // Uses system density rather than an app context and rounds the result, e.g. 10 dip at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) ((sDensity * dipValue) + 0.5f);
    }

    public static float pxToDip(int pxValue) {
        return ((float) pxValue) / sDensity;
    }

    public static boolean isScrollContainer(View target) {
        return (isScrollableTarget(target) || (target instanceof ViewPager)) || (target instanceof NestedScrollingParent);
    }

    public static void flingView(View target, int velocityY) {
        if (target instanceof ScrollView) {
            ((ScrollView) target).fling(velocityY);
        } else if (target instanceof AbsListView) {
            int sdkInt = Build.VERSION.SDK_INT;
            // AbsListView.fling exists from API 21, so older list views are left alone.
            if (sdkInt >= 21) {
                ((AbsListView) target).fling(velocityY);
            }
        } else if (target instanceof WebView) {
            ((WebView) target).flingScroll(0, velocityY);
        } else if (target instanceof NestedScrollView) {
            ((NestedScrollView) target).fling(velocityY);
        } else if (target instanceof RecyclerView) {
            ((RecyclerView) target).fling(0, velocityY);
        }
    }

    public static boolean canPullDownAt(@NonNull View content, PointF point) {
        // Visibility 0 is VISIBLE: a visible view that can still scroll up takes the gesture, so
        // there is no pull.
        if (content.canScrollVertically(-1) && content.getVisibility() == 0) {
            return false;
        }
        if (!(content instanceof ViewGroup) || point == null) {
            return true;
        }
        ViewGroup group = (ViewGroup) content;
        PointF pointRef = new PointF();
        // Children are checked last to first, the topmost in drawing order, and only the first hit
        // is followed.
        for (int childCount = group.getChildCount(); childCount > 0; childCount--) {
            View child = group.getChildAt(childCount - 1);
            if (hitTestChild(group, child, point.x, point.y, pointRef)) {
                Object viewTag = child.getTag(R.id.srl_tag);
                if ("fixed".equals(viewTag) || "fixed-bottom".equals(viewTag)) {
                    return false;
                }
                // The offset is undone after the recursive call, so the caller's PointF ends
                // unchanged.
                point.offset(pointRef.x, pointRef.y);
                boolean can = canPullDownAt(child, point);
                point.offset(-pointRef.x, -pointRef.y);
                return can;
            }
        }
        return true;
    }

    public static boolean canPullUpAt(@NonNull View content, PointF point, boolean autoLoadMore) {
        if (content.canScrollVertically(1) && content.getVisibility() == 0) {
            return false;
        }
        if (!(content instanceof ViewGroup) || point == null || isScrollableTarget(content)) {
            // Leaves and scrollable views allow the pull only when auto load more is on or when
            // the content is scrolled away from its top.
            return autoLoadMore || content.canScrollVertically(-1);
        } else {
            ViewGroup group = (ViewGroup) content;
            PointF pointRef = new PointF();
            for (int childCount = group.getChildCount(); childCount > 0; childCount--) {
                View child = group.getChildAt(childCount - 1);
                if (hitTestChild(group, child, point.x, point.y, pointRef)) {
                    Object viewTag = child.getTag(R.id.srl_tag);
                    if ("fixed".equals(viewTag) || "fixed-top".equals(viewTag)) {
                        return false;
                    }
                    point.offset(pointRef.x, pointRef.y);
                    boolean can = canPullUpAt(child, point, autoLoadMore);
                    point.offset(-pointRef.x, -pointRef.y);
                    return can;
                }
            }
            return autoLoadMore || content.canScrollVertically(-1);
        }
    }

    public static boolean hitTestChild(@NonNull View parent, @NonNull View child, float x, float y, PointF pointRef) {
        if (child.getVisibility() != 0) {
            return false;
        }
        float[] point = new float[]{x, y};
        // Converts parent coordinates to child coordinates by adding the parent's scroll and
        // subtracting the child's offset, e.g. x = 100, scrollX = 0, left = 40 gives 60, which is
        // inside a child wider than 60.
        point[0] = point[0] + ((float) (parent.getScrollX() - child.getLeft()));
        point[1] = point[1] + ((float) (parent.getScrollY() - child.getTop()));
        boolean hit = point[0] >= 0.0f && point[1] >= 0.0f && point[0] < ((float) child.getWidth()) && point[1] < ((float) child.getHeight());
        if (hit && pointRef != null) {
            // pointRef gets the shift from parent to child coordinates, -40 in that example, for
            // callers to add to their point.
            pointRef.set(point[0] - x, point[1] - y);
        }
        return hit;
    }
}
