/*
 * Wraps a content view inside a refresh layout. It finds the inner scroll target by breadth-first
 * search and re-picks the target on each touch. It tells the layout whether refresh or load-more
 * may start, using the enable flags and the hit tester. It moves header and footer views with the
 * pull offset, and during over-scroll animations it scrolls the target by the animated value.
 * attachHeaderFooter must run first: it locates the scroll target and may swap mViewInternal for a
 * FrameLayout wrapper that every later call then uses.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.legacy.widget.Space;
import androidx.viewpager.widget.ViewPager;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 内容视图包装，负责查找滚动目标并平移头部、底部视图
 *
 */
public class OverScrollHelper implements ScrollContent, ScrollStateListener, ValueAnimator.AnimatorUpdateListener {
    /**
     * 滚动视图
     */
    public View mScrollableView;

    /**
     * Header moved into the wrapper by attachHeaderFooter; translateHeaders gives it only the
     * positive part of the offset.
     */
    public View mHeaderView;

    public View mFooterView;

    /**
     * Last animated value already applied; each frame scrolls only by the difference from it.
     */
    public int mCurrentOffset = 0;
    /**
     * Written by onStateChanged; canScrollDown stays false while this is off.
     */
    public boolean mMnableLoadMore = true;
    public boolean mEnableRefresh = true;
    /**
     * Fixed to the original content view: translateHeaders looks up header and footer ids under it
     * and translates it, even after mViewInternal becomes the wrapper.
     */
    public View mRootView;
    /**
     * Holds the touch point set by onTouchEvent and the checkBounds flag; setState either replaces
     * it or gives it a delegate.
     */
    public TouchHitTester mState = new TouchHitTester();
    /**
     * View handed to the refresh layout; it becomes the FrameLayout wrapper once a header or
     * footer is attached.
     */
    public View mViewInternal;

    public OverScrollHelper(@NonNull View scrollableView) {
        mScrollableView = scrollableView;
        mRootView = scrollableView;
        mViewInternal = scrollableView;
    }

    /**
     * The first pass searches from the given view and may return that view itself. After that,
     * only a view that is a NestedScrollingParent without also being a NestedScrollingChild is
     * searched again, this time among its descendants only. For example: outer parent found, then
     * a scrolling child inside it found, and the loop stops there because that child is not a pure
     * parent. Every view found is bound to the refresh layout unless the view is shown in the
     * layout editor.
     */
    public void attachScrollables(View scrollableView, RefreshLayoutApi refreshLayout) {
        boolean inEditMode = mViewInternal.isInEditMode();

        View scrollable = null;
        while (true) {
            if (scrollable == null || (scrollable instanceof NestedScrollingParent && !(scrollable instanceof NestedScrollingChild))) {

                scrollableView = findScrollableChild(scrollableView, scrollable == null);
                // findScrollableChild returns its root when no descendant qualifies, so an
                // unchanged result means there is nothing deeper and the loop must end.
                if (scrollableView == scrollable) break;
                scrollable = scrollableView;

                if (!inEditMode) NestedScrollBinder.bind(scrollable, refreshLayout, this);
            } else break;

        }

        if (scrollable != null) mScrollableView = scrollable;
    }

    @Override
    public boolean canScrollUp() {
        // Pull-down needs both the refresh flag and the hit tester's answer for the current
        // content view.
        return mEnableRefresh && mState.isTouchInside(mViewInternal);
    }

    @Override
    public boolean canScrollDown() {
        return mMnableLoadMore && mState.isTouchInsideWithBounds(mViewInternal);
    }

    @NonNull
    @Override
    public View getView() {
        return mViewInternal;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is an absolute offset. If mCurrentOffset is 30 and the frame value is
        // 20, the list is scrolled by -10.
        int value = (int) animation.getAnimatedValue();
        try {
            if (mScrollableView instanceof AbsListView)
                ViewStateHelper.scrollListBy((AbsListView) mScrollableView, value - mCurrentOffset);
            else mScrollableView.scrollBy(0, value - mCurrentOffset);

        } catch (Throwable e) {
            // 忽略滚动时的异常
        }
        // Updated even when scrolling threw, so a failed frame's delta is not applied again on the
        // next frame.
        mCurrentOffset = value;
    }

