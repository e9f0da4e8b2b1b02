/*
 * Binds the page fragment's views: the constructor looks up each view in the layout by id, stores
 * it in the fragment's fields, and wires the two image buttons to their click methods. unbind
 * clears the fields and the listeners and detaches the target.
 */
package com.obraren.callshow.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.base.view.LoadFailView;

public class ThemeListPageFragment_ViewBinding implements Unbinder {
  public ThemeListPageFragment target;

  public View viewGotoLocalVideo;

  public View viewLocalVideoGuide;

  @UiThread
  public ThemeListPageFragment_ViewBinding(final ThemeListPageFragment target, View source) {
    this.target = target;

    View view;
    // findRequired lookups throw when a view is missing or has the wrong type, so the layout must
    // contain every id used here.
    target.mFloatAd = Utils.findRequiredViewAsType(source, R.id.theme_list_float_ad, "field 'mFloatAd'", ImageView.class);
    target.mLoadFailView = Utils.findRequiredViewAsType(source, R.id.loadFailView, "field 'mLoadFailView'", LoadFailView.class);
    view = Utils.findRequiredView(source, R.id.btn_goto_local_video, "field 'mBtnLocalVideo' and method 'gotoLocalVideo'");
    target.mBtnLocalVideo = Utils.castView(view, R.id.btn_goto_local_video, "field 'mBtnLocalVideo'", ImageView.class);
    // These button references are kept so unbind can remove their listeners.
    viewGotoLocalVideo = view;
    // The debouncing listener ignores rapid repeat clicks before calling the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLocalVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.local_video_guide, "field 'mIvLocalVideoGuide' and method 'OnLocalVideoGuideClick'");
    target.mIvLocalVideoGuide = Utils.castView(view, R.id.local_video_guide, "field 'mIvLocalVideoGuide'", ImageView.class);
    viewLocalVideoGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnLocalVideoGuideClick();
      }
    });
    target.mOneLineList = Utils.findRequiredViewAsType(source, R.id.theme_list_top_list_horizontal, "field 'mOneLineList'", RecyclerView.class);
    target.mMainTabShadow = Utils.findRequiredView(source, R.id.view_main_tab_shadow, "field 'mMainTabShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeListPageFragment target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFloatAd = null;
    target.mLoadFailView = null;
    target.mBtnLocalVideo = null;
    target.mIvLocalVideoGuide = null;
    target.mOneLineList = null;
    target.mMainTabShadow = null;

    viewGotoLocalVideo.setOnClickListener(null);
    viewGotoLocalVideo = null;
    viewLocalVideoGuide.setOnClickListener(null);
    viewLocalVideoGuide = null;
  }
}
