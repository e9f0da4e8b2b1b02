/*
 * Wires CustomSettingFragment's click handlers the ButterKnife way. The constructor looks up four
 * required views and gives each one a DebouncingOnClickListener that calls the matching target
 * method. Both custom_button and custom_way call onCusotmClick, which tells them apart by id.
 * unbind undoes this once, removing the listeners and dropping every reference.
 */
package com.obraren.callshow.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.callshow.R;

public class CustomSettingFragment_ViewBinding implements Unbinder {
  public CustomSettingFragment target;

  public View localVideoView;

  public View customButtonView;

  public View customWayView;

  public View toMakeView;

  @UiThread
  public CustomSettingFragment_ViewBinding(CustomSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string only
    // appears in that error message.
    view = Utils.findRequiredView(source, R.id.btn_local_video, "method 'onUploadClick'");
    localVideoView = view;
    // The debouncing listener drops a click that comes too soon after another, so a fast double
    // tap starts the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUploadClick(clickedView);
      }
    });
    // Both ids route to the same handler, which reads the view id to choose edit_type.
    view = Utils.findRequiredView(source, R.id.custom_button, "method 'onCusotmClick'");
    customButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCusotmClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_way, "method 'onCusotmClick'");
    customWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCusotmClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_to_make, "method 'onToMakeClick'");
    toMakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToMakeClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target doubles as the bound marker, so a second unbind throws instead of touching views that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops its captured target, and nulling the field lets the view be
    // collected.
    localVideoView.setOnClickListener(null);
    localVideoView = null;
    customButtonView.setOnClickListener(null);
    customButtonView = null;
    customWayView.setOnClickListener(null);
    customWayView = null;
    toMakeView.setOnClickListener(null);
    toMakeView = null;
  }
}
