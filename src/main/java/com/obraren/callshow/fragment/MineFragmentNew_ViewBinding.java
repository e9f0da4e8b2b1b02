/*
 * Connects a MineFragment layout to its fragment. The constructor looks up each needed view by id
 * inside source, stores it in a field on the target fragment, and sets click listeners that pass
 * clicks to the fragment's handler methods. unbind reverses this: it clears the fragment's view
 * fields, removes every listener and drops the references. It must be called after construction
 * and only once, because a second call throws.
 */
package com.obraren.callshow.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.callshow.R;

public class MineFragmentNew_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind, and unbind sets it to null; a null value
   * marks the bindings as cleared.
   */
  public MineFragmentNew target;

  /**
   * The view fields keep each clickable view so unbind can detach its listener later, even for
   * views such as tv_earn_coin that the fragment never stores.
   */
  public View viewFixGuide;

  public View viewSetting;

  public View viewCashingHeader;

  public View viewFixGuideClose;

  public View viewCashingRule;

  public View viewEarnCoin;

  @UiThread
  public MineFragmentNew_ViewBinding(final MineFragmentNew target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text only names the member in that error message.
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_goldcoin, "field 'tvGold'", TextView.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    target.mRcyService = Utils.findRequiredViewAsType(source, R.id.rv_mine_frg_service, "field 'mRcyService'", RecyclerView.class);
    target.rvCash = Utils.findRequiredViewAsType(source, R.id.rv_mine_frg_cash, "field 'rvCash'", RecyclerView.class);
    target.llCashLayout = Utils.findRequiredViewAsType(source, R.id.cl_frg_mine_cash, "field 'llCashLayout'", ConstraintLayout.class);
    // This one view is both the fragment's mFixGuide field and the click source for two handlers,
    // so it is looked up once and reused.
    view = Utils.findRequiredView(source, R.id.rly_fix_guide, "field 'mFixGuide', method 'onFixToolsClick', and method 'onFixGuideClick'");
    target.mFixGuide = view;
    viewFixGuide = view;
    // The debouncing listener drops repeat clicks that arrive close together; each accepted click
    // runs onFixToolsClick first and then onFixGuideClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFixToolsClick(v);
        target.onFixGuideClick(v);
      }
    });
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.fly_ad_container, "field 'mAdContainer'", ViewGroup.class);
    // This view has no field on the fragment and is looked up only so that its clicks reach
    // onMineExchangeClick.
    view = Utils.findRequiredView(source, R.id.tv_earn_coin, "method 'onMineExchangeClick'");
    viewEarnCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMineExchangeClick(v);
      }
    });
    // The close button shares onFixGuideClick with the guide row, but unlike the row it does not
    // also call onFixToolsClick.
    view = Utils.findRequiredView(source, R.id.fix_guide_close, "method 'onFixGuideClick'");
    viewFixGuideClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFixGuideClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onSettingClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine_frg_cashing_header, "method 'showCashingRule'");
    viewCashingHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCashingRule(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_frg_cashing_rule, "method 'toCashingRecordPage'");
    viewCashingRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toCashingRecordPage(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local and the field is cleared before any other work, so a repeated
    // unbind finds null and throws instead of clearing twice.
    MineFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGold = null;
    target.tvExchange = null;
    target.mRcyService = null;
    target.rvCash = null;
    target.llCashLayout = null;
    target.mFixGuide = null;
    target.mAdContainer = null;

    // The anonymous listeners capture the fragment, so each is removed before its view reference
    // is dropped, which ends the link from view to fragment.
    viewFixGuide.setOnClickListener(null);
    viewFixGuide = null;
    viewEarnCoin.setOnClickListener(null);
    viewEarnCoin = null;
    viewFixGuideClose.setOnClickListener(null);
    viewFixGuideClose = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewCashingHeader.setOnClickListener(null);
    viewCashingHeader = null;
    viewCashingRule.setOnClickListener(null);
    viewCashingRule = null;
  }
}
