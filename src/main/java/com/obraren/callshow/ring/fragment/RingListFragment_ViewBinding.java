/*
 * Copies the search field, tab strip, pager and failure view of the ring list from the inflated
 * layout into the fragment's fields. unbind later nulls them so no destroyed view stays
 * referenced.
 */
package com.obraren.callshow.ring.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.base.view.LoadFailView;
import com.obraren.callshow.ring.widget.tablayout.TabLayout;

/**
 * View bindings for RingListFragment.
 */
public class RingListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only until unbind, which nulls it so that a repeated unbind can be detected.
   */
  public RingListFragment target;

  @UiThread
  public RingListFragment_ViewBinding(RingListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name appears in that error.
    target.tvSearchRing = Utils.findRequiredViewAsType(source, R.id.tv_search_ring, "field 'tvSearchRing'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_ring, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_ring, "field 'mViewPager'", ViewPager.class);
    target.mLoadFailView = Utils.findRequiredViewAsType(source, R.id.loadFailView, "field 'mLoadFailView'", LoadFailView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RingListFragment target = this.target;
    // A second unbind fails fast here instead of nulling the fields again.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.tvSearchRing = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mLoadFailView = null;
  }
}
