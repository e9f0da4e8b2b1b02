/*
 * Binds the trial music fragment's load-failure view, three song text labels and six image views
 * from a layout, and releases them on unbind. The constructor runs on the UI thread and fills
 * every field before the fragment uses them. unbind nulls the same nine fields so the fragment
 * stops referencing views after its layout is gone, and unbinding twice throws.
 */
package com.obraren.callshow.fragment.trial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.base.view.LoadFailView;

public class TrialMusicFragment_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; null afterwards is how a repeated unbind is detected.
   */
  public TrialMusicFragment target;

  @UiThread
  public TrialMusicFragment_ViewBinding(TrialMusicFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the ID is missing or the view's class does not match, so a
    // layout lacking any of these IDs fails at bind time rather than later through a null field.
    target.mLoadFailView = Utils.findRequiredViewAsType(source, R.id.loadFailView, "field 'mLoadFailView'", LoadFailView.class);
    target.tvSingAuthor = Utils.findRequiredViewAsType(source, R.id.frg_trial_music_sing_author, "field 'tvSingAuthor'", TextView.class);
    target.tvSingDuration = Utils.findRequiredViewAsType(source, R.id.frg_trial_music_sing_duration, "field 'tvSingDuration'", TextView.class);
    target.tvSingName = Utils.findRequiredViewAsType(source, R.id.frg_trial_music_sing_name, "field 'tvSingName'", TextView.class);
    target.ivSingImg = Utils.findRequiredViewAsType(source, R.id.frg_trial_music_box_wallpaper, "field 'ivSingImg'", ImageView.class);
    target.ivMusicBox = Utils.findRequiredViewAsType(source, R.id.frg_trial_music_box_frame, "field 'ivMusicBox'", ImageView.class);
    target.ivSingPlay = Utils.findRequiredViewAsType(source, R.id.frg_trial_music_player_play, "field 'ivSingPlay'", ImageView.class);
    target.ivSingPre = Utils.findRequiredViewAsType(source, R.id.frg_trial_music_player_pre, "field 'ivSingPre'", ImageView.class);
    target.ivSingNext = Utils.findRequiredViewAsType(source, R.id.frg_trial_music_player_next, "field 'ivSingNext'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrialMusicFragment target = this.target;
    // The first call nulls target, so any later call fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadFailView = null;
    target.tvSingAuthor = null;
    target.tvSingDuration = null;
    target.tvSingName = null;
    target.ivSingImg = null;
    target.ivMusicBox = null;
    target.ivSingPlay = null;
    target.ivSingPre = null;
    target.ivSingNext = null;
  }
}
