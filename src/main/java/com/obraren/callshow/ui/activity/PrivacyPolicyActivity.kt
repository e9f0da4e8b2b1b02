/*
 * Shows the privacy-policy page in a WebView and lets the page's JavaScript call back into the
 * activity. initialize sets up the title bar and then initWebView configures the settings,
 * registers a WebViewInterface bridge, and loads a URL chosen by channel ID. As a JsCallbackHost,
 * the activity gives the bridge its Activity and Context and finishes on onClose. It answers page
 * calls by running script text through a javascript: URL. The back key first steps back through
 * the WebView's history before leaving the screen.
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
import com.obraren.callshow.R
import com.obraren.callshow.databinding.ActivityPrivacyPolicyBinding
import com.obraren.callshow.web.WebViewInterface
import unnamed.JsCallbackHost
import unnamed.UrlHelper

class PrivacyPolicyActivity : BaseActivity<ActivityPrivacyPolicyBinding>(), JsCallbackHost,
    View.OnClickListener {
    /**
     * Bridge object exposed to page scripts; it stays null until initWebView creates it.
     */
    private var webViewInterface: WebViewInterface? = null
    override fun layoutResId(): Int {
        return R.layout.activity_privacy_policy
    }

    @SuppressLint("JavascriptInterface")
    private fun initWebView() {
        val webSettings = mBinding.wvContent.settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.setAppCacheEnabled(true)
        webSettings.domStorageEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.allowFileAccess = true
        webSettings.loadsImagesAutomatically = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.setSupportMultipleWindows(false)
        webSettings.databaseEnabled = true
        webSettings.setGeolocationEnabled(true)
        // mixedContentMode exists only from API 21, so older devices skip this setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        mBinding.wvContent.webChromeClient = WebChromeClient()
        mBinding.wvContent.webViewClient = WebViewClient()

        // The activity is passed in as the host, so calls from the page reach the JsCallbackHost
        // methods below; scripts see the object as CALLSHOWBridge on the window.
        webViewInterface = WebViewInterface(this)
        mBinding.wvContent.addJavascriptInterface(
            webViewInterface!!,
            "CALLSHOWBridge"
        )

        val url: String
        // Only this channel ID gets the channel query parameter added; every other channel loads
        // the URL without it.
        if (ChannelConfig.getChannelID() == "2980003") {
            url = "https://policy.example/frontend/qa/policy?prdid=15216&channel=2980003"
        } else {
            url = "https://policy.example/frontend/qa/policy?prdid=15216"
        }
        mBinding.wvContent.loadUrl(url)
    }

    override fun initialize(savedInstanceState: Bundle?) {
        fullScreen(true)
        mBinding.titleBar.setBackIcon(R.drawable.action_bar_back_black)
        mBinding.titleBar.setTitleText("隐私政策")
        // The title-bar back button finishes at once and does not walk the page history the way
        // the back key does.
        mBinding.titleBar.setOnBackClickListener { finish() }

        initWebView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While the WebView has history, back returns to the previous page and consumes the key;
        // only on the first page does default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBinding.wvContent.canGoBack()) {
            mBinding.wvContent.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun evaluateJavascript(callbackJs: String) {
        // Empty script text is ignored; otherwise it runs in the current page through a
        // javascript: URL, and any exception is printed and swallowed.
        if (mBinding.wvContent != null && !TextUtils.isEmpty(callbackJs)) {
            try {
                mBinding.wvContent.loadUrl("javascript:$callbackJs")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onEvent(callbackJs: String, params: Any) {
        // UrlHelper builds the script text from the callback and its params, and
        // evaluateJavascript then runs it.
        val result = UrlHelper.formatJavaScriptUrl(callbackJs, params)
        evaluateJavascript(result)
    }

    /**
     * The bridge gets the activity itself as both its Activity and its Context.
     */
    override fun getActivity(): Activity {
        return this
    }

    override fun getContext(): Context {
        return this
    }

    /**
     * A close request from the page ends the activity.
     */
    override fun onClose() {
        finish()
    }

    override fun onClick(v: View) {
        when {
            v.id == R.id.iv_back -> finish()
        }
    }

}
