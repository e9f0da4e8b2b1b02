/*
 * Shows one web page in a WebView. Its URL is picked at random from the "redirectUrl" array in the
 * JSON passed as the "redirectDto" argument. The page loads the first time the fragment is both
 * resumed and visible, triggered by whichever of onResume and setUserVisibleHint comes second. A
 * loading dialog stays up until progress reaches 99. A load error shows the fail view, and its
 * refresh reloads currentUrl.
 */
package com.obraren.callshow.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseFragment;
import com.obraren.callshow.base.view.LoadFailView;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.CommonActionBar;
import com.obraren.callshow.web.RingWebInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsUtils;
import unnamed.MediaPlayerManager;

public class WebFragment extends BaseFragment implements View.OnClickListener, RingWebInterface.WebCallback {

    @BindView(R.id.web_view)
    public WebView mWebView;

    @BindView(R.id.action_bar)
    public CommonActionBar mActionBar;
    @BindView(R.id.load_fail_view)
    public LoadFailView mLoadFailView;

    /**
     * Set to true before any argument check, so loadRedirectUrl parses the arguments at most once
     * per instance, even when they are missing or malformed.
     */
    public boolean argumentsLoaded = false;
    /** 记录当前url */
    public String currentUrl;

    /**
     * Becomes true after the first onResume; together with userVisible it decides when the first
     * load happens.
     */
    public boolean resumed;
    public boolean userVisible = false;

    /**
     * Kept so onDestroy can call destroy on the same interface that was registered with the
     * WebView.
     */
    public RingWebInterface webInterface;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        configureWebSettings();
        hideBackButton();
        // The refresh reuses onFragmentInvisible, which reloads the URL already chosen rather than
        // picking a new random one.
        mLoadFailView.setOnRefreshListener(new LoadFailView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onFragmentInvisible();
            }
        });
    }

    @Override
    public void onFragmentInvisible() {
        // Does nothing until loadRedirectUrl has set currentUrl, so a refresh before a successful
        // parse is a no-op.
        if (!TextUtils.isEmpty(currentUrl)) {
            loadUrl(currentUrl, false);
            mLoadFailView.hide();
            showLoadingDialog();
        }
    }

    private void loadRedirectUrl() {
        if (argumentsLoaded) {
            return;
        }
        argumentsLoaded = true;
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        String redirectDtoJson = arguments.getString("redirectDto");
        if (redirectDtoJson == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(redirectDtoJson);
            JSONArray urlJsonArray  = json.optJSONArray("redirectUrl");
            if (urlJsonArray == null || urlJsonArray.length() <= 0) {
                return;
            }

            // Picks an index in [0, length); with three URLs the index is 0, 1 or 2, each equally
            // likely.
            int life = new Random().nextInt(urlJsonArray.length());
            String url = urlJsonArray.getString(life);
            if (TextUtils.isEmpty(url)) {
                return;
            }

            currentUrl = url;

            // The "shownav" argument defaults to true, and the URL's own shownav parameter can
            // only hide the bar: absent or "1" defers to the argument, while any other value such
            // as "0" hides it.
            boolean shownav = arguments.getBoolean("shownav", true);
            String shownavInUrl = JsUtils.getUrlParameter(url, "shownav");
            if (TextUtils.isEmpty(shownavInUrl) || TextUtils.equals("1", shownavInUrl)) {
                setActionBarVisible(shownav);
            } else {
                setActionBarVisible(false);
            }
            loadUrl(url, false);
            showLoadingDialog();
        } catch (JSONException e1) {
            // Malformed JSON is only logged; the page stays blank and no loading dialog is shown.
            e1.printStackTrace();
        }
    }

    private void configureWebSettings() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        // 页面会自动适应手机屏幕
        settings.setUseWideViewPort(true);
        // 页面自动适应屏幕
        settings.setLoadWithOverviewMode(true);
        // 设置支持缩放
        settings.setSupportZoom(true);
        // 设置启用内置的缩放控件
        settings.setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportMultipleWindows(false);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 允许混合内容
            settings.setMixedContentMode(0);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // Closes the dialog at 99 as well as 100, so it does not wait for an exact 100.
                if (i >= 99) {
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                setTitleFromWeb(WebFragment.this, s);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // Checked for null because unbind sets mLoadFailView to null.
                LoadFailView loadFailView = mLoadFailView;
                if (loadFailView != null) {
                    loadFailView.show();
                }
            }
        });
        // The interface receives this fragment as its WebCallback, and page scripts see it under
        // the name "KuYinExt".
        webInterface = new RingWebInterface(getActivity(), this);
        mWebView.addJavascriptInterface(webInterface, "KuYinExt");
    }

    /**
     * withPhead 为 true 时在请求头中附带公共参数 phead
     */
    private void loadUrl(String url, boolean withPhead) {
        // When withPhead is true, the common request parameters are sent as a JSON string in a
        // "phead" header, or as an empty value if they are null. Both calls in this class pass
        // false.
        if (withPhead) {
            Map<String, String> extraHeaders = new HashMap<>();
            JSONObject commonHead = RequestUtil.getCommonParamsJson();
            extraHeaders.put("phead", commonHead != null ? commonHead.toString() : "");
            mWebView.loadUrl(url, extraHeaders);
            // Each branch also hands the same URL, plus the headers where they are used, to the
            // analytics helper.
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, url, extraHeaders);
        } else {
            mWebView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
        }
    }

    /**
     * 隐藏标题栏返回按钮
     */
    private void hideBackButton() {
        mActionBar.getBackButton().setVisibility(View.GONE);
    }

    /**
     * 设置标题跟随web页面变化
     */
    public static void setTitleFromWeb(WebFragment fragment, String s) {
        fragment.setActionBarTitle(s);
    }

    /**
     * 设置标题
     *
     * @param title 标题名称
     */
    private void setActionBarTitle(String title) {
        if (mActionBar != null) {
            mActionBar.setTitle(title);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the view with id iv_back is handled; it steps back in the web history and does
        // nothing when there is no history.
        switch (v.getId()) {

            case R.id.iv_back:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                break;
        }

        // Every click, whether handled or not, is reported to the analytics helper after the
        // switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void setActionBarVisible(boolean visible) {
        FrameLayout actionBar = this.mActionBar;
        if (actionBar != null) {
            actionBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here stops it from outliving the fragment if progress never
        // reached 99.
        dismissLoadingDialog();
        if (webInterface != null) {
            webInterface.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the previous web page while one exists and consumes the event; otherwise
        // the base class decides.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The condition reduces to userVisible && !resumed, so the page loads only on a first
        // resume that happens while the fragment is already visible.
        if ((!resumed || !userVisible) && userVisible) {
            loadRedirectUrl();
        }
        resumed = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

        // Covers the case where the fragment was resumed before it became visible; argumentsLoaded
        // stops repeat loads on later visibility changes.
        if (isVisibleToUser && resumed) {
            loadRedirectUrl();
        }

        if (!isVisibleToUser) {
            // Leaving view stops the shared media player.
            MediaPlayerManager.stop();
        }
    }

    @Override
    public void stopPlayback() {
        // The script is posted to the UI thread because WebView calls must run there;
        // runOnUiThread runs it at once when already on that thread.
        if (mWebView != null && getActivity() != null) {
            getActivity().runOnUiThread(() ->
                    mWebView.evaluateJavascript("javascript:KY.ine.stopPlay()", null));
        }
    }
}
