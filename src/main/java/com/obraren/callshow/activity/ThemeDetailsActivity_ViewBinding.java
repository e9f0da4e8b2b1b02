/*
 * Binds ThemeDetailsActivity's list, red-package text, animation, loading and toast views. It
 * routes red-package clicks to onRedPackageClick through a debouncing listener. The red-package
 * view is kept in viewRedPackage so that unbind, after nulling target and the activity's fields,
 * can remove that listener. Calling unbind twice throws IllegalStateException.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.obraren.callshow.R;

public class ThemeDetailsActivity_ViewBinding implements Unbinder {
  public ThemeDetailsActivity target;

  public View viewRedPackage;

  @UiThread
  public ThemeDetailsActivity_ViewBinding(ThemeDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemeDetailsActivity_ViewBinding(final ThemeDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_video_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // The view is looked up once as a View and then cast, so the field and the listener share one
    // object. The description names both uses for the message shown when the view is missing.
    view = Utils.findRequiredView(source, R.id.view_video_item_redpackage, "field 'tvRedPackage' and method 'onRedPackageClick'");
    target.tvRedPackage = Utils.castView(view, R.id.view_video_item_redpackage, "field 'tvRedPackage'", TextView.class);
    viewRedPackage = view;
    // Repeat clicks that arrive before the debounce resets on the main thread are ignored, so
    // onRedPackageClick runs once for them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRedPackageClick(v);
      }
    });
    target.mLottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'mLottieView'", LottieAnimationView.class);
    target.loadingSetShow = Utils.findRequiredViewAsType(source, R.id.loading_set_show, "field 'loadingSetShow'", LinearLayout.class);
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_permission_toast, "field 'tvToast'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvRedPackage = null;
    target.mLottieView = null;
    target.loadingSetShow = null;
    target.tvToast = null;

    // Removing the listener drops the anonymous class's reference to the activity, which it
    // captured as the final target.
    viewRedPackage.setOnClickListener(null);
    viewRedPackage = null;
  }
}
