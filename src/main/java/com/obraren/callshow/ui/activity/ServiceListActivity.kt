/*
 * Shows the user agreement page in a WebView and lets scripts on that page call back into the
 * activity. initView sets up the title bar and then calls setupWebView, which configures the
 * WebView, registers a WebViewInterface as the page bridge and loads the agreement address. Only
 * one channel id gets an extra channel query parameter. Scripts come back through the
 * JsCallbackHost methods: callJs builds a script with UrlHelper and hands it to evaluateJs, which
 * runs it by loading a javascript: URL, and close finishes the activity. The back key first steps
 * back through the WebView history before it leaves the screen.
 */
package com.obraren.callshow.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import com.base.base.BaseActivity
import com.base.channel.ChannelConfig
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.obraren.callshow.R
import com.obraren.callshow.databinding.ActivityPrivacyPolicyBinding
import com.obraren.callshow.web.WebViewInterface
import unnamed.JsCallbackHost
import unnamed.UrlHelper

/**
 * @Description 协议
 */
class ServiceListActivity : BaseActivity<ActivityPrivacyPolicyBinding>(), JsCallbackHost,
    View.OnClickListener {

    /**
     * Created in setupWebView and handed to the WebView as the bridge object, so it stays null
     * until initView has run.
     */
    var webViewInterface: WebViewInterface? = null

    @SuppressLint("JavascriptInterface")
    private fun setupWebView() {
        with(mBinding.webView.settings) {
            //开启JavaScript支持
            javaScriptEnabled = true
            setJavaScriptCanOpenWindowsAutomatically(true)
            setAppCacheEnabled(true)
            domStorageEnabled = true
            //支持viewport
            useWideViewPort = true
            //将图片调整到适合webView的大小
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            //支持 file://
            setAllowFileAccess(true)
            //支持自动加载图片
            loadsImagesAutomatically = true
            //默认缓存模式
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportMultipleWindows(false)
            //设置数据库可用
            databaseEnabled = true
            //启用地理定位
            setGeolocationEnabled(true)
            // Mixed content mode exists only from API 21; NEVER_ALLOW stops an https page from
            // loading http resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
            }
        }

        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an external browser.
        mBinding.webView.webChromeClient = WebChromeClient()
        mBinding.webView.webViewClient = WebViewClient()
        webViewInterface = WebViewInterface(this)
        // Page scripts reach the bridge object through this global name, so it must match the name
        // the page uses.
        mBinding.webView.addJavascriptInterface(webViewInterface!!, "CALLSHOWBridge")

        // 该渠道的地址额外带上渠道参数
        val url = if (ChannelConfig.getChannelId() == "2980003") {
            "https://agreement.host.example/scenead-frontend/qa/agreement?prdid=15216&channel=2980003"
        }else{
            "https://agreement.host.example/scenead-frontend/qa/agreement?prdid=15216"
        }
        mBinding.webView.loadUrl(url)
        SensorsDataAutoTrackHelper.loadUrl2(mBinding.webView, url)
    }

    override fun getLayoutId() = R.layout.activity_privacy_policy

    override fun initView(savedInstanceState: Bundle?) {
        needCustomBackground(true)
        mBinding.titleBar.setBackButtonIcon(R.drawable.action_bar_back_black)
        mBinding.titleBar.setTitle("用户协议")
        // The back arrow finishes the activity first and then reports the click to the auto-track
        // helper.
        mBinding.titleBar.setBackButtonOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        setupWebView()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Only the iv_back id finishes the activity; any other view is just reported.
        if (v.id == R.id.iv_back) {
            finish()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // When the page has history, the back key is consumed and returns true, so the activity
        // stays open; otherwise the default handling closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBinding.webView.canGoBack()) {
            mBinding.webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun evaluateJs(callbackJs: String) {
        // A null binding view or an empty script is ignored. An exception from loadUrl is printed
        // and not rethrown, so a failing callback cannot crash the activity.
        if (mBinding.webView != null && !TextUtils.isEmpty(callbackJs)) {
            try {
                mBinding.webView.loadUrl("javascript:$callbackJs")
                SensorsDataAutoTrackHelper.loadUrl2(mBinding.webView, "javascript:$callbackJs")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The callback name and params are turned into one script string by UrlHelper, and evaluateJs
     * then runs that string.
     */
    override fun callJs(callbackJs: String, params: Any) {
        evaluateJs(UrlHelper.buildJs(callbackJs, params))
    }

    override fun close() {
        finish()
    }

    /**
     * The activity serves as both Activity and Context for the bridge.
     */
    override fun getActivity(): Activity = this

    override fun getContext(): Context = this
}
