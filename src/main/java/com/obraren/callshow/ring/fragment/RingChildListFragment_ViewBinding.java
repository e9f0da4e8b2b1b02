/*
 * Copies the three views of the ring child list from the inflated layout into the fragment's
 * fields. unbind later nulls those fields so the fragment keeps no references to destroyed views.
 */
package com.obraren.callshow.ring.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obraren.callshow.R;
import com.obraren.callshow.view.EmptyView;

/**
 * View bindings for RingChildListFragment.
 */
public class RingChildListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, and unbind uses that to detect a second call.
   */
  public RingChildListFragment target;

  @UiThread
  public RingChildListFragment_ViewBinding(RingChildListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name appears in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_ring_list, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rvRingList = Utils.findRequiredViewAsType(source, R.id.rv_ring_list, "field 'rvRingList'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RingChildListFragment target = this.target;
    // A second unbind fails fast here instead of silently nulling fields again.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.mRefreshLayout = null;
    target.rvRingList = null;
    target.mEmptyView = null;
  }
}
