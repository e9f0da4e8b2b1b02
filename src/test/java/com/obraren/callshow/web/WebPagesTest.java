/*
 * Opens the policy, agreement and withdrawal-rule pages through AgreementNavigator, which starts
 * them from the application context, and drives the generic WebViewActivity. startedActivity()
 * rebuilds each started screen from the intent the application recorded. Checks go through
 * ShadowWebView: the last loaded URL, the extra HTTP headers, and the "CALLSHOWBridge" JavaScript
 * interface. The tests cast that interface to WebViewInterface and call close() on it. Lifecycle
 * and back-key events show up as new loads whose URL contains a CALLSHOWBridgeCallback call.
 */
package com.obraren.callshow.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.obraren.callshow.activity.PrivacyPolicyActivity;
import com.obraren.callshow.activity.ServiceListActivity;
import com.obraren.callshow.activity.WebViewActivity;
import com.obraren.callshow.activity.WithdrawalRulesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import unnamed.AgreementNavigator;

/** D9: the policy, agreement and withdrawal-rule pages and the generic H5 page with its CALLSHOWBridge. */
public class WebPagesTest extends AgreedTestBase {

    /** D9: the navigator's routes open the three fixed pages; each page loads its address and gets the bridge. */
    @Test
    public void policyAgreementAndRulesPages() {
        // The navigator is given the application, not an activity, so its start is recorded on the
        // application shadow that startedActivity reads.
        AgreementNavigator.openPrivacyPolicy(RuntimeEnvironment.getApplication());
        PrivacyPolicyActivity policy = (PrivacyPolicyActivity) startedActivity().get();
        ShadowWebView web = shadowOf(policy.mWebView);
        // The loaded URL is also the assertion message, so a failure shows what was actually
        // loaded.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("/qa/policy?prdid=15216"));
        assertEquals("隐私政策", policy.mActionBar.getTitle().getText().toString());
        // the page closes itself through the bridge
        ((WebViewInterface) web.getJavascriptInterface("CALLSHOWBridge")).close();
        assertTrue(policy.isFinishing());

        AgreementNavigator.openUserAgreement(RuntimeEnvironment.getApplication());
        ServiceListActivity agreement = (ServiceListActivity) startedActivity().get();
        assertTrue(shadowOf(agreement.mWebView).getLastLoadedUrl().contains("/qa/agreement?prdid=15216"));
        assertNotNull(shadowOf(agreement.mWebView).getJavascriptInterface("CALLSHOWBridge"));

        AgreementNavigator.openWithdrawRule(RuntimeEnvironment.getApplication());
        WithdrawalRulesActivity rules = (WithdrawalRulesActivity) startedActivity().get();
        // This page wraps its WebView: getView() returns the real WebView that the shadow needs.
        ShadowWebView rulesWeb = shadowOf((WebView) rules.mWebView.getView());
        assertTrue(rulesWeb.getLastLoadedUrl().endsWith("exchange-rule.html?prdid=15216"));
        assertNotNull(rulesWeb.getJavascriptInterface("CALLSHOWBridge"));
    }

    /** D9: an H5 page: loaded with the phead header, shownav=0 hides the bar, page show/hide/back reach the page, bridge closes. */
    @Test
    public void webViewActivityLoadsWithPheadAndTalksToThePage() {
        String url = "http://rules.example/callshow-front/faq.html?prdid=15216&shownav=0";
        AgreementNavigator.openWebPage(RuntimeEnvironment.getApplication(), url);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only create() runs first, so the initial load, its headers and the hidden bar are
        // checked before any lifecycle callback is sent.
        ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class, intent).create();
        WebViewActivity page = c.get();
        ShadowWebView web = shadowOf((WebView) page.mWebView.getView());
        assertEquals(url, web.getLastLoadedUrl());
        // The extra "phead" header sent with the load must contain "phoneid".
        assertTrue(web.getLastAdditionalHttpHeaders().get("phead").contains("phoneid"));
        // The URL carries shownav=0, which is why the action bar is expected to be GONE.
        assertEquals(View.GONE, page.mActionBar.getVisibility());
        c.start().postCreate(null).resume().visible();
        // Resuming sends onPageShow to the page as a new load into the WebView.
        assertTrue(web.getLastLoadedUrl().contains("CALLSHOWBridgeCallback.onPageShow()"));
        c.pause();
        // Pausing sends onPageHide the same way; the resume after it leaves the page ready for the
        // back-key check.
        assertTrue(web.getLastLoadedUrl().contains("CALLSHOWBridgeCallback.onPageHide()"));
        c.resume();

        // The back key is consumed (onKeyDown returns true) and passed on to the page as
        // onPressBack, instead of closing the screen.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(web.getLastLoadedUrl().contains("CALLSHOWBridgeCallback.onPressBack()"));

        // This intent has no component and no shownav parameter in its "url" extra, and the action
        // bar stays visible.
        WebViewActivity other = (WebViewActivity) Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "http://rules.example/callshow-front/about.html")).setup().get();
        assertEquals(View.VISIBLE, other.mActionBar.getVisibility());
        ((WebViewInterface) shadowOf((WebView) other.mWebView.getView()).getJavascriptInterface("CALLSHOWBridge")).close();
        assertTrue(other.isFinishing());
        // Closing through the second page's bridge finishes only that activity; the first page
        // stays open.
        assertFalse(page.isFinishing());
    }

    /** The activity the app just started, as the host starts it. */
    private static ActivityController<? extends Activity> startedActivity() {
        // Reads the next start the application recorded, loads its class by name and builds it
        // with setup(). An unknown class name fails as an AssertionError.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
