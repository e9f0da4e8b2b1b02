/*
 * Binds views from an inflated layout into a RecommendShowFragment's fields and wires a debounced
 * click on the red-package view to the fragment's onRedPackageClick. The constructor looks up each
 * required view by id and assigns it to the fragment; unbind reverses this by nulling each bound
 * field and detaching the click listener. The constructor must run before unbind, and unbind can
 * run only once per instance.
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

public class RecommendShowFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; unbind sets it to null, and that null marks
   * the binding as released.
   */
  public RecommendShowFragment target;

  /**
   * Keeps the clickable view itself, so unbind can still remove its listener after the fragment's
   * tvRedPackage field has been cleared.
   */
  public View redPackageView;

  @UiThread
  public RecommendShowFragment_ViewBinding(final RecommendShowFragment fragment, View source) {
    this.target = fragment;

    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_video_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // A single lookup serves both the tvRedPackage field and the click listener; the description
    // string names both so the error message is clear if the id is absent.
    view = Utils.findRequiredView(source, R.id.view_video_item_redpackage, "field 'tvRedPackage' and method 'onRedPackageClick'");
    fragment.tvRedPackage = Utils.castView(view, R.id.view_video_item_redpackage, "field 'tvRedPackage'", TextView.class);
    redPackageView = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so
    // rapid taps produce one onRedPackageClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onRedPackageClick(clickedView);
      }
    });
    fragment.mLoadFailView = Utils.findRequiredViewAsType(source, R.id.loadFailView, "field 'mLoadFailView'", LoadFailView.class);
    fragment.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.theme_list_smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    fragment.mLottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'mLottieView'", LottieAnimationView.class);
    fragment.loadingSetShow = Utils.findRequiredViewAsType(source, R.id.loading_set_show, "field 'loadingSetShow'", LinearLayout.class);
    fragment.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_permission_toast, "field 'tvToast'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendShowFragment target = this.target;
    // A second unbind call fails here instead of clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.tvRedPackage = null;
    target.mLoadFailView = null;
    target.mSmartRefreshLayout = null;
    target.mLottieView = null;
    target.loadingSetShow = null;
    target.tvToast = null;

    redPackageView.setOnClickListener(null);
    redPackageView = null;
  }
}
