/*
 * Answers calls from JavaScript in a web page with native actions: network fetches, alerts,
 * toasts, loading indicators, visibility checks, page state and event logging. The bridge binds a
 * JsContext through bindContext, and most methods reach the web view or its container through that
 * shared field, so they do nothing until it is set. Methods marked SYNC return a JsResult at once.
 * The ASYNC ones, alert and fetch, reply later through bridgeContext.respond from a callback. Host
 * services such as the UI, the network proxy and the report proxy come from NovelHost.get(), and
 * each call is skipped when that service is null.
 */
package com.bytedance.novel.channel.impl

import android.app.Activity
import android.webkit.URLUtil

import com.bytedance.novel.proguard.BridgeContext
import com.bytedance.novel.proguard.BridgeContextParam
import com.bytedance.novel.proguard.JsArg
import com.bytedance.novel.proguard.JsContext
import com.bytedance.novel.proguard.JsHandler
import com.bytedance.novel.proguard.JsLogger
import com.bytedance.novel.proguard.JsMethod
import com.bytedance.novel.proguard.JsResult
import com.bytedance.novel.proguard.LoadingContainer
import com.bytedance.novel.proguard.NetworkRequest
import com.bytedance.novel.proguard.StatefulWebView

import d3.ActivityBridgeContext

import m2.NovelHost

import org.json.JSONObject

import java.net.URL
import java.net.URLEncoder
import java.util.Locale

class NovelCommonJsHandler : JsHandler {

    companion object {
        const val METHOD_FETCH = "novel.fetch";
        const val METHOD_LOGIN = "novel.login";
        const val METHOD_ISLOGIN = "novel.isLogin";
        const val METHOD_SENDNOTIFICATION = "novel.sendNotification";
        const val METHOD_GET_STATUS_BAR_INFO = "novel.getStatusBarInfo";
        const val METHOD_DISABLE_DRAG_BACK = "novel.disableDragBack";
        const val METHOD_SEND_LOG_V3 = "novel.sendLogV3";
        const val METHOD_ALERT = "novel.alert";
        const val METHOD_TOAST = "novel.toast";
        const val METHOD_SHOW_LOADING = "showLoading";
        const val METHOD_HIDE_LOADING =  "hideLoading";
        const val METHOD_UPDATE_STATE = "updateWapStayPageArg";
        const val METHOD_VISIBLE = "novel.is_visible";
        const val METHOD_THEME_CHANGE = "novel.readerThemeChange";
    }

    private val TAG = "NovelCommonJsHandler";

    /**
     * Set only by bindContext. While it is null, onEvent and alert return early, and the loading,
     * visibility and state methods fall back to their default result.
     */
    private var jsContext: JsContext? = null;
    /**
     * Forwards an event and its data string to the bound web view. The event is dropped when no
     * context is bound or the context has no web view.
     */
    override fun onEvent(event: String, data: String) {
        if (jsContext == null) return;
        val jsWebView = this.jsContext!!.getWebView()
        JsLogger.log(TAG, "[onEvent] at common $event # $data");
        jsWebView?.let {
            JsLogger.log(TAG, "[onEvent] at common $event # $data");
            it.onEvent(event, data);
        }
    }

    /**
     * Returns the bridge method names this handler reports as supported. Each entry matches a
     * constant from the companion object.
     */
    override fun getSupportName(): ArrayList<String> {
        return arrayListOf(
                METHOD_FETCH,
                METHOD_ISLOGIN,
                METHOD_LOGIN,
                METHOD_GET_STATUS_BAR_INFO,
                METHOD_DISABLE_DRAG_BACK,
                METHOD_SEND_LOG_V3,
                METHOD_ALERT,
                METHOD_TOAST,
                METHOD_VISIBLE,
                METHOD_THEME_CHANGE
        );
    }

    override fun bindContext(jsContext: JsContext?) {
        this.jsContext = jsContext;
    }

    @JsMethod(value = METHOD_ISLOGIN, privilege = "private", sync = JsMethod.SYNC_MODE.SYNC)
    fun isLogin(@BridgeContextParam bridgeContext: BridgeContext?): JsResult {

        return JsResult.build();
    }

