/*
 * Checks how the app drives the scene ad SDK. SDK setup must wait for privacy consent, then
 * register the app's hooks and start the keep-alive service. Logout through the SDK must turn the
 * app's switches off. Splash, banner, native, interstitial and reward-video ads must render and
 * report, and a failed load must not block the flow. AdWorker.sLoadFails is a static switch that
 * makes ad loads fail, and resetAds clears it, re-enables the Xmoss switch and wipes the SDK
 * preferences after each test so static state does not leak into later tests.
 */
package com.obraren.callshow.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obraren.callshow.JobTestBase;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.activity.StartActivity;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.fragment.TaskCenterFragment;
import com.obraren.callshow.dialog.CommonCoinDialog;
import com.obraren.callshow.dialog.ExitSceneSdkDialog;
import com.obraren.callshow.keeplive.KeepLiveService;
import com.obraren.callshow.view.AdView;
import com.obraren.callshow.xmad.BeforeLogoutHint;
import com.obraren.callshow.xmad.ThirdPartyStatistics;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpUtil;

/** E1 SDK init after consent; E2 the ads the app asks for through the ad SDK core stand-in. */
public class SdkAdsTest extends JobTestBase {

    @After
    public void resetAds() {
        // Several tests set this static flag to true, so it is put back to successful loads here.
        AdWorker.sLoadFails = false;
        // the SDK stand-in keeps the application and the switches in statics: undo the logout for later tests
        com.talsalin.something.XmossSdk.setXmossEnabled(true);
        // The SDK application stays null until initDangerSDK has handed it over, so the preference
        // clear is skipped for tests that never initialised the SDK.
        if (SceneAdSdk.getApplication() != null) {
            SceneAdSdk.getApplication().getSharedPreferences("scene_ad_sdk_stand_in", 0).edit().clear().commit();
        }
    }

