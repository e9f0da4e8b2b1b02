/*
 * A ButterKnife binding fills mFrameLayout from the inflated view and sets it to null on unbind.
 */
package com.obraren.callshow.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;

public class HomeNewsFragment_ViewBinding implements Unbinder {
  public HomeNewsFragment target;

  @UiThread
  public HomeNewsFragment_ViewBinding(HomeNewsFragment target, View source) {
    this.target = target;

    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_news_container, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewsFragment target = this.target;
    // A second unbind throws IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
  }
}
