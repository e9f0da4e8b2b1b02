/*
 * Connects a MineFragment layout to its fragment. The constructor finds each required view by id
 * within source, assigns the typed views to the fragment's fields, and sets debouncing click
 * listeners that pass clicks to the fragment's handler methods. Several handlers are reached from
 * more than one view: onMineGoldClick from the gold value and its label, onSignClick from the
 * button and its row, and onFixGuideClick from the guide row and its close button. unbind must run
 * once after construction; it clears the fragment's fields, removes every listener and drops the
 * stored views.
 */
package com.obraren.callshow.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.android.material.appbar.AppBarLayout;
import com.obraren.callshow.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and a later unbind call fails on that null.
   */
  public MineFragment target;

  /**
   * Each view field holds a clickable view only so unbind can remove its listener; several of
   * these views have no matching field on the fragment.
   */
  public View viewGold;

  public View viewGoldText;

  public View viewSign;

  public View viewSignLayout;

  public View viewExchange;

  public View viewPricy;

  public View viewFixGuide;

  public View viewFixGuideClose;

  public View viewService;

  public View viewSetting;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The view is looked up once as a plain View, then castView checks it is a TextView for
    // tvGold, and the same object also receives the click listener.
    view = Utils.findRequiredView(source, R.id.tv_mine_gold, "field 'tvGold' and method 'onMineGoldClick'");
    target.tvGold = Utils.castView(view, R.id.tv_mine_gold, "field 'tvGold'", TextView.class);
    viewGold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // tv_mine_gold_text uses this same handler, so a click on either the gold amount or its
        // label runs onMineGoldClick.
        target.onMineGoldClick(v);
      }
    });
    // findRequiredViewAsType throws if the id is not under source or the view has another type, so
    // the layout must contain every id bound here.
    target.llCashLayout = Utils.findRequiredViewAsType(source, R.id.ll_mine_cash, "field 'llCashLayout'", LinearLayout.class);
    target.rvCash = Utils.findRequiredViewAsType(source, R.id.rv_mine_cash, "field 'rvCash'", RecyclerView.class);
    target.cbBanner = Utils.findRequiredViewAsType(source, R.id.cb_mine_banner, "field 'cbBanner'", ConvenientBanner.class);
    target.mRcySign = Utils.findRequiredViewAsType(source, R.id.rcy_sign, "field 'mRcySign'", RecyclerView.class);
    target.mRcyService = Utils.findRequiredViewAsType(source, R.id.rcy_service, "field 'mRcyService'", RecyclerView.class);
    target.mRcyWelfare = Utils.findRequiredViewAsType(source, R.id.rcy_welfare, "field 'mRcyWelfare'", RecyclerView.class);
    target.mRlyWelfare = Utils.findRequiredViewAsType(source, R.id.rly_welfare, "field 'mRlyWelfare'", RelativeLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.rly_fix_guide, "field 'mFixGuide', method 'onFixToolsClick', and method 'onFixGuideClick'");
    target.mFixGuide = view;
    viewFixGuide = view;
    // Repeat clicks close together are dropped by the debouncing listener; for each accepted click
    // onFixToolsClick runs before onFixGuideClick, in this order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFixToolsClick(v);
        target.onFixGuideClick(v);
      }
    });
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.fly_ad_container, "field 'mAdContainer'", ViewGroup.class);
    // mBtnSign is both a stored TextView and a click source; rly_sign also routes to onSignClick,
    // so either the button or its row starts signing.
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'mBtnSign' and method 'onSignClick'");
    target.mBtnSign = Utils.castView(view, R.id.btn_sign, "field 'mBtnSign'", TextView.class);
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignClick(v);
      }
    });
    target.mTvSignText = Utils.findRequiredViewAsType(source, R.id.tv_mine_sign_text, "field 'mTvSignText'", TextView.class);
    // This label is not stored on the fragment and is bound only for its click, which goes to the
    // same handler as tv_mine_gold.
    view = Utils.findRequiredView(source, R.id.tv_mine_gold_text, "method 'onMineGoldClick'");
    viewGoldText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMineGoldClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exchange, "method 'onMineExchangeClick'");
    viewExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMineExchangeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pricy, "method 'onPricyClick'");
    viewPricy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPricyClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_service, "method 'onServiceClick'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onServiceClick(v);
      }
    });
    // The close button calls only onFixGuideClick, while the guide row above calls onFixToolsClick
    // as well.
    view = Utils.findRequiredView(source, R.id.fix_guide_close, "method 'onFixGuideClick'");
    viewFixGuideClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFixGuideClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_sign, "method 'onSignClick'");
    viewSignLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignClick(v);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field cleared first, so a second unbind finds null and
    // throws IllegalStateException rather than clearing twice.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fragment's view fields to null stops the fragment from keeping the layout's
    // views alive after unbind.
    target.tvGold = null;
    target.llCashLayout = null;
    target.rvCash = null;
    target.cbBanner = null;
    target.mRcySign = null;
    target.mRcyService = null;
    target.mRcyWelfare = null;
    target.mRlyWelfare = null;
    target.mAppBarLayout = null;
    target.mToolBar = null;
    target.mNestedScrollView = null;
    target.mFixGuide = null;
    target.mAdContainer = null;
    target.mBtnSign = null;
    target.mTvSignText = null;

    // Each listener captures the fragment, so it is removed before its view is released; all ten
    // click views bound in the constructor are cleared here.
    viewGold.setOnClickListener(null);
    viewGold = null;
    viewFixGuide.setOnClickListener(null);
    viewFixGuide = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewGoldText.setOnClickListener(null);
    viewGoldText = null;
    viewExchange.setOnClickListener(null);
    viewExchange = null;
    viewPricy.setOnClickListener(null);
    viewPricy = null;
    viewService.setOnClickListener(null);
    viewService = null;
    viewFixGuideClose.setOnClickListener(null);
    viewFixGuideClose = null;
    viewSignLayout.setOnClickListener(null);
    viewSignLayout = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
