/*
 * ButterKnife binding that finds ad_container in the given root view and stores it in the
 * activity's mAdContainer; unbind clears that field and the stored target.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;

public class CallEndAdActivity_ViewBinding implements Unbinder {
    public CallEndAdActivity target;

    @UiThread
    public CallEndAdActivity_ViewBinding(CallEndAdActivity target) {
        // Searches the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CallEndAdActivity_ViewBinding(CallEndAdActivity target, View source) {
        this.target = target;

        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CallEndAdActivity target = this.target;
        // A second unbind throws because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAdContainer = null;
    }
}
