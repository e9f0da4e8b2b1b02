/*
 * Connects MakeLocalCallShowFragment to its layout: it binds the action bar field and attaches
 * click listeners that forward btn_upload_video and group_upload to onUploadClick, and iv_to_make
 * to onToMakeClick. Each clickable view is kept in a field so unbind can detach its listener
 * later. Both the constructor and unbind throw if a required view is missing or if unbinding
 * happens twice.
 */
package com.obraren.callshow.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.CommonActionBar;

public class MakeLocalCallShowFragment_ViewBinding implements Unbinder {
    public MakeLocalCallShowFragment target;

    public View uploadVideoView;
    public View uploadGroupView;
    public View toMakeView;

    @UiThread
    public MakeLocalCallShowFragment_ViewBinding(final MakeLocalCallShowFragment target, View source) {
        this.target = target;

        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_upload_video, "method 'onUploadClick'");
        uploadVideoView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start the
        // picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUploadClick(p0);
            }
        });
        // A second view forwards to the same handler, so tapping either the button or its group
        // opens the same picker.
        view = Utils.findRequiredView(source, R.id.group_upload, "method 'onUploadClick'");
        uploadGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUploadClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_to_make, "method 'onToMakeClick'");
        toMakeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToMakeClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MakeLocalCallShowFragment target = this.target;
        // A second unbind throws here, before it can reach the view fields that were already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBar = null;

        // Detaching the listeners drops the anonymous listeners that hold the fragment; nulling
        // the fields then releases the views.
        uploadVideoView.setOnClickListener(null);
        uploadVideoView = null;
        uploadGroupView.setOnClickListener(null);
        uploadGroupView = null;
        toMakeView.setOnClickListener(null);
        toMakeView = null;
    }
}
