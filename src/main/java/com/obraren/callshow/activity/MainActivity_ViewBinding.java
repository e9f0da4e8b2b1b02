/*
 * Binds MainActivity's view pager, tab layout and tab-line view from a view tree, and sets them to
 * null on unbind. The one-argument constructor searches the window's decor view, so the content
 * view must already be set. unbind can run once; a second call throws IllegalStateException.
 */
package com.obraren.callshow.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.obraren.callshow.R;
import com.obraren.callshow.view.MainTabViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of the wrong type, so a layout
    // without these views fails at bind time.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_main_viewpager, "field 'mViewPager'", MainTabViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_tablayout, "field 'mTabLayout'", TabLayout.class);
    // The tab line is a plain View, so it is looked up without a type check.
    target.mTabLine = Utils.findRequiredView(source, R.id.tab_line, "field 'mTabLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mTabLine = null;
  }
}
