/*
 * Extends the WebFragment binding with the TabWebFragment root view: the parent constructor binds
 * the inherited fields first, and unbind clears the extra field before delegating to the parent,
 * which clears the rest.
 */
package com.obraren.callshow.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.obraren.callshow.R;

public class TabWebFragment_ViewBinding extends WebFragment_ViewBinding {
  public TabWebFragment target;

  @UiThread
  public TabWebFragment_ViewBinding(TabWebFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    TabWebFragment target = this.target;
    // A second call throws here, before the parent's unbind runs.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mLayoutRoot = null;

    super.unbind();
  }
}
