/*
 * Connects DialFragment to its inflated layout. The constructor looks up four text views by id and
 * throws an error naming the field if a view is missing or of another type. It also sends clicks
 * on the action view to onClick. unbind reverses all of this and may be called only once.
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

public class DialFragment_ViewBinding implements Unbinder {
  public DialFragment target;

  public View viewInCallAction;

  @UiThread
  public DialFragment_ViewBinding(final DialFragment target, View source) {
    this.target = target;

    View view;
    target.mPhoneNumberTv = Utils.findRequiredViewAsType(source, R.id.inCallPhoneNumberTv, "field 'mPhoneNumberTv'", TextView.class);
    target.mCardNoTv = Utils.findRequiredViewAsType(source, R.id.inCallCardNoTv, "field 'mCardNoTv'", TextView.class);
    target.mCallTimeTv = Utils.findRequiredViewAsType(source, R.id.inCallTimeTv, "field 'mCallTimeTv'", TextView.class);
    target.mTvPhoneArea = Utils.findRequiredViewAsType(source, R.id.tv_phone_area, "field 'mTvPhoneArea'", TextView.class);
    // The same view is kept in viewInCallAction so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.inCallActionIv, "method 'onClick'");
    viewInCallAction = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumberTv = null;
    target.mCardNoTv = null;
    target.mCallTimeTv = null;
    target.mTvPhoneArea = null;

    // Removing the listener stops the view from calling back into the fragment after its fields
    // are cleared.
    viewInCallAction.setOnClickListener(null);
    viewInCallAction = null;
  }
}
