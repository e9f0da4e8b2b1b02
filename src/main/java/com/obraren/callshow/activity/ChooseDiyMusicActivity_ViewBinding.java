/*
 * Binds ChooseDiyMusicActivity's four view fields by resource id and clears them again on unbind.
 * Butter Knife's required lookups throw when a view is missing or has the wrong type, so the
 * layout must contain all four ids.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.ring.widget.tablayout.TabLayout;

public class ChooseDiyMusicActivity_ViewBinding implements Unbinder {
  public ChooseDiyMusicActivity target;

  @UiThread
  public ChooseDiyMusicActivity_ViewBinding(ChooseDiyMusicActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseDiyMusicActivity_ViewBinding(ChooseDiyMusicActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvSearchRing = Utils.findRequiredViewAsType(source, R.id.tv_search_ring, "field 'tvSearchRing'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_ring, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_ring, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseDiyMusicActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind hit the check above.
    this.target = null;

    target.ivBack = null;
    target.tvSearchRing = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