    @JsMethod(value = METHOD_VISIBLE, privilege = "private", sync = JsMethod.SYNC_MODE.SYNC)
    fun isVisible(@BridgeContextParam bridgeContext: BridgeContext?): JsResult {
        // Reports code 1 only when a web view exists, is a StatefulWebView and says it is visible.
        // Every other case, including no bound context, reports code 0.
        return if (jsContext?.getWebView() != null) {
            val jsWebView = jsContext?.getWebView()
            if (jsWebView != null && jsWebView is StatefulWebView) {
                JsResult.build(
                        JSONObject().put("code", if (jsWebView.isVisible()) 1 else 0)
                )

            } else {
                JsResult.build(JSONObject().put("code", 0))
            }
        } else {
            JsResult.build(JSONObject().put("code", 0))
        }
    }

    /**
     * Yields an activity only for an ActivityBridgeContext. Any other context type, or null, gives
     * null, and then alert shows nothing.
     */
    private fun getActivity(bridgeContext: BridgeContext?): Activity? {
        return if (bridgeContext is ActivityBridgeContext) {
            bridgeContext.activity();
        } else {
            null
        }
    }

    @JsMethod(value = METHOD_ALERT, privilege = "private", sync = JsMethod.SYNC_MODE.ASYNC)
    fun alert(
            @BridgeContextParam bridgeContext: BridgeContext?,
            @JsArg("title") title: String?,
            @JsArg("message") message: String?,
            @JsArg("confirm_text") confirm: String?,
            @JsArg("cancel_text") cancel: String?
    ) {
        // With no bound context, no activity or no host UI, no dialog appears and the page gets no
        // response.
        if (jsContext == null) return;
        val activity = getActivity(bridgeContext);

        activity?.let {

            val ui = NovelHost.get()?.getUi()
            if (ui != null) {
                // The first callback answers the page with code 1 and the second with code 0. The
                // page therefore learns which of the two dialog actions was taken.
                ui.showAlert(activity, title, message, confirm, cancel, {
                    bridgeContext?.respond(JsResult.build(JSONObject()
                            .put("code", 1)))
                }, {
                    bridgeContext?.respond(JsResult.build(JSONObject()
                            .put("code", 0)))
                })
            }
        }
    }

