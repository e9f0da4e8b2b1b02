/*
 * Binds the three display views of SimpleMineFragment and attaches one debounced click listener
 * per menu row, each forwarding the tapped view to the fragment's single onClick. Each row view is
 * kept in a field so unbind can detach its listener. unbind nulls the fragment's fields first,
 * then clears each listener and reference, and may run only once.
 */
package com.obraren.callshow.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.callshow.R;

public class SimpleMineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the bindings have been cleared.
   */
  public SimpleMineFragment target;

  /**
   * The six row references are held only so unbind can detach their listeners; the fragment itself
   * never receives them.
   */
  public View fixToolView;

  public View settingView;

  public View faqView;

  public View privacyPolicyView;

  public View serviceListView;

  public View feedbackView;

  @UiThread
  public SimpleMineFragment_ViewBinding(final SimpleMineFragment fragment, View source) {
    this.target = fragment;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // lacking any of these views fails at binding time.
    fragment.mNameTv = Utils.findRequiredViewAsType(source, R.id.item_mine_user_name, "field 'mNameTv'", TextView.class);
    fragment.mTvAppVersion = Utils.findRequiredViewAsType(source, R.id.item_mine_app_version, "field 'mTvAppVersion'", TextView.class);
    fragment.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.item_mine_avatar, "field 'mAvatarIv'", ImageView.class);
    // This one local is reused for each row, so each listener is attached and the view stored
    // before the next reassignment.
    View view;
    view = Utils.findRequiredView(source, R.id.item_mine_fixtool, "method 'onClick'");
    fixToolView = view;
    // The listeners are separate instances but all call the same onClick, which tells the rows
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_mine_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_faq, "method 'onClick'");
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_privacy_policy, "method 'onClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_service_list, "method 'onClick'");
    serviceListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feedback, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleMineFragment target = this.target;
    if (target == null) {
      // A second unbind throws here instead of repeating the clearing.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mNameTv = null;
    target.mTvAppVersion = null;
    target.mAvatarIv = null;

    // Listeners are removed before the references are dropped, so the row views no longer hold the
    // fragment through the anonymous listeners that captured it.
    fixToolView.setOnClickListener(null);
    fixToolView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    serviceListView.setOnClickListener(null);
    serviceListView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
