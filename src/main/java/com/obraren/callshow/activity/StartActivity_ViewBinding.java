/*
 * Binds StartActivity's fields to its layout views and attaches the skip handler to the skip text
 * view. The constructor looks up each view by id, then installs a debouncing click listener that
 * forwards clicks to startAnimationSkip. The same view is also kept in viewStartAnimationSkip so
 * unbind can remove that listener. unbind nulls the activity's fields first, then detaches the
 * listener, and may run only once.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.obraren.callshow.R;

public class StartActivity_ViewBinding implements Unbinder {
  public StartActivity target;

  /**
   * Holds the skip view only so unbind can remove its listener after the activity's own reference
   * has been nulled.
   */
  public View viewStartAnimationSkip;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    View view;
    target.mIvSlogan = Utils.findRequiredViewAsType(source, R.id.iv_start_slogan, "field 'mIvSlogan'", ImageView.class);
    target.mIvStartLogo = Utils.findRequiredViewAsType(source, R.id.iv_start_logo, "field 'mIvStartLogo'", ImageView.class);
    target.mIvFirstLaunch = Utils.findRequiredViewAsType(source, R.id.iv_first_launch_view, "field 'mIvFirstLaunch'", ImageView.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", ViewGroup.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lav_start, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.tvStartLoading = Utils.findRequiredViewAsType(source, R.id.tv_start_loading, "field 'tvStartLoading'", TextView.class);
    // The view is found as a plain View first because one object serves both the typed field and
    // the click listener. The description names both uses, so a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.tv_start_animation_skip, "field 'tvStartAnimationSkip' and method 'startAnimationSkip'");
    target.tvStartAnimationSkip = Utils.castView(view, R.id.tv_start_animation_skip, "field 'tvStartAnimationSkip'", TextView.class);
    viewStartAnimationSkip = view;
    // A click that arrives before the debounce flag is reset on the main thread is ignored, so
    // rapid repeats reach startAnimationSkip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startAnimationSkip(v);
      }
    });
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_permission_toast, "field 'tvToast'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSlogan = null;
    target.mIvStartLogo = null;
    target.mIvFirstLaunch = null;
    target.mAdContainer = null;
    target.mLottieAnimationView = null;
    target.tvStartLoading = null;
    target.tvStartAnimationSkip = null;
    target.tvToast = null;

    // Detaching the listener drops the reference that the anonymous class holds to the activity,
    // which it captured as target.
    viewStartAnimationSkip.setOnClickListener(null);
    viewStartAnimationSkip = null;
  }
}