    @JsMethod(value = METHOD_FETCH, privilege = "private", sync = JsMethod.SYNC_MODE.ASYNC)
    fun fetch(
            @BridgeContextParam bridgeContext: BridgeContext,
            @JsArg(value = "url", required = true) url: String,
            @JsArg(value = "method") method: String,
            @JsArg(value = "header") headerMap: String,
            @JsArg(value = "params") queryMapStr: String,
            @JsArg(value = "data") formMapStr: String,
            @JsArg(value = "needCommonParams") needCommonParams: Boolean,
            @JsArg(value = "recvJsFirstTime") recvJsFirstTime: Long,
            @JsArg(value = "timeout", defaultLong = -1L) timeout: Long
    ) {
        // Taken before any work, so the response can report when the native side received the call
        // next to the page's own recvJsFirstTime.
        val recvJsCallTime = System.currentTimeMillis()
        val callbackRes = JSONObject()
        // Only http and https style URLs pass. Anything else gets code 0 with the message "url is
        // error" and no request.
        if (!URLUtil.isNetworkUrl(url)) {
            try {
                callbackRes.put("code", 0)
                bridgeContext.respond(JsResult.build(callbackRes, "url is error"))
            } catch (e: Exception) {
                JsLogger.log(TAG, "fetch callback error $e")
            }
            return
        }

        var baseUrl: String? = null
        var apiStr: String? = null
        var isJson = false

        val postHeader: HashMap<String, String> = hashMapOf()
        val queryMap: HashMap<String, String> = hashMapOf()

        val isGet = method.equals("get", ignoreCase = true)

        try {
            val urlObj = URL(url)
            baseUrl = "${urlObj.protocol}://${urlObj.host}${if (urlObj.port > 0) ":${urlObj.port}" else ""}/"
            // Path "/v1/x" with query "y=1" gives "/v1/x?y=1", so the page's own query string is
            // kept.
            apiStr = "${urlObj.path}${if (urlObj.query == null) "" else ("?" + urlObj.query)}"
            val headJson = JSONObject(headerMap)
            headJson.keys().forEach { key ->
                val value = headJson.optString(key);
                // A header named content-type, in any letter case and with any value, marks the
                // body as JSON. Any other header does so only when its value contains "json".
                // Every header is copied into postHeader as given.
                if (key.lowercase(Locale.getDefault()) == "content-type") {
                    isJson = true
                } else {
                    if (value.contains("json")) {
                        isJson = true
                    }
                }
                postHeader[key] = value
            }
        } catch (e: Exception) {
            JsLogger.log(TAG, "[fetch] ${e.message}")
        }

        try {
            // Query parameters are read only for GET. For any other method the map starts empty,
            // so only common parameters can be added.
            val param = JSONObject(if (isGet) queryMapStr else "{}")
            param.keys().forEach {
                queryMap[it] = param.optString(it)
            }
        } catch (e: Exception) {
            JsLogger.log(TAG, "[fetch] ${e.message}")
        }

        /// 是否需要通用字段
        if (needCommonParams) {
            val commonParam = NovelHost.get()?.getUi()?.getCommonParams()
            commonParam?.forEach {
                queryMap[it.key] = it.value
            }
        }
        ////// 拼接GET请求
        var queryStr = ""
        // Each pair is URL-encoded and followed by "&". The map {a: "b c"} becomes "a=b+c&", and
        // the trailing "&" stays in the final URL.
        queryMap.forEach {
            queryStr += "${URLEncoder.encode(it.key)}=${URLEncoder.encode(it.value)}&"
        }
        // Also catches the case where parsing above failed and left baseUrl or apiStr null. The
        // page gets code 0 with "url is error".
        if (!URLUtil.isNetworkUrl(baseUrl) || apiStr == null || baseUrl == null) {
            try {
                callbackRes.put("code", 0)
                bridgeContext.respond(JsResult.build(callbackRes, "url is error"))
            } catch (e: Exception) {
                JsLogger.log(TAG, "fetch callback error $e")
            }
            return
        }

        // Joins the extra parameters with "&" when the path already has a query, else with "?".
        // "/v1/x?y=1" plus "a=b&" becomes "/v1/x?y=1&a=b&".
        if (apiStr.contains("?")) {
            queryStr = "&$queryStr"
        } else {
            queryStr = "?$queryStr"
        }

        // Makes sure exactly one slash joins base and path. The base always ends with "/", and the
        // leading "/" of the path is removed.
        baseUrl = if (!baseUrl.endsWith("/")) baseUrl + "/" else baseUrl
        apiStr = apiStr.removePrefix("/");


        // Every non-GET method is sent as POST, with the raw data string as the body.
        val request = NetworkRequest(
                url = "$baseUrl$apiStr${if (queryStr.isEmpty()) "" else queryStr}",
                method = if (isGet) "GET" else "POST",
                body = formMapStr,
                contentType = if (isJson) "application/json" else "application/x-www-form-urlencoded",
                header = postHeader as Map<String, String>,
                timeout = null,
                callFunction = { bridgeCallback ->
                    if (bridgeCallback.isSuccess) {
                        // On success the page gets code 1 and the HTTP status and body. It also
                        // gets three timestamps so it can measure the bridge round trip.
                        callbackRes.put("code", 1)
                        callbackRes.put("status", bridgeCallback.status)
                        callbackRes.put("response", bridgeCallback.body)
                        val nowTime = System.currentTimeMillis()
                        callbackRes.put("recvJsCallTime", recvJsCallTime)
                        callbackRes.put("respJsTime", nowTime)
                        callbackRes.put("recvJsFirstTime", recvJsFirstTime)
                        bridgeContext.respond(JsResult.build(callbackRes, "success"))
                    } else {
                        // On failure the status is sent twice, as status and as error_code. A null
                        // body is replaced with the text "{}".
                        callbackRes.put("code", 0)
                        callbackRes.put("status", bridgeCallback.status)
                        callbackRes.put("error_code", bridgeCallback.status)
                        callbackRes.put("response", "${bridgeCallback.body ?: "{}"}")
                        bridgeContext.respond(JsResult.build(callbackRes, "network error"))
                    }
                }
        )
        // If the host or its network proxy is null, no request is sent and the page never gets a
        // response.
        NovelHost.get()?.getNetworkProxy()?.send(request);
    }

