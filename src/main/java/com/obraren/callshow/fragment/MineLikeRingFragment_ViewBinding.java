/*
 * Copies the collected-ring RecyclerView from the inflated layout into the fragment's
 * rvCollectedRing field, failing if the view is missing or has the wrong type. unbind clears that
 * field again.
 */
package com.obraren.callshow.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;

public class MineLikeRingFragment_ViewBinding implements Unbinder {

    public MineLikeRingFragment fragment;

    @UiThread
    public MineLikeRingFragment_ViewBinding(MineLikeRingFragment target, View source) {
        this.fragment = target;
        target.rvCollectedRing = Utils.findRequiredViewAsType(source, R.id.rv_collected_ring, "field 'rvCollectedRing'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineLikeRingFragment target = fragment;
        // A second unbind throws, since the fragment reference is cleared on the first call.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        fragment = null;
        target.rvCollectedRing = null;
    }
}
