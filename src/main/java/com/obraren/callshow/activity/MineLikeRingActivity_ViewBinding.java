/*
 * Connects MineLikeRingActivity to its layout by looking up the action bar, notification banner,
 * tab strip and pager by id and storing them in the activity's fields. It also wires the banner
 * switch to onNotifyOpenClick. unbind reverses this and may be called only once.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obraren.callshow.R;
import com.obraren.callshow.base.view.NonSwipeableViewPager;
import com.obraren.callshow.view.CommonActionBar;

public class MineLikeRingActivity_ViewBinding implements Unbinder {

    public MineLikeRingActivity target;

    public View switcherView;

    @UiThread
    public MineLikeRingActivity_ViewBinding(MineLikeRingActivity target) {
        // Uses the window's decor view as the root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineLikeRingActivity_ViewBinding(final MineLikeRingActivity target, View source) {
        this.target = target;

        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
        target.flNotifyTipsLayout = Utils.findRequiredViewAsType(source, R.id.fl_notify_tips, "field 'flNotifyTipsLayout'", FrameLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NonSwipeableViewPager.class);

        // Kept in a field so that unbind can detach the click listener later.
        switcherView = Utils.findRequiredView(source, R.id.iv_switcher, "method 'onNotifyOpenClick'");
        // The debouncing listener drops rapid repeat taps, so a burst of taps opens the permission
        // settings screen only once.
        switcherView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNotifyOpenClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineLikeRingActivity target = this.target;
        // The target is cleared first, so a second call to unbind throws here instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBar = null;
        target.flNotifyTipsLayout = null;
        target.mTabLayout = null;
        target.mViewPager = null;

        switcherView.setOnClickListener(null);
        switcherView = null;
    }
}
