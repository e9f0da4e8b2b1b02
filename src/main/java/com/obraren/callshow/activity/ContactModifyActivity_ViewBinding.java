/*
 * Binds ContactModifyActivity's nine view fields by resource id. It also wires the notification
 * switch (iv_switcher) to onNotifyOpenClick. Every lookup is required, so a missing or wrongly
 * typed view throws during construction. The switch view is kept in a field so unbind can detach
 * its listener. unbind then clears every field and refuses a second call.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.IndexBar;

public class ContactModifyActivity_ViewBinding implements Unbinder {
  public ContactModifyActivity target;

  /**
   * Kept only so unbind can remove the listener it installs here.
   */
  public View switcherView;

  @UiThread
  public ContactModifyActivity_ViewBinding(ContactModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactModifyActivity_ViewBinding(final ContactModifyActivity target, View source) {
    this.target = target;

    View view;
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
    target.flNotifyTipsLayout = Utils.findRequiredViewAsType(source, R.id.fl_notify_tips, "field 'flNotifyTipsLayout'", FrameLayout.class);
    target.mRcyContact = Utils.findRequiredViewAsType(source, R.id.rcy_contact, "field 'mRcyContact'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'mIndexBar'", IndexBar.class);
    target.mIndexBarToast = Utils.findRequiredViewAsType(source, R.id.index_bar_toast, "field 'mIndexBarToast'", TextView.class);
    target.mBtnThemeSetting = Utils.findRequiredViewAsType(source, R.id.btn_theme_setting, "field 'mBtnThemeSetting'", ImageView.class);
    target.mThemeName = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'mThemeName'", TextView.class);
    target.mBtnRingSetting = Utils.findRequiredViewAsType(source, R.id.btn_ring_setting, "field 'mBtnRingSetting'", ImageView.class);
    target.mRingName = Utils.findRequiredViewAsType(source, R.id.tv_ring_name, "field 'mRingName'", TextView.class);
    // The description string names the target method and appears in the exception if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_switcher, "method 'onNotifyOpenClick'");
    switcherView = view;
    // Butter Knife's debouncing listener disables clicks after handling one and re-enables them on
    // the next main-thread post. Rapid taps therefore open the settings only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotifyOpenClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactModifyActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.flNotifyTipsLayout = null;
    target.mRcyContact = null;
    target.mIndexBar = null;
    target.mIndexBarToast = null;
    target.mBtnThemeSetting = null;
    target.mThemeName = null;
    target.mBtnRingSetting = null;
    target.mRingName = null;

    // Removing the listener stops the view from keeping a reference to the activity through the
    // anonymous class.
    switcherView.setOnClickListener(null);
    switcherView = null;
  }
}
