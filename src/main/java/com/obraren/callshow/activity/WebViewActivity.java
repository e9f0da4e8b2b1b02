/*
 * Hosts a web page whose URL, background and status-bar style come from the launching intent, with
 * a JavaScript bridge named CALLSHOWBridge for page-to-app calls. initViews must configure the
 * WebView first and only then read the intent and load, so the clients and the bridge are in place
 * before the first request. Loads sent from the app carry a "phead" header of common request
 * parameters. Lifecycle and back events reach the page as CALLSHOWBridgeCallback calls, and the
 * page can ask the activity to run script or close through WebPageContract.
 */
package com.obraren.callshow.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import com.obraren.callshow.base.view.LoadFailView;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.web.RingWebInterface;
import com.obraren.callshow.web.WebViewInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AgreementNavigator;
import unnamed.JsUtils;
import unnamed.StatusBarUtil;
import unnamed.WebPageContract;

public class WebViewActivity extends BaseActivity implements WebPageContract, View.OnClickListener {

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;

    @BindView(R.id.web_view)
    public WebView mWebView;

    @BindView(R.id.load_fail_view)
    public LoadFailView mLoadFailView;

    @BindView(R.id.root_container)
    public View mRootContainer;

    public WebViewInterface jsInterface;

    public RingWebInterface ringInterface;

    /**
     * URL taken from the intent, kept so the load-failure view can retry it.
     */
    public String url;

