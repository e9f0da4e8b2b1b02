// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview.DiscreteScrollView), which no registry
// serves: a RecyclerView that shows one item at a time in the centre, snaps to the nearest item after a scroll,
// and lets an item transformer restyle items by their distance from the centre. The listener types are here for
// the classes that implement them; no registration is called, so none is kept.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

/**
 * Unlike the library's DiscreteScrollView, which moves and centres items with its own
 * DiscreteScrollLayoutManager and keeps the current position there, this stub uses a plain
 * LinearLayoutManager with a PagerSnapHelper. It re-centres the current item after each layout and
 * finds the current item again from the snap view whenever scrolling goes idle.
 */
public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable T currentHolder, @Nullable T newCurrent);
    }

    private static final int DEFAULT_TRANSITION_MS = 150;

    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private DiscreteScrollItemTransformer itemTransformer;
    private int transitionTimeMillis = DEFAULT_TRANSITION_MS;
    private int currentItem = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library's view overrides setLayoutManager and throws IllegalArgumentException for
        // any other layout manager, but this stub does not. A caller could therefore set a
        // different one, while the layoutManager field, which orientation and snapping use, still
        // holds this instance.
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    updateCurrentItem();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformation();
                if (currentItem == NO_POSITION) {
                    updateCurrentItem();
                }
            }
        });
    }

    public void setOrientation(DSVOrientation orientation) {
        layoutManager.setOrientation(orientation.recyclerOrientation);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformation();
    }

    /** How long a programmatic move to the next item takes. */
    public void setItemTransitionTimeMillis(int millis) {
        transitionTimeMillis = millis;
    }

    public int getCurrentItem() {
        if (currentItem == NO_POSITION) {
            updateCurrentItem();
        }
        return currentItem;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        currentItem = position;
        post(this::applyItemTransformation);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int calculateTimeForScrolling(int dx) {
                View child = getChildAt(0);
                int itemSize = child == null ? Math.max(dx, 1) : Math.max(child.getWidth(), 1);
                return Math.max(1, (int) (transitionTimeMillis * Math.min(1f, Math.abs(dx) / (float) itemSize)));
            }

            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, view);
                return distance == null ? 0 : -distance[0];
            }

            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, view);
                return distance == null ? 0 : -distance[1];
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (currentItem == NO_POSITION) {
            updateCurrentItem();
        }
        centerCurrentItem();
        applyItemTransformation();
    }

    /** Lays the current item out in the middle, as the library's layout manager does. */
    private void centerCurrentItem() {
        View current = currentItem == NO_POSITION ? null : layoutManager.findViewByPosition(currentItem);
        if (current == null) {
            return;
        }
        boolean horizontal = layoutManager.getOrientation() == HORIZONTAL;
        int offset = horizontal ? (getWidth() - current.getWidth()) / 2 : (getHeight() - current.getHeight()) / 2;
        int start = horizontal ? current.getLeft() : current.getTop();
        if (getScrollState() == SCROLL_STATE_IDLE && start != offset) {
            layoutManager.scrollToPositionWithOffset(currentItem, offset);
        }
    }

    private void updateCurrentItem() {
        View snap = snapHelper.findSnapView(layoutManager);
        int position = snap == null ? NO_POSITION : getChildAdapterPosition(snap);
        if (position != NO_POSITION) {
            currentItem = position;
        }
    }

    /** Distance of the child's centre from this view's centre, in item sizes. */
    private float positionOf(View child) {
        boolean horizontal = layoutManager.getOrientation() == HORIZONTAL;
        float center = horizontal ? getWidth() / 2f : getHeight() / 2f;
        float childCenter = horizontal ? (child.getLeft() + child.getRight()) / 2f : (child.getTop() + child.getBottom()) / 2f;
        float size = horizontal ? child.getWidth() : child.getHeight();
        return size == 0 ? 0 : Math.max(-1f, Math.min(1f, (childCenter - center) / size));
    }

    private void applyItemTransformation() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemTransformer.transformItem(child, positionOf(child));
        }
    }
}
