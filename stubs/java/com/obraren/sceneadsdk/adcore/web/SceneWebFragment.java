package com.obraren.sceneadsdk.adcore.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for the maker's ad SDK web page fragment: a plain WebView page of the address it is
 * given ({@link #setUrl} before it is shown, or {@link #loadUrl} at any time). The SDK's own web
 * pages (sign-in, idiom quiz, games) extend it.
 */
public class SceneWebFragment extends Fragment {

    private static final String ARG_URL = "url";

    private WebView webView;
    private String url;

    public static SceneWebFragment newInstance() {
        return new SceneWebFragment();
    }

    public void setUrl(String url) {
        this.url = url;
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putString(ARG_URL, url);
        if (!isStateSaved()) {
            setArguments(args);
        }
    }

    public String getUrl() {
        return url;
    }

    /** Loads the address now if the page is up, else when it comes up. */
    public void loadUrl(String url) {
        this.url = url;
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (url == null && getArguments() != null) {
            url = getArguments().getString(ARG_URL);
        }
        webView = new WebView(inflater.getContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
