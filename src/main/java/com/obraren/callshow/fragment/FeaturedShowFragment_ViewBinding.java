/*
 * Binds six views of FeaturedShowFragment by id: the list, the red-package text view, the
 * load-failure view, the refresh layout, the animation view and the loading container. Clicks on
 * the red-package view are sent to onRedPackageClick. Each lookup throws with the field name if
 * its view is missing or of the wrong type.
 */
package com.obraren.callshow.fragment;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obraren.callshow.R;
import com.obraren.callshow.base.view.LoadFailView;

public class FeaturedShowFragment_ViewBinding implements Unbinder {
  public FeaturedShowFragment target;

  public View viewRedPackage;

  @UiThread
  public FeaturedShowFragment_ViewBinding(final FeaturedShowFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_video_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler. castView then checks that the view
    // is a TextView, and viewRedPackage keeps it so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.view_video_item_redpackage, "field 'tvRedPackage' and method 'onRedPackageClick'");
    target.tvRedPackage = Utils.castView(view, R.id.view_video_item_redpackage, "field 'tvRedPackage'", TextView.class);
    viewRedPackage = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a rapid double
    // tap calls onRedPackageClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRedPackageClick(v);
      }
    });
    target.mLoadFailView = Utils.findRequiredViewAsType(source, R.id.loadFailView, "field 'mLoadFailView'", LoadFailView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.theme_list_smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mLottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'mLottieView'", LottieAnimationView.class);
    target.loadingSetShow = Utils.findRequiredViewAsType(source, R.id.loading_set_show, "field 'loadingSetShow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedShowFragment target = this.target;
    // unbind clears all six fields and the click listener; calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvRedPackage = null;
    target.mLoadFailView = null;
    target.mSmartRefreshLayout = null;
    target.mLottieView = null;
    target.loadingSetShow = null;

    viewRedPackage.setOnClickListener(null);
    viewRedPackage = null;
  }
}
