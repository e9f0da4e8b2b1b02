/*
 * Binds InCallMenuFragment's RecyclerView field to the incallMenuRv view found under a given root
 * view and clears it again on unbind. Each binding object can be unbound only once.
 */
package com.obraren.callshow.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;

public class InCallMenuFragment_ViewBinding implements Unbinder {
  public InCallMenuFragment target;

  @UiThread
  public InCallMenuFragment_ViewBinding(InCallMenuFragment target, View source) {
    this.target = target;

    // Throws if no view with this id exists under source or if it is not a RecyclerView, naming
    // the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.incallMenuRv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InCallMenuFragment target = this.target;
    // target is nulled below, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
