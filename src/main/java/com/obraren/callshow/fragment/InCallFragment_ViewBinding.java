/*
 * A ButterKnife binding for InCallFragment fills the number, region and CallView fields and routes
 * both buttons to the fragment's onClick. It keeps the button views so unbind can remove their
 * listeners.
 */
package com.obraren.callshow.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.call.CallView;

public class InCallFragment_ViewBinding implements Unbinder {
  public InCallFragment target;

  /**
   * Kept only so unbind can clear this button's click listener.
   */
  public View rejectButton;

  public View acceptButton;

  @UiThread
  public InCallFragment_ViewBinding(InCallFragment target, View source) {
    this.target = target;

    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'", TextView.class);
    target.mTvPhoneArea = Utils.findRequiredViewAsType(source, R.id.tv_phone_area, "field 'mTvPhoneArea'", TextView.class);
    target.mCallView = Utils.findRequiredViewAsType(source, R.id.call_view, "field 'mCallView'", CallView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_reject, "method 'onClick'");
    rejectButton = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling onClick, where the
    // clicked view's id picks reject or accept.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_accept, "method 'onClick'");
    acceptButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InCallFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhoneNumber = null;
    target.mTvPhoneArea = null;
    target.mCallView = null;

    // Removing the listeners means the button views no longer reference the fragment through them.
    rejectButton.setOnClickListener(null);
    rejectButton = null;
    acceptButton.setOnClickListener(null);
    acceptButton = null;
  }
}
