/*
 * Binds FixToolActivity's view fields by id from a root view and sets them back to null in unbind.
 * Each lookup goes through ButterKnife's Utils helpers, which throw if a required view is missing
 * or has the wrong type, and name the field in the message. unbind works once; a second call
 * throws IllegalStateException.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.OnekeyFixConstraintLayout;

public class FixToolActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * cleared.
     */
    public FixToolActivity activity;

    @UiThread
    public FixToolActivity_ViewBinding(FixToolActivity activity) {
        // Uses the window's decor view as the root, so the content view must be set before this
        // runs.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public FixToolActivity_ViewBinding(FixToolActivity activity, View view) {
        this.activity = activity;
        // Each id must exist in whichever layout getLayoutId returned.
        activity.mActionBar = Utils.findRequiredViewAsType(view, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
        activity.mExpandListView = Utils.findRequiredViewAsType(view, R.id.expand_list_view, "field 'mExpandListView'", ExpandableListView.class);
        activity.mOneKeyFixView = Utils.findRequiredView(view, R.id.one_key_fix_layout, "field 'mOneKeyFixView'");
        activity.mLineDashIv = Utils.findRequiredViewAsType(view, R.id.fix_line_dash_iv, "field 'mLineDashIv'", ImageView.class);
        activity.mOnKeyTipsTv = Utils.findRequiredViewAsType(view, R.id.one_key_tips_tv, "field 'mOnKeyTipsTv'", TextView.class);
        activity.mFixBottomView = Utils.findRequiredViewAsType(view, R.id.fix_bottom_view, "field 'mFixBottomView'", ImageView.class);
        activity.mOnKeyFixTv = Utils.findRequiredViewAsType(view, R.id.one_key_fix_tv, "field 'mOnKeyFixTv'", TextView.class);
        activity.mOneKeyBtn = Utils.findRequiredView(view, R.id.circle_out, "field 'mOneKeyBtn'");
        activity.mOneKeyView = Utils.findRequiredViewAsType(view, R.id.view_one_key, "field 'mOneKeyView'", OnekeyFixConstraintLayout.class);
        activity.mAllPermissionsAllowView = Utils.findRequiredView(view, R.id.view_all_permissions_allow, "field 'mAllPermissionsAllowView'");
        activity.mBtnSetCallshow = Utils.findRequiredViewAsType(view, R.id.btn_set_call_show, "field 'mBtnSetCallshow'", TextView.class);
        activity.mFlyingUpTv = Utils.findRequiredViewAsType(view, R.id.view_fling_up, "field 'mFlyingUpTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FixToolActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any repeat call hits the check above.
        this.activity = null;

        // After this every bound field is null, which is why the activity's delayed and animator
        // callbacks check mLineDashIv for null.
        activity.mActionBar = null;
        activity.mExpandListView = null;
        activity.mOneKeyFixView = null;
        activity.mLineDashIv = null;
        activity.mOnKeyTipsTv = null;
        activity.mFixBottomView = null;
        activity.mOnKeyFixTv = null;
        activity.mOneKeyBtn = null;
        activity.mOneKeyView = null;
        activity.mAllPermissionsAllowView = null;
        activity.mBtnSetCallshow = null;
        activity.mFlyingUpTv = null;
    }
}
