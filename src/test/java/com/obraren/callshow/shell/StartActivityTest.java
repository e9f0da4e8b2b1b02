/*
 * Walks StartActivity's launch paths against the local test server. Cold launch leads to
 * MainActivity with its tab data and prefetched switches. A store channel shows privacy consent
 * dialogs and the review tabs, and declining consent ends the launch. Launch also goes on without
 * a server or an ad. A hot launch shows only the splash, the logged-out gate stops at the start
 * screen, and the alias launcher and push service are checked last. The helpers drain started
 * intents, read the tab titles and open MainActivity with the intent StartActivity produced, so
 * each test checks both what StartActivity decides and what MainActivity shows.
 */
package com.obraren.callshow.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;


import com.coloros.mcssdk.mode.AppMessage;
import com.google.android.material.tabs.TabLayout;
import com.obraren.callshow.JobTestBase;
import com.obraren.callshow.R;
import com.obraren.callshow.activity.AliasActivity;
import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.activity.StartActivity;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.service.OPPOPushMessageService;
import com.obraren.sceneadsdk.adcore.core.AdWorker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.SdkSwitchHelper;
import unnamed.SpUtil;

/** A1 cold launch, A2 hot launch, A3 logout gate, A11 second icon and OPPO push. */
public class StartActivityTest extends JobTestBase {

