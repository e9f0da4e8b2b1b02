/*
 * Scroll view that keeps a padding view of height paddingTopHeight above a pager and takes
 * vertical drags while that padding shows. When the scroll offset reaches the padding height,
 * handleScroll sets the padding to 0 and calls OnScrollToTopListener. The pager is sized in
 * onMeasure to this view's height, so it then fills the viewport. Releasing while scrolled also
 * animates the padding to 0. Both views are found on the first measure, so height changes before
 * then do not reach them.
 */
package com.obraren.callshow.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.RequiresApi;

import com.obraren.callshow.R;

public class MainTabScrollView extends ScrollView
{

    public View viewPager;

    public View paddingView;

    public int paddingTopHeight;

    public float lastTouchY;

    public boolean canIntercept = true;

    /**
     * Platform touch slop in pixels; a downward move must exceed it to be intercepted.
     */
    public int touchSlop = 0;

    public OnScrollToTopListener listener;

    public MainTabScrollView(Context context)
    {
        super(context);

        initTouchSlop();
    }

    public MainTabScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initTouchSlop();
    }

    public MainTabScrollView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        initTouchSlop();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MainTabScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        initTouchSlop();
    }

    private void initTouchSlop()
    {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private void animatePaddingTo(final int to)
    {
        int originHeight = paddingTopHeight;
        // The field takes the target at once, so code reading it during the 150 ms animation
        // already sees the final height.
        paddingTopHeight = to;

        ValueAnimator animator = ValueAnimator.ofInt(originHeight, to);
        animator.addUpdateListener(animation ->
        {
            int value = (int) animation.getAnimatedValue();
            setViewHeight(paddingView, value);
        });

        animator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);
            }
        });
        animator.setDuration(150);
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (paddingTopHeight > 0)
        {
            int action = ev.getAction();
            float y = ev.getY();
            switch (action & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_MOVE:
                    float dy = y - lastTouchY;

                    // Upward moves, and downward ones beyond the slop, are taken from the
                    // children. A smaller downward step passes through and moves lastTouchY, so
                    // slow downward drags never add up; with a slop of 24, each 10 px step passes.
                    if (dy < 0 || dy > touchSlop)
                    {
                        return true;
                    }
                    lastTouchY = y;
                    return false;
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = y;
                    // Gives the ScrollView the gesture's start point before any later MOVE is
                    // intercepted, since super.onInterceptTouchEvent is not called.
                    onTouchEvent(ev);
                    return false;
                case MotionEvent.ACTION_UP:
                    float eventY = ev.getY();
                    // A release below the padding stays with the children; one inside it falls
                    // through to handleScroll.
                    if (eventY > paddingTopHeight)
                    {
                        return false;
                    }
                    break;
            }
        }

        return handleScroll(getScrollY());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (viewPager == null)
        {
            // Looked up once; paddingView must exist in the layout because its listener is set
            // without a null check.
            viewPager = findViewById(R.id.theme_list_viewpager);
            paddingView = findViewById(R.id.theme_list_padding);
            paddingView.setOnTouchListener(new OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    return false;
                }
            });
        }

        // Runs on every measure, so the pager always takes this view's full measured height.
        setViewHeight(viewPager, getMeasuredHeight());
    }

    private void setViewHeight(View view, int height)
    {
        if (view != null)
        {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);

        handleScroll(t);
    }

    private boolean handleScroll(int t)
    {
        if (!canIntercept)
        {
            return false;
        }

        // Below the padding this returns true, which the intercept path returns to keep the
        // gesture. setPaddingTopHeight sets canIntercept back to true, so the false set just
        // before lasts only until that call.
        if (t >= paddingTopHeight)
        {
            canIntercept = false;

            setPaddingTopHeight(0);

            if (listener != null)
            {
                // 回调 滚动到顶部，出现padding的时候 不要再拦截事件，让子View处理触摸事件
                listener.onScrollToTop();
            }

            return false;
        }

        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        super.onTouchEvent(ev);
        int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_UP:
                if (getScrollY() > 0)
                {
                    animatePaddingTo(0);
                }
                break;
        }

        // The result of super is dropped; false is returned for every action.
        return false;
    }

    public void setListener(OnScrollToTopListener listener)
    {
        this.listener = listener;
    }

    public void setPaddingTopHeight(int paddingTopHeight)
    {
        this.paddingTopHeight = paddingTopHeight;
        // A positive height goes through animatePaddingTo, while 0 or less is set on paddingView
        // directly.
        canIntercept = true;

        if (paddingTopHeight > 0)
        {
            animatePaddingTo(paddingTopHeight);
        } else
        {
            setViewHeight(paddingView, paddingTopHeight);
        }
    }

    public interface OnScrollToTopListener
    {
        void onScrollToTop();
    }
}
