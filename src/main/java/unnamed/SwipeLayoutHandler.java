/*
 * Contract for a swipe-driven layout. It takes touch events and is bound to a
 * RefreshLayoutController with avatar and discount views. It can be locked, and it scrolls or
 * animates by an action type.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public interface SwipeLayoutHandler {

    void dispatchTouchEvent(MotionEvent event);

    void bindViews(RefreshLayoutController controller, View avatarView, View discountView);

    void setListener(ViewFilter listener);

    void setLocked(boolean locked);

    boolean isExpanded();

    boolean isLocked();

    @NonNull
    View getView();

    @NonNull
    View getAnchorView();

    ValueAnimator.AnimatorUpdateListener createAnimatorUpdateListener(int actionType);

    void setScrollOffset(int x, int y, int actionType);
}
