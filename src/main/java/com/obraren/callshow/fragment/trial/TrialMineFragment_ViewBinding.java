/*
 * Binds the mine screen's version label, six menu rows and more-callshow label from a layout, and
 * releases them again. The constructor fills each target field from the source view, and unbind
 * clears the same fields and the stored target, so a binding can be released only once.
 */
package com.obraren.callshow.fragment.trial;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;

public class TrialMineFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  public TrialMineFragment target;

  @UiThread
  public TrialMineFragment_ViewBinding(TrialMineFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the ID is absent from the source view or
    // the view is not of the requested class, so a layout mismatch fails at bind time.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_trial_frg_mine_app_version, "field 'tvVersion'", TextView.class);
    target.mcFixTool = Utils.findRequiredViewAsType(source, R.id.tv_trial_frg_mine_item_fixtool, "field 'mcFixTool'", ConstraintLayout.class);
    target.clSuggest = Utils.findRequiredViewAsType(source, R.id.tv_trial_frg_mine_item_suggest, "field 'clSuggest'", ConstraintLayout.class);
    target.clProtocol = Utils.findRequiredViewAsType(source, R.id.tv_trial_frg_mine_item_protocol, "field 'clProtocol'", ConstraintLayout.class);
    target.clPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_trial_frg_mine_item_privacy, "field 'clPrivacy'", ConstraintLayout.class);
    target.clSetting = Utils.findRequiredViewAsType(source, R.id.tv_trial_frg_mine_item_setting, "field 'clSetting'", ConstraintLayout.class);
    target.tvMoreCallShow = Utils.findRequiredViewAsType(source, R.id.tv_trial_frg_mine_item_more_callshow, "field 'tvMoreCallShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrialMineFragment target = this.target;
    // A second unbind reaches this check and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.mcFixTool = null;
    target.clSuggest = null;
    target.clProtocol = null;
    target.clPrivacy = null;
    target.clSetting = null;
    target.tvMoreCallShow = null;
  }
}