    /**
     * 标记当前页面是否处于Resume状态
     */
    public boolean pageResumed;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setupViews();
        initFromIntent();
    }

    private void setupViews() {
        configWebView();
        initActionBar();

        // Retry does nothing without a URL. Otherwise it reloads with headers, hides the failure
        // view and shows the loading dialog, which the progress callback later dismisses.
        mLoadFailView.setOnRefreshListener(() -> {
            if (!TextUtils.isEmpty(url)) {
                loadUrl(url, true);

                if (null != mLoadFailView) {
                    mLoadFailView.hide();
                }

                showLoadingDialog();
            }
        });
    }

    private void setTitleText(String title) {
        if (mActionBar != null) {
            mActionBar.setTitle(title);
        }
    }

    /**
     * With hasParam, the common parameters JSON goes in a "phead" header, sent as an empty string
     * when the JSON is null. The same URL and headers are also reported to the analytics helper.
     */
    private void loadUrl(String url, boolean hasParam) {
        if (hasParam) {
            Map<String, String> additionalHttpHeaders = new HashMap<>();
            JSONObject jsonObject = RequestUtil.getCommonParamsJson();
            additionalHttpHeaders.put("phead", jsonObject == null ? "" : jsonObject.toString());
            mWebView.loadUrl(url, additionalHttpHeaders);
            SensorsDataAutoTrackHelper.loadUrl2(mWebView,url,additionalHttpHeaders);

        } else {
            mWebView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(mWebView,url);
        }
    }

    private void configWebView() {
        WebSettings webSetting = mWebView.getSettings();
        //允许js代码
        webSetting.setJavaScriptEnabled(true);

        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        /**开启 Application Caches 功能*/
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setAllowFileAccess(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setDatabaseEnabled(true);
        webSetting.setGeolocationEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 允许混合内容
            webSetting.setMixedContentMode(0);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress is compared against 99 rather than 100, so the dialog closes at either
                // 99 or 100.
                if (newProgress >= 99) {
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The action bar title follows the page's document title.
                setTitleText(title);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any reported load error shows the failure view, which stays until a retry hides
                // it.
                if (null != mLoadFailView) {
                    mLoadFailView.show();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Links containing either of two shop item-page hosts open in the app whose
                // package isAppInstalled checks, if that app is installed; returning true stops
                // the WebView from loading them. Without that app, or for other URLs, default
                // handling applies.
                if (!TextUtils.isEmpty(url) && (url.contains("item.taobao.com") || url.contains("detail.tmall.com"))) {
                    if (isAppInstalled(WebViewActivity.this)) {
                        AgreementNavigator.openInApp(WebViewActivity.this, url, "com.taobao.taobao");
                        // pageResumed goes false as focus moves to the other app; onResume sets it
                        // true again.
                        pageResumed = false;
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

        });

        jsInterface = new WebViewInterface(this);
        // The bridge object is kept in a field so onDestroy can release it.
        mWebView.addJavascriptInterface(jsInterface, "CALLSHOWBridge");
    }

    private void loadInitialUrl() {
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url, true);
        }
    }

    private void setActionBarVisible(boolean visible) {
        if (mActionBar != null) {
            mActionBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void initFromIntent() {
        Intent intent = getIntent();

        // The background defaults to opaque white when the extra is absent.
        int bgColor = intent.getIntExtra("background", 0xFFFFFFFF);
        mRootContainer.setBackgroundColor(bgColor);
        boolean fullScreen = intent.getBooleanExtra("fullScreen", false);
        boolean isWhiteStatus = intent.getBooleanExtra("isWhiteStatus", false);
        // 根据是否为全屏显示来更新状态栏样式
        if (fullScreen) {
            StatusBarUtil.setTranslucentStatus(this, isWhiteStatus);
        } else {
            StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        }

        url = intent.getStringExtra("url");
        String shownav = JsUtils.getUrlParameter(url, "shownav");
        // Example: with no shownav parameter or with shownav=1 the action bar shows, while
        // shownav=0 hides it.
        boolean show = TextUtils.isEmpty(shownav) || TextUtils.equals("1", shownav);
        setActionBarVisible(show);

        if (!TextUtils.isEmpty(url)) {
            loadUrl(url, true);

            // The loading dialog is shown only when a load actually starts; onProgressChanged
            // dismisses it.
            showLoadingDialog();
        }
    }

    private void initActionBar() {
        mActionBar.setBackButtonOnClickListener(this);
        mActionBar.setBackButtonImg(R.drawable.action_bar_back_black);
        mActionBar.setTextColor(Color.parseColor("#333333"));
    }

    @Override
    public void evaluateJs(String command) {
        // A null WebView or an empty command makes this a no-op, so calls made after the views are
        // cleared do nothing.
        if (mWebView == null || TextUtils.isEmpty(command)) {
            return;
        }

        try {
            // The command runs by loading it as a javascript: URL in the current page; any
            // exception is printed and swallowed.
            String url = "javascript:" + command;
            mWebView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(mWebView,url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void callJsFunction(String func, Object param) {
        // JsUtils builds the call text from the function name and the parameter, and the result
        // then runs through evaluateJs.
        evaluateJs(JsUtils.buildJsCall(func, param));
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back walks the WebView history first. Only when there is no history is the page
                // told of the back press before the activity finishes.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    evaluateJs("javascript:CALLSHOWBridgeCallback.onPressBack()");
                    finish();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (jsInterface != null) {
            jsInterface.release();
        }

        // The loading dialog is dismissed on destroy in case the page never reached 99 percent.
        dismissLoadingDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 当用户按下键盘的返回键且WebView可以返回时
        // 让WebView返回上一页
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            // Consuming the event keeps the activity open while history remains.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back with no history notifies the page, then falls through to the default key
            // handling.
            evaluateJs("javascript:CALLSHOWBridgeCallback.onPressBack()");
        }
        // 其他情况则调用系统默认的按键处理
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // For pages from one particular host, a stop-play script runs before the page is told it
        // is hidden.
        if (mWebView != null && mWebView.getUrl() != null && mWebView.getUrl().contains("iring.diyring.cc")) {
            mWebView.evaluateJavascript("javascript:KY.ine.stopPlay()", null);
        }
        evaluateJs("javascript:CALLSHOWBridgeCallback.onPageHide()");
    }

    @Override
    public void onResume() {
        super.onResume();
        // pageResumed is set before the page is notified that it is shown again.
        pageResumed = true;
        evaluateJs("javascript:CALLSHOWBridgeCallback.onPageShow()");
    }

    @Override
    public Activity getActivity() {
        // getActivity and getContext both return this activity to WebPageContract callers.
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 判断手机是否可以跳转淘宝或淘宝详情页
     */
    private boolean isAppInstalled(Context context) {
        PackageManager pkgMgr = context.getPackageManager();
        boolean install = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that is
            // the only path that returns false.
            pkgMgr.getPackageInfo("com.taobao.taobao", PackageManager.GET_ACTIVITIES);
            install = true;
        } catch (PackageManager.NameNotFoundException e) {
            install = false;
            e.printStackTrace();
        }
        return install;
    }
}
