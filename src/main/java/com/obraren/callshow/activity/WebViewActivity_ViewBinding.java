/*
 * Binds the web page's action bar, WebView, load-failure view and root container into its
 * activity's fields, and clears them on unbind. Views are looked up from the window's decor view
 * unless a root is given. Any required id that is missing or of the wrong type fails the binding,
 * and a second unbind throws because the target is already null.
 */
package com.obraren.callshow.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.obraren.callshow.R;
import com.obraren.callshow.base.view.LoadFailView;
import com.obraren.callshow.view.CommonActionBar;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonActionBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mLoadFailView = Utils.findRequiredViewAsType(source, R.id.load_fail_view, "field 'mLoadFailView'", LoadFailView.class);
    target.mRootContainer = Utils.findRequiredView(source, R.id.root_container, "field 'mRootContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    // After unbind the activity's WebView field is null, which evaluateJs checks before running
    // script.
    target.mWebView = null;
    target.mLoadFailView = null;
    target.mRootContainer = null;
  }
}
