/*
 * Binds the contact screen's view fields by id and clears them again, in the form of ButterKnife's
 * generated bindings. The constructor looks up each required view under the given root and casts
 * it to the field's type; unbind nulls those fields and the stored target.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.IndexBar;

public class ContactSelectActivity_ViewBinding implements Unbinder {
  public ContactSelectActivity target;

  @UiThread
  public ContactSelectActivity_ViewBinding(ContactSelectActivity target) {
    // Uses the window's decor view as the root, so all five ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactSelectActivity_ViewBinding(ContactSelectActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is of another type.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
    target.mRcyContact = Utils.findRequiredViewAsType(source, R.id.rcy_contact, "field 'mRcyContact'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'mIndexBar'", IndexBar.class);
    target.mIndexBarToast = Utils.findRequiredViewAsType(source, R.id.index_bar_toast, "field 'mIndexBarToast'", TextView.class);
    target.mBtnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'mBtnSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSelectActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mRcyContact = null;
    target.mIndexBar = null;
    target.mIndexBarToast = null;
    target.mBtnSure = null;
  }
}
