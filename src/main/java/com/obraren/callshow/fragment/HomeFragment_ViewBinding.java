/*
 * A ButterKnife binding fills HomeFragment's tab strip and view pager fields from the inflated
 * view and clears them on unbind.
 */
package com.obraren.callshow.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obraren.callshow.R;
import com.obraren.callshow.base.view.NonSwipeableViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Required lookups fail at once, naming the field, if the id is missing or the view has the
    // wrong type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.theme_list_tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.theme_list_viewpager, "field 'mViewPager'", NonSwipeableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
