package com.obraren.callshow.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import unnamed.WebPageContract;

/**
 * The object the app's web pages reach as {@code CALLSHOWBridge}. Page calls arrive on a WebView
 * thread and are passed to the hosting page on the main thread. The host calls {@link #release()}
 * when it goes away; later page calls do nothing.
 */
public class WebViewInterface {

    private WebPageContract host;

    public WebViewInterface(WebPageContract host) {
        this.host = host;
    }

    /**
     * Closes the page that shows the web content.
     */
    @JavascriptInterface
    public void close() {
        WebPageContract current = host;
        if (current == null) {
            return;
        }
        Activity activity = current.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (host != null) {
                host.closePage();
            }
        });
    }

    public void release() {
        host = null;
    }
}
