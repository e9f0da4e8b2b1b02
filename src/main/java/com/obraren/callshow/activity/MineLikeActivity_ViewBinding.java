/*
 * Fills MineLikeActivity's action bar, notify-tips layout, grid and empty view from a view tree,
 * and sends taps on iv_switcher to onNotifyOpenClick. It keeps the switcher view so unbind can
 * remove that listener later. unbind sets the four fields to null and drops the listener; a second
 * call throws because target is already null.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.EmptyView;

public class MineLikeActivity_ViewBinding implements Unbinder {
  public MineLikeActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  public View notifyOpenView;

  @UiThread
  public MineLikeActivity_ViewBinding(MineLikeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineLikeActivity_ViewBinding(final MineLikeActivity target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
    target.flNotifyTipsLayout = Utils.findRequiredViewAsType(source, R.id.fl_notify_tips, "field 'flNotifyTipsLayout'", FrameLayout.class);
    target.mRcyLike = Utils.findRequiredViewAsType(source, R.id.rcy_like, "field 'mRcyLike'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    View view;
    // The description string appears in the exception thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_switcher, "method 'onNotifyOpenClick'");
    notifyOpenView = view;
    // ButterKnife's debouncing listener turns rapid repeated taps into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNotifyOpenClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineLikeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.flNotifyTipsLayout = null;
    target.mRcyLike = null;
    target.mEmptyView = null;

    // notifyOpenView is always set by the constructor, so it is non-null on the first unbind.
    notifyOpenView.setOnClickListener(null);
    notifyOpenView = null;
  }
}
