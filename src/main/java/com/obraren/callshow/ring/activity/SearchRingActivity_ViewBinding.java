/*
 * Binds SearchRingActivity's view fields by looking each one up in a given root view, and unbind
 * clears them again. The one-argument constructor uses the activity window's decor view as the
 * root, so it must run after the content view is set. Each lookup throws an exception naming the
 * field if the id is missing or its view is of another type.
 */
package com.obraren.callshow.ring.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obraren.callshow.R;

public class SearchRingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  public SearchRingActivity target;

  @UiThread
  public SearchRingActivity_ViewBinding(SearchRingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchRingActivity_ViewBinding(SearchRingActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etSearchRing = Utils.findRequiredViewAsType(source, R.id.et_search_ring, "field 'etSearchRing'", EditText.class);
    target.ivClearSearch = Utils.findRequiredViewAsType(source, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_search_ring, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rvSearchRing = Utils.findRequiredViewAsType(source, R.id.rv_search_ring, "field 'rvSearchRing'", RecyclerView.class);
    target.clSearchHistory = Utils.findRequiredViewAsType(source, R.id.cl_search_history, "field 'clSearchHistory'", ConstraintLayout.class);
    target.ivClearHistory = Utils.findRequiredViewAsType(source, R.id.iv_clear_history, "field 'ivClearHistory'", ImageView.class);
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
    target.flAdLayout = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flAdLayout'", FrameLayout.class);
  }

  /**
   * Subclasses that override unbind must call this method so the fields below are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchRingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself no longer holds the activity.
    this.target = null;

    // Nulling each field lets the views be collected once the hierarchy is gone, so the activity
    // must not use these fields after unbind.
    target.ivBack = null;
    target.etSearchRing = null;
    target.ivClearSearch = null;
    target.tvSearch = null;
    target.mRefreshLayout = null;
    target.rvSearchRing = null;
    target.clSearchHistory = null;
    target.ivClearHistory = null;
    target.rvSearchHistory = null;
    target.flAdLayout = null;
  }
}
