/*
 * Binds DiyMusicListFragment's refresh layout and RecyclerView by id, and throws with the field
 * name if either view is missing or of another type. unbind clears both fields and may run only
 * once.
 */
package com.obraren.callshow.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obraren.callshow.R;

public class DiyMusicListFragment_ViewBinding implements Unbinder {
  public DiyMusicListFragment target;

  @UiThread
  public DiyMusicListFragment_ViewBinding(DiyMusicListFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_ring_list, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rvRingList = Utils.findRequiredViewAsType(source, R.id.rv_ring_list, "field 'rvRingList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiyMusicListFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.rvRingList = null;
  }
}
