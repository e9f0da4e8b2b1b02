/*
 * Shows the withdrawal rules page from a fixed URL in a Tencent X5 WebView, under a titled action
 * bar. JavaScript is enabled and a WebViewInterface is exposed as "CALLSHOWBridge". The activity
 * implements WebPageContract so the bridge can reach the activity and context, close the page, and
 * call back into the page. callJsFunction builds a script with JsUtils, and evaluateJs runs it as
 * a javascript: URL. The back key steps back through web history before it closes the activity.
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

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.web.WebViewInterface;

import unnamed.JsUtils;
import unnamed.WebPageContract;

public class WithdrawalRulesActivity extends BaseActivity implements WebPageContract, View.OnClickListener {
    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;
    @BindView(R.id.web_view)
    public WebView mWebView;

    /**
     * Stays null until setupWebView creates the bridge.
     */
    public WebViewInterface jsBridge = null;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setStatusBarColor(Color.WHITE);
        // Calls the private no-argument overload, which sets up the action bar first and then the
        // web view.
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal_rules;
    }

    private void initViews(){
        setupActionBar();
        setupWebView();
    }

    private void setupActionBar(){
        mActionBar.setTitle("提现规则");
        // The activity's onClick handles the back button and only acts on the R.id.iv_back id.
        mActionBar.setBackButtonOnClickListener(this);
        mActionBar.setBackButtonImg(R.drawable.action_bar_back_black);
        mActionBar.setTextColor(Color.parseColor("#333333"));
    }

    private void setupWebView(){
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // 0: always allow mixed content
            webSettings.setMixedContentMode(0);
        }
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient());

        // The bridge gets this activity as its WebPageContract.
        jsBridge = new WebViewInterface(this);
        mWebView.addJavascriptInterface(jsBridge, "CALLSHOWBridge");
        // After loading, the same URL is passed to the analytics helper.
        mWebView.loadUrl("http://rules.example/callshow-front/agreements/exchange-rule.html?prdid=15216");
        SensorsDataAutoTrackHelper.loadUrl2(mWebView,
                "http://rules.example/callshow-front/agreements/exchange-rule.html?prdid=15216");
    }

    /**
     * getActivity and getContext both return this activity for the bridge.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            // Only iv_back is handled; any other id just falls through to tracking.
            case R.id.iv_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has history, back goes to the previous page; otherwise the default key
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void evaluateJs(String js) {
        // A null web view or an empty script is ignored.
        if (mWebView == null || TextUtils.isEmpty(js)) {
            return;
        }

        // Errors from loading the script are printed and not thrown to the caller.
        try {
            String url = "javascript:" + js;
            mWebView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void callJsFunction(String funName, Object obj) {
        // The function name and argument go through JsUtils.buildJsCall, and the resulting script
        // runs through evaluateJs.
        evaluateJs(JsUtils.buildJsCall(funName, obj));
    }
}