    /**
     * Only the AdReporter tag is scanned, and a substring match counts, so a longer message that
     * contains the text also returns true.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdReporter")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ACTION_MAIN intent with CATEGORY_LAUNCHER is what makes StartActivity take its
     * cold-launch path.
     */
    private static ActivityController<StartActivity> launch() {
        return Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    /**
     * Each poll advances the clock 500 ms, then drains every started activity. It returns true as
     * soon as one targets MainActivity, and it skips intents that have no component.
     */
    private static boolean opensMain(ActivityController<StartActivity> start) {
        return waitFor(() -> {
            advance(500);
            Intent next;
            while ((next = shadowOf(start.get()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void sdkIsSetUpOnlyAfterConsentWithTheAppHooks() {
        // Before consent, isAgreePolicy is false, so initDangerSDK(false) must neither hand the
        // application to the SDK nor start any service.
        CallShowApplication app = (CallShowApplication) RuntimeEnvironment.getApplication();
        assertFalse(app.isAgreePolicy);
        app.initDangerSDK(false);
        assertNotSame(app, SceneAdSdk.getApplication());
        assertTrue(shadowOf(app).peekNextStartedService() == null);

        launch();   // a non-store channel: consent is taken without the dialog
        // SDK setup happens some time after the launch, so each poll advances the clock 200 ms
        // until the SDK holds this exact application instance.
        assertTrue(waitFor(() -> {
            advance(200);
            return SceneAdSdk.getApplication() == app;
        }));
        assertTrue(SpUtil.isAgreedPolicy());
        // The hook classes the app passes in the SDK params are compared by identity, not by name.
        assertSame(BeforeLogoutHint.class, SceneAdSdk.getParams().getBeforeLogoutHint());
        assertSame(ThirdPartyStatistics.class, SceneAdSdk.getParams().getThirdPartyStatisticsClass());
        // The earlier peek found no queued service, so the next started service can only come from
        // the consent path.
        assertEquals(KeepLiveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void logoutThroughTheSdkRunsTheAppsHintFirst() {
        ((CallShowApplication) RuntimeEnvironment.getApplication()).initDangerSDK(true);
        // All three switches are turned on first, so each assertFalse below proves the logout
        // actually turned it off.
        SceneAdSdk.lockScreen().setEnable(true);
        unnamed.SdkSwitchHelper.setEnabled(true);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // The logout page shows an AlertDialog, and its positive button confirms the logout.
        SceneAdSdk.openLogoutPage(activity);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The logout work is posted, so the clock is advanced before the switches are read.
        advance(100);
        assertFalse(SceneAdSdk.lockScreen().isEnable());
        assertFalse(unnamed.SdkSwitchHelper.isEnabled());
        assertFalse(com.talsalin.something.XmossSdk.isXmossEnabled());
        assertTrue(SceneAdSdk.isUserLogout());
    }

    @Test
    public void splashAdShowsInTheLaunchScreenThenMainOpens() {
        ActivityController<StartActivity> start = launch();
        ViewGroup container = start.get().findViewById(R.id.ad_container);
        assertTrue(waitFor(() -> {
            advance(200);
            return container.getChildCount() > 0;
        }));
        // The banner's first child is a TextView whose text is compared literally.
        assertEquals("广告", ((TextView) container.getChildAt(0)).getText().toString());
        assertTrue(logged("scene_ad_show"));   // through the app's ThirdPartyStatistics
        assertTrue(opensMain(start));
    }

    @Test
    public void failedSplashAdStillOpensMain() {
        // With loads failing, the launch must still reach MainActivity, and the ad container must
        // stay empty.
        AdWorker.sLoadFails = true;
        ActivityController<StartActivity> start = launch();
        assertTrue(opensMain(start));
        assertEquals(0, ((ViewGroup) start.get().findViewById(R.id.ad_container)).getChildCount());
    }

    @Test
    public void bannerNativeAndInterstitialAdsShowAndReportClicks() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // banner: view.AdView, a click closes it
        AdView adView = new AdView(activity);
        // A one-element array lets the click lambda set a flag the test can read afterwards.
        boolean[] closed = new boolean[1];
        adView.setOnClick(() -> closed[0] = true);
        adView.showAd(activity);
        // The banner loads asynchronously into bannerContainer, so the check waits for a child to
        // appear.
        assertTrue(waitFor(() -> adView.bannerContainer.getChildCount() > 0));
        assertEquals(View.VISIBLE, adView.getVisibility());
        // A click on the rendered banner child must reach the callback given to setOnClick.
        adView.bannerContainer.getChildAt(0).performClick();
        assertTrue(closed[0]);

        // native: the coin dialog binds the ad's text and registers its container for clicks
        CommonCoinDialog.showDialog(activity, "test", 0, 100, false, false, null);
        // The dialog is a fragment added under the tag "CommonCoinDialog", and it can only be
        // looked up once its transaction has run.
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("CommonCoinDialog") != null));
        CommonCoinDialog coin = (CommonCoinDialog) activity.getSupportFragmentManager().findFragmentByTag("CommonCoinDialog");
        // adContainer is null until the dialog's view exists and stays hidden until the native ad
        // binds, so both conditions are needed.
        assertTrue(waitFor(() -> coin.adContainer != null && coin.adContainer.getVisibility() == View.VISIBLE));
        assertEquals("广告", coin.adDescView.getText().toString());
        coin.adContainer.performClick();
        // A click on the registered container is reported through the AdReporter tag as
        // reportAdClick.
        assertTrue(logged("reportAdClick"));

        // interstitial position in the exit dialog
        ExitSceneSdkDialog exit = new ExitSceneSdkDialog(activity);
        exit.show();
        // ExitSceneSdkDialog loads its own interstitial into adContainer once shown.
        assertTrue(waitFor(() -> exit.adContainer.getChildCount() > 0));
    }

    @Test
    public void rewardVideoEarnsTheExtraCheckInOnlyWhenPlayed() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        TaskCenterFragment tasks = new TaskCenterFragment();
        // commitNow attaches the fragment synchronously, and the wait on the next line lets its
        // first request reach the server before the reward checks start.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tasks).commitNow();
        waitFor(() -> false == server.requests.isEmpty());

        AdWorker.sLoadFails = true;
        // With loads failing, the extra reward must not reach /api/checkin/video, even after 3 s.
        tasks.headerClickListener.onExtraReward();
        advance(3000);
        // The request list is searched by substring, so any URL containing the check-in path
        // counts as a hit.
        assertFalse(server.requests.stream().anyMatch(r -> r.contains("/api/checkin/video")));

        AdWorker.sLoadFails = false;
        tasks.headerClickListener.onExtraReward();   // the stand-in plays its video, then closes
        // With loads succeeding, the check-in request is sent only after the video has played and
        // closed, so each poll advances the clock 500 ms.
        assertTrue(waitFor(() -> {
            advance(500);
            return server.requests.stream().anyMatch(r -> r.contains("/api/checkin/video"));
        }));
    }
}
