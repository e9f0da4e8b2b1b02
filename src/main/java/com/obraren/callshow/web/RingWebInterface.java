package com.obraren.callshow.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * The object the ring (KuYin) web pages reach as {@code KuYinExt}. When a page asks for its
 * sound to stop, the host is told on the main thread. The host calls {@link #destroy()} when it
 * goes away.
 */
public class RingWebInterface {

    public interface WebCallback {
        void stopPlayback();
    }

    private Activity activity;

    private WebCallback callback;

    public RingWebInterface(Activity activity, WebCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @JavascriptInterface
    public void stopPlay() {
        Activity current = activity;
        if (current == null || current.isFinishing()) {
            return;
        }
        current.runOnUiThread(() -> {
            if (callback != null) {
                callback.stopPlayback();
            }
        });
    }

    public void destroy() {
        activity = null;
        callback = null;
    }
}
