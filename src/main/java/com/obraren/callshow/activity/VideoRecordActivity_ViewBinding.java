/*
 * Binds the six views of the video recording screen onto fields of a VideoRecordActivity and later
 * clears them. The one-argument constructor searches from the activity's window decor view. The
 * two-argument constructor does every lookup, and each lookup fails if its id is missing or has
 * the wrong view type. unbind may run only once, because it nulls the stored target before
 * clearing the fields.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.RecordButtonView;

public class VideoRecordActivity_ViewBinding implements Unbinder {
    public VideoRecordActivity target;

    @UiThread
    public VideoRecordActivity_ViewBinding(VideoRecordActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's content
        // layout can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoRecordActivity_ViewBinding(VideoRecordActivity target, View source) {
        this.target = target;

        target.mPreviewContainer = Utils.findRequiredViewAsType(source, R.id.frame_preview, "field 'mPreviewContainer'", FrameLayout.class);
        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.frame_cover, "field 'mCoverView'", FrameLayout.class);
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
        target.mBtnSwitchCamera = Utils.findRequiredViewAsType(source, R.id.btn_switch_camera, "field 'mBtnSwitchCamera'", ImageView.class);
        target.mBtnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'mBtnRecord'", RecordButtonView.class);
        target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoRecordActivity target = this.target;
        // The target is set to null before the fields are cleared, so any second unbind call stops
        // here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPreviewContainer = null;
        target.mCoverView = null;
        target.mBtnBack = null;
        target.mBtnSwitchCamera = null;
        target.mBtnRecord = null;
        target.mTvDuration = null;
    }
}