    /**
     * 设置过滚动
     */
    @Override
    public void setOverScrollAllowed(boolean allowed) {
        mState.checkBounds = allowed;
    }

    @Override
    public void onStateChanged(boolean topEnable, boolean bottomEnable) {
        mEnableRefresh = topEnable;
        mMnableLoadMore = bottomEnable;
    }

    /**
     * Breadth-first, so the shallowest qualifying view wins. When includeNested is false the root
     * itself is skipped and only its descendants are tested. The root is returned when nothing is
     * found.
     */
    public View findScrollableChild(View root, boolean includeNested) {
        Queue<View> queue = new LinkedList<>(Collections.singletonList(root));
        View scrollable = null;
        while (!queue.isEmpty() && scrollable == null) {
            View view = queue.poll();
            if (view == null || (includeNested || view != root) && ViewStateHelper.isScrollableView(view)) {
                scrollable = view;
            } else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++)
                    queue.add(group.getChildAt(i));
            }
        }
        return scrollable != null ? scrollable : root;
    }

    /**
     * 查找触摸目标
     */
    public View findTouchTarget(View target, PointF point, View fallback) {
        if (target instanceof ViewGroup && point != null) {
            ViewGroup group = (ViewGroup) target;
            View tmp;
            int count = group.getChildCount();
            PointF tmpPoint = new PointF();
            while (count > 0) {
                View child = group.getChildAt(--count);
                // 触摸的点在子视图内
                if (ChildScrollHelper.isPointInChild(group, child,  point.x, point.y, tmpPoint)) {
                    tmp = child;
                    // 非 ViewPager 的可滚动视图直接返回，否则继续在子视图中查找
                    if (child instanceof ViewPager || !ViewStateHelper.isScrollableView(child)) {
                        // 修改压入点位，进行递归处理，直到满足条件
                        point.offset(tmpPoint.x, tmpPoint.y);
                        tmp = findTouchTarget(child, point, fallback);
                        // point is mutated in place and may also be stored as the hit tester's
                        // touch point, so the shift into the child's coordinates is undone before
                        // returning.
                        point.offset(-tmpPoint.x, -tmpPoint.y);
                    }
                    return tmp;
                }
            }
        }
        return fallback;
    }

    @NonNull
    @Override
    public View getScrollTarget() {
        return mScrollableView;
    }

    /**
     * 协调处理
     * @param translate 滚动所需距离
     */
    @Override
    public void translateHeaders(int translate, int headerId, int footerId) {
        boolean childTranslated = false;
        if (headerId != View.NO_ID) {
            View header = mRootView.findViewById(headerId);
            if (header != null) {
                if (translate > 0) {
                    header.setTranslationY(translate);
                    childTranslated = true;
                } else if (header.getTranslationY() > 0) {
                    header.setTranslationY(0);
                }
            }
        }
        if (footerId != View.NO_ID) {
            View footer = mRootView.findViewById(footerId);
            if (footer != null) {
                if (translate < 0) {
                    footer.setTranslationY(translate);
                    childTranslated = true;
                } else if (footer.getTranslationY() < 0) {
                    footer.setTranslationY(0);
                }
            }
        }

        // 如果是0  translateY
        if (!childTranslated) {
            mRootView.setTranslationY(translate);
        } else {
            mRootView.setTranslationY(0);
        }

        //同步 refresh 和 load中的视图状态
        if (mHeaderView != null) mHeaderView.setTranslationY(Math.max(0, translate));
        // The footer gets only the negative part of the offset, mirroring the header rule above.
        if (mFooterView != null) mFooterView.setTranslationY(Math.min(0, translate));
    }

    @Override
    public void onTouchEvent(MotionEvent e) {
        // Shifted by the content view's left and top so the point is in that view's coordinates
        // before the target search.
        PointF point = new PointF(e.getX(), e.getY());

        point.offset(-mViewInternal.getLeft(), -mViewInternal.getTop());
        if (mScrollableView != mViewInternal)
            mScrollableView = findTouchTarget(mViewInternal, point, mScrollableView);

        // No touch point is kept when the wrapper itself is the target.
        if (mScrollableView == mViewInternal) mState.touchPoint = null;
        else mState.touchPoint = point;

    }

    /**
     * 附加 header、footer
     * @param refreshLayout 刷新
     * @param header 头部视图
     * @param footer 底部视图
     */
    @Override
    public void attachHeaderFooter(RefreshLayoutApi refreshLayout, View header, View footer) {
        // Runs before any reparenting, so the scroll target is searched for in the original
        // content view.
        attachScrollables(mViewInternal, refreshLayout);
        if (header != null || footer != null) {
            mHeaderView = header;
            mFooterView = footer;
            ViewGroup root = new FrameLayout(mViewInternal.getContext());

           // A view can have only one parent, so the content must leave the refresh layout before
           // it is added to the wrapper.
           refreshLayout.getRefreshLayout().getLayout().removeView(mViewInternal);

            ViewGroup.LayoutParams lp = mViewInternal.getLayoutParams();
            // -1 is MATCH_PARENT, so the content fills the wrapper; the wrapper takes over the
            // content's old layout params.
            root.addView(mViewInternal, -1, -1);
            refreshLayout.getRefreshLayout().getLayout().addView(root, lp);
            mViewInternal = root;
            ViewGroup group;

            if (header != null) {
                header.setClickable(true);
                int index;
                lp = header.getLayoutParams();
                // The header must already sit in a ViewGroup. The Space left at its index gets its
                // params with the measured height, so the old layout keeps the gap; the header is
                // added after the content and so draws above it.
                group = (ViewGroup) header.getParent();
                index = group.indexOfChild(header);
                group.removeView(header);
                lp.height = ViewStateHelper.measureViewHeight(header);

                group.addView(new Space(mViewInternal.getContext()), index, lp);
                root.addView(header);
            }
            if (footer != null) {
                footer.setClickable(true);
                int index;
                lp = footer.getLayoutParams();
                group = (ViewGroup) footer.getParent();
                index = group.indexOfChild(footer);
                group.removeView(footer);
                // The FrameLayout params are copied before the height is changed, so the footer
                // keeps its original height setting while the Space gets the measured height.
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(lp);
                lp.height = ViewStateHelper.measureViewHeight(footer);
                group.addView(new Space(mViewInternal.getContext()), index, lp);
                flp.gravity = Gravity.BOTTOM;
                root.addView(footer, flp);
            }
        }

    }

    @Override
    public void setState(HitTester state) {
        // Replacing mState drops the current touch point and checkBounds value; any other
        // HitTester type is set as the delegate of the existing tester instead.
        if (state instanceof TouchHitTester) mState = (TouchHitTester) state;
        else mState.delegate = state;
    }

    /**
     * 更新布局 （监听）
     * @param extra 滚动
     */
    @Override
    public ValueAnimator.AnimatorUpdateListener createOverScrollAnimator(int extra) {
        // Returns this listener only when extra is non-zero and the target can still scroll in the
        // matching direction: negative needs canScrollDown, positive needs canScrollUp. Deltas are
        // measured from extra, so an animation from -30 to 0 scrolls 30 in total.
        if (mScrollableView != null && extra != 0
                && ((extra < 0 && ChildScrollHelper.canScrollDown(mScrollableView)) ||
                    (extra > 0 && ChildScrollHelper.canScrollUp(mScrollableView)))) {
            mCurrentOffset = extra;
            return this;
        }
        return null;
    }
}
