/*
 * Connects TrialHomeFragment's tab layout and ViewPager fields to its layout and clears them on
 * unbind.
 */
package com.obraren.callshow.fragment.trial;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obraren.callshow.R;

public class TrialHomeFragment_ViewBinding implements Unbinder {
  public TrialHomeFragment target;

  @UiThread
  public TrialHomeFragment_ViewBinding(TrialHomeFragment target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view is of another class, so the layout must
    // provide both views.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_trial_home_top, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_trial_home_content, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrialHomeFragment target = this.target;
    // Calling unbind twice throws; target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}