    /**
     * The shared cold-launch intent. Hot-launch tests build their own intent carrying the "type"
     * extra instead.
     */
    static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    /** Runs the launch until the activity starts a screen; null when none comes. */
    static Intent nextScreen(Activity from) {
        // A one-element holder lets the lambda keep the latest started intent that has a
        // component; intents without one are ignored.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            advance(500);
            Intent started;
            while ((started = shadowOf(from).getNextStartedActivity()) != null) {
                if (started.getComponent() != null) {
                    next[0] = started;
                }
            }
            return next[0] != null;
        });
        // Stays null if no started intent with a component turned up before waitFor gave up.
        return next[0];
    }

    /** The titles of MainActivity's bottom tabs. */
    static List<String> tabTitles(Activity main) {
        TabLayout tabs = main.findViewById(R.id.activity_main_tablayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each title comes from the tab's custom view, so every tab is expected to have one
            // with view_main_tab_title inside.
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.view_main_tab_title))
                    .getText().toString());
        }
        return titles;
    }

    static MainActivity openMain(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Advancing 1000 ms gives MainActivity time to build its tabs before the titles are read.
        advance(1000);
        return main;
    }

    @Test
    public void coldLaunchOpensMainWithDefaultTabsThenTheServerTabs() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class, LAUNCHER).setup().get();
        Intent next = nextScreen(start);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        // On a non-store channel the launch reports device info but does not request shieldConfig.
        assertTrue(server.requests.stream().anyMatch(r -> r.endsWith("/api/user/setDeviceInfo")));
        assertFalse(server.requests.stream().anyMatch(r -> r.endsWith("/api/feature/shieldConfig")));
        // The default of true makes a missing extra fail this check, not pass it.
        assertFalse(next.getBooleanExtra("isStoreCheckHide", true));
        // The first launch clears isFirstLoad.
        assertFalse(SpUtil.getBoolean("isFirstLoad", true));
        // StartActivity hands MainActivity the list of tabs as the serializable extra "mainTabs",
        // with 4 entries.
        assertEquals(4, ((List<?>) next.getSerializableExtra("mainTabs")).size());
        // the prefetched user config and A/B switches are stored
        assertTrue(waitFor(() -> SpUtil.getBoolean("dialogOldUserCallShowRecommendUserType", false)
                && SpUtil.getBoolean("key_ad_show_1158", false) && SpUtil.getBoolean("ringSearchAdSwitch", false)));

        // first launch: the built-in tabs; the server's tab list is cached for the next launch
        MainActivity main = openMain(next);
        // The first MainActivity shows the built-in titles, and the server's tab list is stored
        // under tabIconData.
        assertEquals(Arrays.asList("首页", "现金签到", "成语答题", "我的"), tabTitles(main));
        assertTrue(waitFor(() -> SdkSwitchHelper.getObject("tabIconData") != null));
        assertTrue(waitFor(() -> SdkSwitchHelper.isLockScreenEnabled()));
        // The same intent opened again now reads the stored list, so the third tab's title
        // changes.
        MainActivity again = openMain(next);
        assertEquals(Arrays.asList("首页", "现金签到", "铃声", "我的"), tabTitles(again));
    }

    @Test
    public void storeChannelAsksPrivacyConsentAndOpensTheReviewTabs() {
        // Setting originalChannel to 141007 makes the launch take the store-channel path, and
        // storeCheckHide in the shield data turns on review mode.
        server.data.addProperty("originalChannel", 141007);
        server.data.getAsJsonObject("shield").addProperty("storeCheckHide", true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, LAUNCHER).setup().get();
        assertTrue(waitFor(() -> {
            advance(200);
            return ShadowDialog.getLatestDialog() != null;
        }));
        Dialog first = ShadowDialog.getLatestDialog();
        // Declining once does not end the launch; it brings up a second, different dialog.
        first.findViewById(R.id.btn_dialog_cancel).performClick();
        advance(100);
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second != first && second.isShowing());
        // The second dialog's cancel label is compared literally.
        assertEquals("不同意,退出APP", ((TextView) second.findViewById(R.id.btn_dialog_cancel)).getText().toString());
        second.findViewById(R.id.btn_dialog_confirm).performClick();

        Intent next = nextScreen(start);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Only the store channel requests shieldConfig, and its answer sets the isStoreCheckHide
        // extra.
        assertTrue(server.requests.stream().anyMatch(r -> r.endsWith("/api/feature/shieldConfig")));
        assertTrue(next.getBooleanExtra("isStoreCheckHide", false));
        assertTrue(CallShowApplication.getCallShowApplication().isAgreePolicy);
        // Review mode gives MainActivity a different set of tab titles.
        assertEquals(Arrays.asList("首页", "个性定制", "铃声", "我的"), tabTitles(openMain(next)));
    }

    @Test
    public void storeChannelWithReviewSwitchedOffGetsTheFullApp() {
        // Same channel, but storeCheckHide is left unset, so after consent the launch must leave
        // review mode off.
        server.data.addProperty("originalChannel", 141007);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, LAUNCHER).setup().get();
        assertTrue(waitFor(() -> {
            advance(200);
            return ShadowDialog.getLatestDialog() != null;
        }));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        Intent next = nextScreen(start);
        assertFalse(next.getBooleanExtra("isStoreCheckHide", true));
        assertFalse(CallShowApplication.getCallShowApplication().isStoreCheckHide());
        // The channel is stored as the string "141007".
        assertEquals("141007", SpUtil.getOriginalChannel());
    }

    @Test
    public void privacyDeclinedTwiceEndsTheLaunch() {
        server.data.addProperty("originalChannel", 141007);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, LAUNCHER).setup().get();
        assertTrue(waitFor(() -> {
            advance(200);
            return ShadowDialog.getLatestDialog() != null;
        }));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        advance(100);
        // A second decline finishes StartActivity, and advancing 5 s more shows that nothing is
        // started later.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        assertTrue(start.isFinishing());
        assertFalse(CallShowApplication.getCallShowApplication().isAgreePolicy);
        advance(5000);
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void launchGoesOnWithoutServerOrSplashAd() {
        // Ads fail and the server is down; the finally block puts the static flag back even if an
        // assertion fails.
        AdWorker.sLoadFails = true;
        server.stop();
        try {
            StartActivity cold = Robolectric.buildActivity(StartActivity.class, LAUNCHER).setup().get();
            Intent next = nextScreen(cold);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertFalse(next.getBooleanExtra("isStoreCheckHide", true));

            // The "type" extra set to true marks a hot launch. After 2500 ms it must finish
            // without starting any screen.
            StartActivity hot = Robolectric.buildActivity(StartActivity.class,
                    new Intent().putExtra("type", true)).setup().get();
            advance(2500);
            assertTrue(hot.isFinishing());
            assertNull(shadowOf(hot).getNextStartedActivity());
        } finally {
            AdWorker.sLoadFails = false;
        }
    }

    @Test
    public void hotLaunchShowsOnlyTheSplashThenReturnsToTheTask() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                new Intent().putExtra("type", true)).setup().get();
        advance(100);
        ViewGroup ad = start.findViewById(R.id.ad_container);
        // A hot launch shows the splash ad within 100 ms and keeps running while the ad is up.
        assertTrue(ad.getChildCount() > 0);
        assertFalse(start.isFinishing());
        advance(3500);
        // After 3.6 s in total it finishes without starting anything, and it sends no server
        // request at all.
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void loggedOutUserStopsAtTheStartScreen() {
        CallShowApplication.getCallShowApplication().initDangerSDK(true);
        SharedPreferences sdk = RuntimeEnvironment.getApplication()
                .getSharedPreferences("scene_ad_sdk_stand_in", Context.MODE_PRIVATE);
        // The flag is written into the SDK's preferences after initDangerSDK, so the SDK reports
        // the user as logged out.
        sdk.edit().putBoolean("user_logged_out", true).commit();
        try {
            StartActivity start = Robolectric.buildActivity(StartActivity.class, LAUNCHER).setup().get();
            // Advancing 5 s shows that the logged-out launch neither starts a screen nor contacts
            // the server.
            advance(5000);
            assertNull(shadowOf(start).getNextStartedActivity());
            assertTrue(server.requests.isEmpty());
            assertTrue(SpUtil.isUserLoggedOut());
            AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
            // Only the notice's positive button ends the launch.
            notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            advance(100);
            assertTrue(start.isFinishing());
        } finally {
            // the SDK stand-in keeps its application across tests
            sdk.edit().putBoolean("user_logged_out", false).commit();
        }
    }

    @Test
    public void secondIconOpensStartAndOppoPushIsLogged() {
        // The alias launcher starts StartActivity with FLAG_ACTIVITY_CLEAR_TASK set and finishes
        // itself.
        AliasActivity alias = Robolectric.buildActivity(AliasActivity.class, LAUNCHER).setup().get();
        Intent next = shadowOf(alias).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(alias.isFinishing());

        OPPOPushMessageService push = Robolectric.setupService(OPPOPushMessageService.class);
        AppMessage message = new AppMessage();
        message.setContent("hello");
        push.processMessage(push, message);
        // The push service logs the message content, and the log must match the exact text,
        // spacing included.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("-- Oppo  hello")));
    }
}
