/*
 * Shows an agreement web page inside a WebView under a white action bar, and lets the page and the
 * app talk to each other. initViews sets the status bar colour, configures the action bar, then
 * configures the WebView and starts loading the page. Page scripts reach the app through the
 * object registered as "CALLSHOWBridge". The app reaches the page through the WebPageContract
 * methods, which run script by loading a javascript: URL. The back key steps back through the page
 * history before it leaves the activity.
 */
package com.obraren.callshow.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.web.WebViewInterface;

import unnamed.ChannelUtil;
import unnamed.JsUtils;
import unnamed.WebPageContract;

public class ServiceListActivity extends BaseActivity implements WebPageContract, View.OnClickListener {

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;
    @BindView(R.id.web_view)
    public WebView mWebView;
    /**
     * Kept as a field so the activity holds the bridge object it passed `this` to, for as long as
     * the page can call it.
     */
    public WebViewInterface webViewInterface;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_list;
    }

    private void setupActionBar() {
        mActionBar.setTitle("用户协议");
        mActionBar.setBackButtonOnClickListener(this);
        mActionBar.setBackButtonImg(R.drawable.action_bar_back_black); // 后退图标
        mActionBar.setTextColor(Color.parseColor("#333333"));
    }

    private void setupViews() {
        setupActionBar();
        setupWebView();
    }

    private void setupWebView() {
        // All settings are applied before loadUrl, so the first load already runs with them.
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);

        // Wide viewport plus overview mode lay the page out at its own viewport width and then
        // zoom out to fit the screen.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setLoadsImagesAutomatically(true);

        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebSettings.setSupportMultipleWindows(false);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setGeolocationEnabled(true);

        // setMixedContentMode only exists from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.setWebChromeClient(new WebChromeClient());
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        webViewInterface = new WebViewInterface(this);
        // Page scripts must use exactly this global name to reach the bridge.
        mWebView.addJavascriptInterface(webViewInterface, "CALLSHOWBridge");
        String url = "https://agreement.service.example/scenead-frontend/qa/agreement?prdid=15216";
        // The base URL already carries a query string, so the extra parameter is joined with "&".
        if (ChannelUtil.isSpecialChannel()) {
            url += "&channel=2980003";
        }
        mWebView.loadUrl(url);
        // Only reports the load to the analytics helper; the load itself was started on the line
        // above.
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setStatusBarColor(Color.WHITE);
        setupViews();
    }

    @Override
    public void closePage() {
        this.finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the back image finishes the page, but every click still falls through to the
        // tracking call below.
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no page history, the key goes to the default handling, which leaves the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void evaluateJs(String js) {
        // A null WebView or an empty script does nothing, and any failure is printed rather than
        // rethrown.
        if (mWebView != null && !TextUtils.isEmpty(js)) {
            try {
                // The javascript: prefix makes loadUrl run the script in the current page instead
                // of navigating away.
                String script = "javascript:" + js;
                mWebView.loadUrl(script);
                SensorsDataAutoTrackHelper.loadUrl2(mWebView, script);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void callJsFunction(String name, Object data) {
        // An empty string from JsUtils ends up as a no-op in evaluateJs.
        evaluateJs(JsUtils.buildJsCall(name, data));
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
