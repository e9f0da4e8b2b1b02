/*
 * Shows a web page in a Tencent X5 WebView and bridges the page and the native screen. initialize
 * sets up the WebView settings and clients, the title bar and the JS interface, then reads the
 * launch extras and loads the "url" extra. The WebView clients report back to the screen: load
 * progress hides the spinner, the page title fills the title bar, and load errors show the fail
 * view, whose refresh reloads the same url. Back presses and pause/resume are passed to the page
 * through callJs. The page can call back through the JsCallbackHost methods.
 */
package com.obraren.callshow.ui.activity

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.obraren.callshow.R
import com.obraren.callshow.databinding.ActivityWebViewBinding
import com.obraren.callshow.ui.view.LoadFailView
import com.obraren.callshow.web.WebViewInterface
import unnamed.CommonHeaders
import unnamed.JsCallbackHost
import unnamed.StatusBarUtils
import unnamed.UrlHelper

class WebViewActivity : BaseLoadingActivity<ActivityWebViewBinding>(), View.OnClickListener,
    JsCallbackHost {
    /**
     * Taken from the "url" extra in applyIntentExtras and reused by the fail-view refresh. When it
     * is null or empty, nothing is loaded and refresh does nothing.
     */
    private var url: String? = null
    /**
     * Created in initWebSettings with this activity as its host and released in onDestroy. It
     * stays null if initWebSettings never got that far.
     */
    private var webInterface: WebViewInterface? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_web_view
    }

    /**
     * With addHeader, sends a header map whose only entry is "phead", holding
     * CommonHeaders.getPhead().toString(). Both branches report the load to the Sensors helper
     * with the same arguments as the real load.
     */
    private fun loadUrl(url: String, addHeader: Boolean) {
        if (addHeader) {
            val addHeaders = HashMap<String, String>()
            val phead = CommonHeaders.getPhead()
            addHeaders["phead"] = phead.toString()
            getBinding().webView.loadUrl(url, addHeaders)
            SensorsDataAutoTrackHelper.loadUrl2(getBinding().webView, url, addHeaders)
        } else {
            getBinding().webView.loadUrl(url)
            SensorsDataAutoTrackHelper.loadUrl2(getBinding().webView, url)
        }
    }

    private fun setTitleText(title: String) {
        getBinding().titleBar.title = title
    }

    private fun setTitleBarVisible(visible: Boolean) {
        getBinding().titleBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun initView() {
        try {
            initWebSettings()
        } catch (e: Exception) {
        }
        initTitleBar()
        getBinding().loadFailView.onRefreshListener = object : LoadFailView.OnRefreshListener {
            override fun onRefresh() {
                if (!TextUtils.isEmpty(url)) {
                    loadUrl(url!!, true)
                    getBinding().loadFailView.onRefresh()
                    showLoading()
                }
            }
        }
    }

    override fun getContext(): Context {
        return this
    }

    override fun getActivity(): Activity {
        return this
    }

    /**
     * 根据Intent携带的参数初始化.
     */
    private fun applyIntentExtras() {
        // -0x1 is the ARGB int 0xFFFFFFFF, which is opaque white. It is used when no "background"
        // extra is present.
        val backgroundColor = intent.getIntExtra("background", -0x1)
        getBinding().rootLayout.setBackgroundColor(backgroundColor)
        val mIntent = intent
        val fullScreen = mIntent.getBooleanExtra("fullScreen", false)
        val isWhiteStatus =
            intent.getBooleanExtra("isWhiteStatus", false)
        // Full screen uses isWhiteStatus to pick the status bar style. Otherwise the status bar is
        // simply coloured white.
        if (fullScreen) {
            StatusBarUtils.setFullScreen(this, isWhiteStatus)
        } else {
            StatusBarUtils.setStatusBarColor(this, -0x1)
        }
        url = intent.getStringExtra("url")
        // The url's "shownav" query value sets the title bar visibility. For example "…?shownav=0"
        // gives "0", so the bar is hidden. A missing value or "1" shows it, and any other value
        // hides it. A null url is treated as "".
        val showNavbar = UrlHelper.getQueryParameter(url ?: "", "shownav")
        setTitleBarVisible(TextUtils.isEmpty(showNavbar) || TextUtils.equals("1", showNavbar))
        // The spinner is shown only when a load actually starts. The chrome client hides it once
        // progress reaches 99.
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url!!, true)
            showLoading()
        }
    }

    /**
     * 初始化标题栏
     */
    private fun initTitleBar() {
        getBinding().titleBar.setBackButtonOnClickListener(this)
        getBinding().titleBar.setBackButtonImg(R.drawable.action_bar_back_black)
        getBinding().titleBar.setTextColor(Color.parseColor(""))
    }

    /**
     * 初始化WebSetting.
     */
    private fun initWebSettings() {
        // Turns on JavaScript, DOM storage, database, app cache, file access and geolocation.
        // Turns on pinch zoom without the on-screen zoom buttons and uses default caching.
        val mWebSettings = getBinding().webView.settings
        mWebSettings.setJavaScriptEnabled(true)
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        mWebSettings.setAppCacheEnabled(true)
        mWebSettings.setDomStorageEnabled(true)
        mWebSettings.setUseWideViewPort(true) //将图片调整到适合webview的大小
        mWebSettings.setLoadWithOverviewMode(true) // 缩放至屏幕的大小
        mWebSettings.setSupportZoom(true) //支持缩放，默认为true。是下面那个的前提。
        mWebSettings.setBuiltInZoomControls(true) //设置内置的缩放控件。若为false，则该WebView不可缩放
        mWebSettings.setDisplayZoomControls(false) //隐藏原生的缩放控件
        mWebSettings.setAllowFileAccess(true) //设置可以访问文件
        mWebSettings.setLoadsImagesAutomatically(true) //支持自动加载图片
        mWebSettings.cacheMode = WebSettings.LOAD_DEFAULT
        mWebSettings.setSupportMultipleWindows(false)
        mWebSettings.setDatabaseEnabled(true)
        mWebSettings.setGeolocationEnabled(true)
        //允许https页面中加载http资源
        mWebSettings.mixedContentMode = 0
        getBinding().webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView?, newProgress: Int) {
                super.onProgressChanged(webView, newProgress)
                // Checking for >= 99 rather than == 100 hides the spinner even if the final
                // progress event reports 99.
                if (newProgress >= 99) {
                    hideLoading()
                }
            }

            override fun onReceivedTitle(webView: WebView?, title: String?) {
                super.onReceivedTitle(webView, title)
                // A null title clears the title bar instead of leaving the previous page's title.
                setTitleText(title ?: "")
            }
        }
        getBinding().webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                webView: WebView?,
                i: Int,
                s: String?,
                s1: String?
            ) {
                super.onReceivedError(webView, i, s, s1)
                // Any reported load error switches to the fail view. The refresh listener set in
                // initialize reloads from there.
                getBinding().loadFailView.onError()
            }
        }
        webInterface = WebViewInterface(this@WebViewActivity)
        // This exposes WebViewInterface to the page's JavaScript. It must happen before
        // applyIntentExtras loads the url.
        getBinding().webView.addJavascriptInterface(webInterface, "")
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // The title bar back button walks back through the page history first. With no history
        // left, it tells the page and closes the screen.
        if (v.id == R.id.iv_back) {
            if (getBinding().webView.canGoBack()) {
                getBinding().webView.goBack()
            } else {
                callJs("javascript:CALLSHOWBridgeCallback.onPressBack()")
                finish()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (webInterface != null) {
            webInterface!!.release()
        }
        hideLoading()
    }

    public override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed while the WebView has history. Otherwise the page is told and super
        // runs the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && getBinding().webView.canGoBack()) {
            getBinding().webView.goBack()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            callJs("javascript:CALLSHOWBridgeCallback.onPressBack()")
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The order matters: clients and the JS interface are installed before applyIntentExtras
     * starts the first load.
     */
    override fun initialize(bundle: Bundle?) {
        setImmersive(true)
        initWebSettings()
        initTitleBar()
        applyIntentExtras()
        // Refresh reloads the stored url with the header, resets the fail view and shows the
        // spinner again. It does nothing when url is empty.
        getBinding().loadFailView.onRefreshListener = object : LoadFailView.OnRefreshListener {
            override fun onRefresh() {
                if (!TextUtils.isEmpty(url)) {
                    loadUrl(url!!, true)
                    getBinding().loadFailView.onRefresh()
                    showLoading()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // When the current page's url contains that host, the page is asked to stop playback. The
        // null callback discards the script's result.
        if (getBinding().webView != null && getBinding().webView.url != null && getBinding().webView.url.contains("iring.diyring.cc")) {//页面暂停时停止播放
            getBinding().webView.evaluateJavascript("javascript:KY.ine.stopPlay()", null)
        }
        // Every pause and resume is passed to the page so it can track its own visibility.
        callJs("javascript:CALLSHOWBridgeCallback.onPageHide()")
    }

    override fun onResume() {
        super.onResume()
        callJs("javascript:CALLSHOWBridgeCallback.onPageShow()")
    }

    override fun callJs(callbackJs: String) {
        // Empty scripts are ignored. Exceptions from loading are caught and printed, so a bridge
        // call cannot crash the screen.
        if (TextUtils.isEmpty(callbackJs)) {
            return
        }
        try {
            getBinding().webView.loadUrl("javascript:$callbackJs")
            SensorsDataAutoTrackHelper.loadUrl2(getBinding().webView, "javascript:$callbackJs")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun callJsMethod(callbackJs: String, params: Any) {
        // UrlHelper.buildJsCall turns the method name and params into a script string, which then
        // runs through callJs.
        callJs(UrlHelper.buildJsCall(callbackJs, params))
    }

    override fun closePage() {
        // Lets the page close this screen through the JsCallbackHost interface.
        finish()
    }
}
