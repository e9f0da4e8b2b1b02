/*
 * Copies the four views of LocalVideoSetCompleteFragment out of the inflated layout into its
 * public fields by id, and clears them again in unbind. findRequiredViewAsType fails when an id is
 * missing or is bound to another view type, so the layout and the field types must match.
 */
package com.obraren.callshow.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.media.CallTextureView;
import com.obraren.callshow.view.CommonActionBar;

public class LocalVideoSetCompleteFragment_ViewBinding implements Unbinder {
    public LocalVideoSetCompleteFragment target;

    @UiThread
    public LocalVideoSetCompleteFragment_ViewBinding(LocalVideoSetCompleteFragment target, View source) {
        this.target = target;

        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
        target.mCallTextureView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'mCallTextureView'", CallTextureView.class);
        target.mBtnAnswer = Utils.findRequiredViewAsType(source, R.id.btn_answer, "field 'mBtnAnswer'", ImageView.class);
        target.mBtnFlingUp = Utils.findRequiredViewAsType(source, R.id.btn_fling_up, "field 'mBtnFlingUp'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalVideoSetCompleteFragment target = this.target;
        // target doubles as the "still bound" flag: unbind nulls it, so a second call throws here
        // instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBar = null;
        target.mCallTextureView = null;
        target.mBtnAnswer = null;
        target.mBtnFlingUp = null;
    }
}
