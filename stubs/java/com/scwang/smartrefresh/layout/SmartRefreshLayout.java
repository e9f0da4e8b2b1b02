// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which no registry
// serves. A ViewGroup around one content view, with a header above it and a footer below it. Pulling the
// content down past the header's height (when the content is at its top) refreshes; pulling it up past the
// footer's height (when it is at its end), or scrolling to the end with auto load-more on, loads more.
// finishRefresh / finishLoadMore let the header or footer show its result, then close. Only the members the app
// calls are here; the v1 library's XML attributes are not read.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Drags are caught only by intercepting touches. The library also implements
 * NestedScrollingParent, but this class takes no part in nested scrolling.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 300;

    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private int headerHeight;
    private int footerHeight;
    private final int defaultHeight;
    private boolean headerInitialized;
    private boolean footerInitialized;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private RefreshState state = RefreshState.None;
    private int spinner;
    private ValueAnimator animator;

    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;

    private final RefreshKernel kernel = new RefreshKernel() {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = this::checkAutoLoadMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        setClipToPadding(false);
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(@NonNull RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        headerInitialized = false;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(@NonNull RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        footerInitialized = false;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    // ---- switches and listeners ----

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    /** Load more starts by itself when the content is scrolled to its end. */
    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Also turns load more on, unless setEnableLoadMore was called before. */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    // ---- refresh / load ----

    /** Opens the header and refreshes as if pulled. False when refreshing is off or the layout is busy. */
    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        notifyState(RefreshState.PullDownToRefresh);
        animateSpinner(headerHeight(), this::startRefresh);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state != RefreshState.Refreshing) {
            return this;
        }
        notifyState(RefreshState.RefreshFinish);
        int delay = header != null ? header.onFinish(this, true) : 0;
        postDelayed(this::closeSpinner, Math.max(delay, 0));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (state != RefreshState.Loading) {
            return this;
        }
        notifyState(RefreshState.LoadFinish);
        int delay = footer != null ? footer.onFinish(this, true) : 0;
        postDelayed(this::closeSpinner, Math.max(delay, 0));
        return this;
    }

    private void startRefresh() {
        notifyState(RefreshState.Refreshing);
        if (header != null) {
            header.onReleased(this, headerHeight(), headerHeight() * 2);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        notifyState(RefreshState.Loading);
        if (footer != null) {
            footer.onReleased(this, footerHeight(), footerHeight() * 2);
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void closeSpinner() {
        animateSpinner(0, () -> notifyState(RefreshState.None));
    }

    private void checkAutoLoadMore() {
        if (!enableAutoLoadMore || !enableLoadMore || loadMoreListener == null || content == null
                || state != RefreshState.None || dragging) {
            return;
        }
        if (content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            notifyState(RefreshState.PullUpToLoad);
            animateSpinner(-footerHeight(), this::startLoadMore);
        }
    }

    private void notifyState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
    }

    // ---- offset ----

    private int headerHeight() {
        return headerHeight > 0 ? headerHeight : defaultHeight;
    }

    private int footerHeight() {
        return footerHeight > 0 ? footerHeight : defaultHeight;
    }

    private void moveSpinner(int offset, boolean isDragging) {
        spinner = offset;
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.getView().setTranslationY(Math.max(offset, 0));
            if (offset >= 0) {
                notifyMoving(header, isDragging, offset, headerHeight());
            }
        }
        if (footer != null) {
            footer.getView().setTranslationY(Math.min(offset, 0));
            if (offset <= 0) {
                notifyMoving(footer, isDragging, -offset, footerHeight());
            }
        }
    }

    private static void notifyMoving(RefreshInternal view, boolean isDragging, int offset, int height) {
        float percent = offset * 1f / height;
        view.onMoving(isDragging, percent, offset, height, height * 2);
        if (isDragging) {
            view.onPulling(percent, offset, height);
        }
    }

    private void animateSpinner(int to, Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        if (spinner == to) {
            moveSpinner(to, false);
            end.run();
            return;
        }
        animator = ValueAnimator.ofInt(spinner, to);
        animator.setDuration(ANIMATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue(), false));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                if (!cancelled) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (state != RefreshState.None || content == null) {
                    return false;
                }
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                    dragging = true;
                } else if (dy < -touchSlop && enableLoadMore && loadMoreListener != null && !content.canScrollVertically(1)) {
                    dragging = true;
                }
                lastY = ev.getY();
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!dragging) {
                    return true;
                }
                int offset = (int) ((ev.getY() - downY) * DRAG_RATE);
                if (offset > 0 && enableRefresh) {
                    offset = Math.min(offset, headerHeight() * 2);
                    notifyState(offset >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (offset < 0 && enableLoadMore) {
                    offset = Math.max(offset, -footerHeight() * 2);
                    notifyState(-offset >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                } else {
                    offset = 0;
                }
                moveSpinner(offset, true);
                lastY = ev.getY();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return true;
                }
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    // State stays ReleaseToRefresh while the header opens, then jumps to
                    // Refreshing. The library notifies RefreshReleased in between. This class
                    // never sends RefreshReleased, LoadReleased or any TwoLevel state.
                    animateSpinner(headerHeight(), this::startRefresh);
                } else if (state == RefreshState.ReleaseToLoad) {
                    animateSpinner(-footerHeight(), this::startLoadMore);
                } else {
                    notifyState(spinner >= 0 ? RefreshState.PullDownCanceled : RefreshState.PullUpCanceled);
                    closeSpinner();
                }
                return true;
            default:
                return true;
        }
    }

    // ---- measure / layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(width - getPaddingLeft() - getPaddingRight(), 0);
        int innerHeight = Math.max(height - getPaddingTop() - getPaddingBottom(), 0);
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (isEdge(child)) {
                LayoutParams lp = child.getLayoutParams();
                int childHeightSpec = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), childHeightSpec);
            } else {
                if (content == null) {
                    content = child;
                }
                int mode = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY;
                child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(innerHeight, mode));
                contentHeight = child.getMeasuredHeight();
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = contentHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
        if (header != null) {
            headerHeight = header.getView().getMeasuredHeight();
            if (!headerInitialized && headerHeight > 0) {
                headerInitialized = true;
                header.onInitialized(kernel, headerHeight, headerHeight * 2);
            }
        }
        if (footer != null) {
            footerHeight = footer.getView().getMeasuredHeight();
            if (!footerInitialized && footerHeight > 0) {
                footerInitialized = true;
                footer.onInitialized(kernel, footerHeight, footerHeight * 2);
            }
        }
    }

    private boolean isEdge(View child) {
        return (header != null && child == header.getView()) || (footer != null && child == footer.getView());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (header != null && child == header.getView()) {
                child.layout(left, top - h, left + w, top);
            } else if (footer != null && child == footer.getView()) {
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
    }
}
