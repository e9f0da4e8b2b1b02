/*
 * Binds the video-selection screen's action bar, grid, no-data view, empty view and record button
 * into its activity's fields, and nulls them again on unbind. Lookups search the given root, which
 * is the window decor view by default, and fail when a required id is missing or has the wrong
 * type. unbind works once and throws on a repeat call.
 */
package com.obraren.callshow.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.EmptyView;

public class VideoSelectActivity_ViewBinding implements Unbinder {
  public VideoSelectActivity target;

  @UiThread
  public VideoSelectActivity_ViewBinding(VideoSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSelectActivity_ViewBinding(VideoSelectActivity target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
    target.mRcyVideo = Utils.findRequiredViewAsType(source, R.id.rcy_video, "field 'mRcyVideo'", RecyclerView.class);
    // The no-data view and the record button are bound as plain View, so no type check applies to
    // them.
    target.mNoDataView = Utils.findRequiredView(source, R.id.no_data_view, "field 'mNoDataView'");
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mBtnGoRecord = Utils.findRequiredView(source, R.id.btn_go_redord, "field 'mBtnGoRecord'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mRcyVideo = null;
    target.mNoDataView = null;
    target.mEmptyView = null;
    target.mBtnGoRecord = null;
  }
}
