/*
 * ButterKnife binding that wires the idle view and the ad view into CallEndedActivity and routes
 * debounced clicks on the root layout to its hide method. It keeps the clicked view, so that
 * unbind can detach the listener, and then nulls the fields and the stored target.
 */
package com.obraren.callshow.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.call.IdleView;
import com.obraren.callshow.view.AdView;

public class CallEndedActivity_ViewBinding implements Unbinder {
  public CallEndedActivity target;

  public View hideView;

  @UiThread
  public CallEndedActivity_ViewBinding(CallEndedActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallEndedActivity_ViewBinding(final CallEndedActivity target, View source) {
    this.target = target;

    View view;
    target.mIdleView = Utils.findRequiredViewAsType(source, R.id.activity_call_ended_idleview, "field 'mIdleView'", IdleView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.fry_ad_AdView, "field 'mAdView'", AdView.class);
    // A missing view throws here, naming the hide method that needs it.
    view = Utils.findRequiredView(source, R.id.activity_call_ended, "method 'hide'");
    hideView = view;
    // The debouncing listener drops rapid repeat clicks, so hide is not triggered several times by
    // one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.hide(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallEndedActivity target = this.target;
    // A second unbind throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdleView = null;
    target.mAdView = null;

    // Removing the listener drops its reference to the activity before the view field is cleared.
    hideView.setOnClickListener(null);
    hideView = null;
  }
}
