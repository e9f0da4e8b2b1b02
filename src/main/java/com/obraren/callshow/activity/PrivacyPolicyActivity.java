/*
 * Shows the privacy policy in a WebView under a white title bar. initViews configures the action
 * bar and then the WebView, which gets JavaScript, storage, zoom and caching settings, a
 * JavaScript bridge object built with this activity, and the policy page to load. As the page
 * contract, the activity supplies itself as Activity and Context and closes when asked. It runs
 * JavaScript in the page through evaluateJs, which callJsFunction feeds. The back key first steps
 * back through the web history before leaving the screen.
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

/**
 * 隐私政策页面
 */
public class PrivacyPolicyActivity extends BaseActivity implements WebPageContract, View.OnClickListener {

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;

    @BindView(R.id.web_view)
    public WebView mWebView;

    public WebViewInterface webViewInterface;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setStatusBarColor(Color.WHITE);
        // Calls the private no-argument overload, not itself, so the setup runs only once.
        initViews();
    }

    private void initViews() {
        initActionBar();
        setupWebView();
    }

    private void initActionBar() {
        mActionBar.setTitle("隐私政策");
        mActionBar.setBackButtonOnClickListener(this);
        mActionBar.setBackButtonImg(R.drawable.action_bar_back_black);
        mActionBar.setTextColor(Color.parseColor("#333333"));
    }

    private void setupWebView() {
        WebSettings webSettings = mWebView.getSettings();
        //启用javascript脚本。
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //开启应用程序缓存。
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //设置此属性，可任意比例缩放。大视图模式
        webSettings.setUseWideViewPort(true);
        //适配页面
        webSettings.setLoadWithOverviewMode(true);
        //缩放
        webSettings.setSupportZoom(true);
        //隐藏原生的缩放控件
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //设置访问文件权限
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //关闭多窗口
        webSettings.setSupportMultipleWindows(false);
        //开启数据库
        webSettings.setDatabaseEnabled(true);
        //开启地理定位
        webSettings.setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Android 5.0 the WebView blocks mixed HTTP content by default; compatibility
            // mode lets a secure page still load some insecure resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient());
        webViewInterface = new WebViewInterface(this);
        // Page scripts reach webViewInterface under this bridge name, and it is added before
        // loadUrl so the first page load can already see it.
        mWebView.addJavascriptInterface(webViewInterface, "CALLSHOWBridge");
        String policyUrl;
        // Special-channel builds load the same policy address with an extra channel query
        // parameter.
        if (ChannelUtil.isSpecialChannel()) {
            policyUrl = "https://policy.example/frontend/qa/policy?prdid=15216&channel=2980003";
        } else {
            policyUrl = "https://policy.example/frontend/qa/policy?prdid=15216";
        }
        WebView mWebViewRef = mWebView;
        mWebView.loadUrl(policyUrl);
        // The analytics helper is given the same WebView and URL after the load has started.
        SensorsDataAutoTrackHelper.loadUrl2(mWebViewRef, policyUrl);
    }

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
        if (v.getId() == R.id.iv_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the WebView has history, for example after following a link
        // inside the policy; only on the first page does it reach the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void evaluateJs(String functionCall) {
        // A null WebView or an empty call is ignored. Otherwise the call runs by being loaded as a
        // javascript: URL, and any exception is printed rather than thrown.
        if (mWebView != null && !TextUtils.isEmpty(functionCall)) {
            try {
                WebView mWebViewRef = mWebView;
                String url = "javascript:" + functionCall;
                mWebView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(mWebViewRef, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void callJsFunction(String methodName, Object data) {
        // Builds the call string from the method name and data, then sends it through evaluateJs.
        evaluateJs(JsUtils.buildJsCall(methodName, data));
    }
}
