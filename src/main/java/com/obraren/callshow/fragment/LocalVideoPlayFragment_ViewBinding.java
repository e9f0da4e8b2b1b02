/*
 * Binds LocalVideoPlayFragment's four view fields and connects btn_set and btn_rechoose to its
 * click methods through debouncing listeners. unbind nulls the fields and detaches both listeners,
 * and it may run only once. The btn_rechoose view has no field in the fragment and is held only
 * here.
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
import com.obraren.callshow.media.CallTextureView;
import com.obraren.callshow.view.CommonActionBar;

public class LocalVideoPlayFragment_ViewBinding implements Unbinder {
  public LocalVideoPlayFragment target;

  /**
   * setView and rechooseView are kept so that unbind can remove the listeners it attached.
   */
  public View setView;

  public View rechooseView;

  @UiThread
  public LocalVideoPlayFragment_ViewBinding(final LocalVideoPlayFragment target, View source) {
    this.target = target;

    View view;
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
    target.mCallTextureView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'mCallTextureView'", CallTextureView.class);
    target.mBtnAnswer = Utils.findRequiredViewAsType(source, R.id.btn_answer, "field 'mBtnAnswer'", ImageView.class);
    // One lookup serves both the mBtnSet field and the click wiring; castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.btn_set, "field 'mBtnSet' and method 'onSetCallShowClick'");
    target.mBtnSet = Utils.castView(view, R.id.btn_set, "field 'mBtnSet'", TextView.class);
    setView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until its posted reset runs,
    // so a rapid double tap calls onSetCallShowClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetCallShowClick(v);
      }
    });
    // Only the click method is bound for btn_rechoose, so the error message names the method
    // rather than a field.
    view = Utils.findRequiredView(source, R.id.btn_rechoose, "method 'onRechooseClick'");
    rechooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRechooseClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideoPlayFragment target = this.target;
    // target is nulled below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mCallTextureView = null;
    target.mBtnAnswer = null;
    target.mBtnSet = null;

    // Detaching the listeners stops the views from holding the fragment through the anonymous
    // classes that call into target.
    setView.setOnClickListener(null);
    setView = null;
    rechooseView.setOnClickListener(null);
    rechooseView = null;
  }
}
