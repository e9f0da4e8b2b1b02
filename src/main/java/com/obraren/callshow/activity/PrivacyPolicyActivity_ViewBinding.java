/*
 * Looks up PrivacyPolicyActivity's action bar and WebView by id and stores them in its fields, and
 * unbind clears them again; unbind may run only once.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;
import com.obraren.callshow.view.CommonActionBar;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {

    public PrivacyPolicyActivity target;

    @UiThread
    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
        // Searches the activity's whole window, starting at its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
        this.target = target;

        // A missing view, or one of another type, makes the lookup fail instead of leaving the
        // field null.
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyPolicyActivity target = this.target;
        // The target is nulled before the fields, so a repeat call to unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBar = null;
        target.mWebView = null;
    }
}
