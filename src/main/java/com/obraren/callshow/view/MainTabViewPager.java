package com.obraren.callshow.view;

import android.content.Context;
import android.util.AttributeSet;

import com.obraren.callshow.base.view.NonSwipeableViewPager;

/**
 * The pager behind the main screen's bottom tabs. Pages change only through the tabs, and at once:
 * a jump from the first tab to the last does not slide through the pages between.
 */
public class MainTabViewPager extends NonSwipeableViewPager {

    public MainTabViewPager(Context context) {
        super(context);
    }

    public MainTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
