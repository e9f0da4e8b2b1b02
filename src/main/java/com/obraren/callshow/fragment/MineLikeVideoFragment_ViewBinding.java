/*
 * Fills the fragment's grid and empty-view fields from the inflated layout, requiring both views
 * with their declared types. unbind nulls both fields and throws if it is called a second time.
 */
package com.obraren.callshow.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.EmptyView;

public class MineLikeVideoFragment_ViewBinding implements Unbinder {
    public MineLikeVideoFragment target;

    @UiThread
    public MineLikeVideoFragment_ViewBinding(MineLikeVideoFragment target, View source) {
        this.target = target;

        target.mRcyLike = Utils.findRequiredViewAsType(source, R.id.rcy_like, "field 'mRcyLike'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineLikeVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcyLike = null;
        target.mEmptyView = null;
    }
}
