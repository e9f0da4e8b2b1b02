/*
 * Connects ThemeListFragment to its layout. The list, the refresh layout and the scroll-to-top
 * icon are found under the root and stored in the fragment, and the icon's clicks are routed to
 * scrollToTop. unbind reverses this once, clearing the fields and the click listener.
 */
package com.obraren.callshow.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obraren.callshow.R;

public class ThemeListFragment_ViewBinding implements Unbinder {
    public ThemeListFragment target;
    /**
     * Keeps the scroll-to-top view so unbind can detach its click listener after the fragment's
     * own field is cleared.
     */
    public View view3;

    @UiThread
    public ThemeListFragment_ViewBinding(final ThemeListFragment target, View source) {
        this.target = target;
        target.mList = Utils.findRequiredViewAsType(source, R.id.theme_list, "field 'mList'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.theme_list_smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        // Found once as a plain View and then cast, so the same instance serves both the field and
        // the listener.
        View view = Utils.findRequiredView(source, R.id.theme_list_scroll_top, "field 'mScrollTopIcon' and method 'scrollToTop'");
        target.mScrollTopIcon = Utils.castView(view, R.id.theme_list_scroll_top, "field 'mScrollTopIcon'", ImageView.class);
        view3 = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap calls scrollToTop once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scrollToTop();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ThemeListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
        target.mSmartRefreshLayout = null;
        target.mScrollTopIcon = null;

        // Removing the listener releases the anonymous class's reference to the fragment.
        view3.setOnClickListener(null);
        view3 = null;
    }
}
