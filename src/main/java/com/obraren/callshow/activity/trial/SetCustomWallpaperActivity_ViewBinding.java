/*
 * Binds the four views marked with @BindView in the activity by looking each one up in the source
 * view and casting it, and sets them back to null on unbind. The one-argument constructor uses the
 * window's decor view as the source, so it must run after the content view is set. Butter Knife's
 * required lookup throws if a view is missing or has the wrong type.
 */
package com.obraren.callshow.activity.trial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.media.CallTextureView;

public class SetCustomWallpaperActivity_ViewBinding implements Unbinder {
  public SetCustomWallpaperActivity target;

  @UiThread
  public SetCustomWallpaperActivity_ViewBinding(SetCustomWallpaperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetCustomWallpaperActivity_ViewBinding(SetCustomWallpaperActivity target, View source) {
    this.target = target;

    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'mTextureView'", CallTextureView.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    target.tvSetCallShow = Utils.findRequiredViewAsType(source, R.id.view_video_item_set_callshow, "field 'tvSetCallShow'", TextView.class);
    target.tvSetRing = Utils.findRequiredViewAsType(source, R.id.view_video_item_ring, "field 'tvSetRing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetCustomWallpaperActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextureView = null;
    target.mBtnBack = null;
    target.tvSetCallShow = null;
    target.tvSetRing = null;
  }
}
