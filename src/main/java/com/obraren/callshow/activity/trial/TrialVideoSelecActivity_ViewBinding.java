/*
 * Looks up five views of the trial video selection screen by resource id, assigns them to the
 * activity's fields, and sets those fields back to null on unbind. Each lookup goes through
 * ButterKnife's Utils, which throws if a view is missing or, for the typed lookups, of the wrong
 * class, so the layout must contain every one of these ids.
 */
package com.obraren.callshow.activity.trial;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.EmptyView;

public class TrialVideoSelecActivity_ViewBinding implements Unbinder {

    public TrialVideoSelecActivity target;

    @UiThread
    public TrialVideoSelecActivity_ViewBinding(TrialVideoSelecActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrialVideoSelecActivity_ViewBinding(TrialVideoSelecActivity target, View source) {
        this.target = target;

        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
        target.mRcyVideo = Utils.findRequiredViewAsType(source, R.id.rcy_video, "field 'mRcyVideo'", RecyclerView.class);
        target.mNoDataView = Utils.findRequiredView(source, R.id.no_data_view, "field 'mNoDataView'");
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
        target.mBtnGoRecord = Utils.findRequiredView(source, R.id.btn_go_redord, "field 'mBtnGoRecord'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TrialVideoSelecActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind call hit the check above and
        // throw.
        this.target = null;

        target.mActionBar = null;
        target.mRcyVideo = null;
        target.mNoDataView = null;
        target.mEmptyView = null;
        target.mBtnGoRecord = null;
    }
}
