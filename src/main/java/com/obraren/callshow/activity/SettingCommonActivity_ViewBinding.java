/*
 * Finds the settings screen's action bar and four switch-style items in a view tree, stores them
 * in SettingCommonActivity's fields, and clears those fields again when unbind is called.
 */
package com.obraren.callshow.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.view.SettingItemSwitchView;

/**
 * Class     {@link SettingCommonActivity_ViewBinding }
 *           描述 ：绑定类
 */
public class SettingCommonActivity_ViewBinding implements Unbinder {
    public SettingCommonActivity target;

    @UiThread
    public SettingCommonActivity_ViewBinding(SettingCommonActivity target) {
        // Binding against the window's decor view needs the activity's content view to be set
        // already, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingCommonActivity_ViewBinding(SettingCommonActivity target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with that id or the view has another type; the
        // quoted text names the field in that error.
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
        target.mItemCallShow = Utils.findRequiredViewAsType(source, R.id.item_call_show, "field 'mItemCallShow'", SettingItemSwitchView.class);
        target.mItemCleanCache = Utils.findRequiredViewAsType(source, R.id.item_clean_cache, "field 'mItemCleanCache'", SettingItemSwitchView.class);
        target.mCallPush = Utils.findRequiredViewAsType(source, R.id.item_call_push, "field 'mCallPush'", SettingItemSwitchView.class);
        target.mLogoutAccount = Utils.findRequiredViewAsType(source, R.id.item_logout_account, "field 'mLogoutAccount'", SettingItemSwitchView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingCommonActivity target = this.target;
        // A second unbind finds target already null and throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBar = null;
        target.mItemCallShow = null;
        target.mItemCleanCache = null;
        target.mCallPush = null;
        target.mLogoutAccount = null;
    }
}