    @JsMethod(value = METHOD_GET_STATUS_BAR_INFO, privilege = "private", sync = JsMethod.SYNC_MODE.SYNC)
    fun getStatusBarInfo(@BridgeContextParam bridgeContext: BridgeContext?): JsResult {

        return JsResult.build();
    }

    @JsMethod(value = METHOD_LOGIN, privilege = "private", sync = JsMethod.SYNC_MODE.SYNC)
    fun login(@BridgeContextParam bridgeContext: BridgeContext?): JsResult {

        return JsResult.build();
    }

    @JsMethod(value = METHOD_SEND_LOG_V3, privilege = "private", sync = JsMethod.SYNC_MODE.SYNC)
    fun sendLogEventV3(
            @BridgeContextParam bridgeContext: BridgeContext?,
            @JsArg("event") event: String?, @JsArg("params") params: String?
    ): JsResult {

        // The event is reported only when a name is given. Missing params count as an empty
        // object, and every report is tagged novel_event_from_channel=web_jsb.
        try {
            if (event != null) {
                val p: JSONObject = JSONObject(params ?: "{}").put("novel_event_from_channel", "web_jsb");
                NovelHost.get()?.getReportProxy()?.report(event, p);
            }
        } catch (e: Throwable) {
            JsLogger.log(TAG, "[sendLogEventV3] ${e.message}")
        }
        // Returns code 0 in every case, whether or not the report was sent.
        return JsResult.build(JSONObject().put("code", 0));
    }

    @JsMethod(value = METHOD_SHOW_LOADING, privilege = "private", sync = JsMethod.SYNC_MODE.SYNC)
    fun showLoading(@BridgeContextParam bridgeContext: BridgeContext?): JsResult {

        // Acts only when the bound container is a LoadingContainer.
        jsContext?.let {
            val container = it.getContainer();
            if (container != null && container is LoadingContainer) {
                // The flag is true when the current page URL contains "waiting_hide_anim=1". A
                // missing web view or URL counts as false.
                val waitHideAnim = it.getWebView()?.getWebView()?.url?.contains("waiting_hide_anim=1")
                        ?: false
                container!!.showLoading(waitHideAnim);
            }
        }
        return JsResult.build();
    }

    @JsMethod(value = METHOD_HIDE_LOADING, privilege = "private", sync = JsMethod.SYNC_MODE.SYNC)
    fun hideLoadingFromJS(@BridgeContextParam bridgeContext: BridgeContext?): JsResult {
        // Acts only when the bound container is a LoadingContainer.
        jsContext?.let {
            val container = it.getContainer()
            if (container != null && container is LoadingContainer) {
                container!!.showLoading();
            }
        }
        return JsResult.build();
    }

    @JsMethod(value = METHOD_UPDATE_STATE, privilege = "private", sync = JsMethod.SYNC_MODE.SYNC)
    fun updateState(
            @BridgeContextParam bridgeContext: BridgeContext?,
            @JsArg("data") data: String?
    ): JsResult {
        jsContext?.let {
            val webView = it.getWebView()
            // The raw data string goes to setState only for a StatefulWebView. A null string or
            // any other web view type changes nothing.
            if (webView != null && webView is StatefulWebView) {
                data?.let {
                    webView.setState(it);
                }
            }
        }
        return JsResult.build();
    }

    @JsMethod(value = METHOD_TOAST, privilege = "private", sync = JsMethod.SYNC_MODE.SYNC)
    fun toast(
            @BridgeContextParam bridgeContext: BridgeContext?,
            @JsArg("text") text: String?,
            @JsArg("icon_type") iconType: String?
    ): JsResult {
        // Forwards the text and icon type to the host UI unchanged. When there is no host UI,
        // nothing is shown, and both cases return an empty result.
        val ui = NovelHost.get()?.getUi()
        if (ui != null) {
            ui.showToast(message = text, icon = iconType);
        }
        return JsResult.build();
    }
}
