/*
 * Binds CommonTaskActivity's back button by id and clears it on unbind. The one-argument
 * constructor searches the whole window, and a missing or wrongly typed view makes the lookup
 * throw.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;

public class CommonTaskActivity_ViewBinding implements Unbinder {
  public CommonTaskActivity target;

  @UiThread
  public CommonTaskActivity_ViewBinding(CommonTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonTaskActivity_ViewBinding(CommonTaskActivity target, View source) {
    this.target = target;

    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonTaskActivity target = this.target;
    // Unbinding twice throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
  }
}
