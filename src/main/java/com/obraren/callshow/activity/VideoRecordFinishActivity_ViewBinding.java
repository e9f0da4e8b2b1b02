/*
 * Binds the views of a video-record-finish screen into the public fields of its activity, and
 * clears them again. Built with only the activity, the binder looks up views from the window's
 * decor view, so the layout must already be set. Each lookup fails with an exception when the id
 * is absent or its view has another type. unbind nulls every bound field and the stored target, so
 * it works once and throws on a second call.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.media.CallTextureView;

public class VideoRecordFinishActivity_ViewBinding implements Unbinder {
  public VideoRecordFinishActivity target;

  @UiThread
  public VideoRecordFinishActivity_ViewBinding(VideoRecordFinishActivity target) {
    // Delegates to the two-argument constructor with the decor view as the search root, since that
    // view holds the whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoRecordFinishActivity_ViewBinding(VideoRecordFinishActivity target, View source) {
    this.target = target;

    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'mTextureView'", CallTextureView.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", TextView.class);
    target.mTvMusicMsg = Utils.findRequiredViewAsType(source, R.id.tv_selected_music_msg, "field 'mTvMusicMsg'", TextView.class);
    target.mIvMusicMsg = Utils.findRequiredViewAsType(source, R.id.iv_selected_music_msg, "field 'mIvMusicMsg'", ImageView.class);
    target.mBtnSelectMusic = Utils.findRequiredViewAsType(source, R.id.btn_select_music, "field 'mBtnSelectMusic'", TextView.class);
    target.mBtnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'mBtnNextStep'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRecordFinishActivity target = this.target;
    // The target also acts as a one-shot flag: after the first unbind it is null, so a repeat call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextureView = null;
    target.mBtnBack = null;
    target.mBtnSave = null;
    target.mTvMusicMsg = null;
    target.mIvMusicMsg = null;
    target.mBtnSelectMusic = null;
    target.mBtnNextStep = null;
  }
}
