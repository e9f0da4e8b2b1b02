/*
 * Connects TrialCustomSetWallPaper's grid and no-data view fields to its layout and clears them on
 * unbind.
 */
package com.obraren.callshow.fragment.trial;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;

public class TrialCustomSetWallPaper_ViewBinding implements Unbinder {
  public TrialCustomSetWallPaper target;

  @UiThread
  public TrialCustomSetWallPaper_ViewBinding(TrialCustomSetWallPaper target, View source) {
    this.target = target;

    target.mRcyVideo = Utils.findRequiredViewAsType(source, R.id.rcy_video, "field 'mRcyVideo'", RecyclerView.class);
    // The no-data view is looked up as a plain View, so any view type under this id satisfies the
    // binding.
    target.mNoDataView = Utils.findRequiredView(source, R.id.no_data_view, "field 'mNoDataView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TrialCustomSetWallPaper target = this.target;
    // Unbinding twice throws; the target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcyVideo = null;
    target.mNoDataView = null;
  }
}
