/*
 * Covers full-screen SDK pages. The lock screen is switched on or off by the server's banner
 * config, and the content page shows a feed or an error with retry. The trash-clean activity moves
 * through its views on event-bus messages. The plugin shell activities forward lifecycle calls to
 * a plugin, or finish when there is none. plugin() builds a dynamic proxy that records each method
 * name into the shared calls list, and pluginPresent decides whether the registered factories get
 * that proxy or null. reset puts the static failure flags, the plugin switch and the lock screen
 * style back after each test.
 */
package com.obraren.callshow.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.component.IActivityLifecycle;

import com.dorlarix.callshow.firstproxy.FirstProxyActivity;
import com.dorlarix.callshow.secondproxy.SecondProxyActivity;
import com.dorlarix.callshow.thirdproxy.ThirdProxyActivity;
import com.jalvavik.callshow.garden.GardenStubActivity;
import com.jalvavik.callshow.songbatteryresult.SongBatteryResultStubActivity;
import com.jalvavik.callshow.songcharge.SongChargeProxyActivity;
import com.jalvavik.callshow.songdemo.SongDemoHostActivity;
import com.jalvavik.callshow.songnews.SongNewsProxyActivity;
import com.jalvavik.callshow.songshear.SongShearSplashProxyActivity;
import com.jalvavik.callshow.songsheardelete.SongShearDeleteHostActivity;
import com.jalvavik.callshow.songsyssplash.SongSysSplashHostActivity;
import com.jalvavik.callshow.songtimetask.SongTimeTaskStubActivity;
import com.obraren.callshow.JobTestBase;
import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.content.ContentSdk;
import com.obraren.content.ContentSdkContentActivity;
import com.obraren.content.info.baidu.ContentSdkBaiduInfoFragment;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.lockscreen.LSActivity;
import com.talsalin.something.ui.activity.XmossTrashCleanActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import unnamed.EventBusHelper;
import unnamed.EventMessage2;
import unnamed.SdkSwitchHelper;
import unnamed.StringLookup;

/** E3 lock screen, E4 content page, E5 Xmoss trash clean, E6 plugin proxy/stub/host activities. */
public class SdkScreensTest extends JobTestBase {

    @After
    public void reset() {
        ContentSdk.sLoadFails = false;
        AdWorker.sLoadFails = false;
        pluginPresent = false;
        // One test switches the style to 2, so it is set back to STYLE_CHARGE for the tests that
        // follow.
        unnamed.LockScreenManager.getInstance(RuntimeEnvironment.getApplication()).setStyle(unnamed.LockScreenManager.STYLE_CHARGE);
    }

    @Test
    public void bannerConfigNineEnablesTheLockScreenThatOpensOnScreenOff() {
        CallShowApplication app = (CallShowApplication) RuntimeEnvironment.getApplication();
        app.initDangerSDK(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Building MainActivity after initDangerSDK(true) fetches the server config, and the
        // default banner data holds the entry "9" that the next test removes.
        assertTrue(waitFor(() -> SdkSwitchHelper.isLockScreenEnabled()));
        assertTrue(SceneAdSdk.lockScreen().isEnable());

        // The screen-off broadcast is what the enabled lock screen reacts to by starting
        // LSActivity.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        advance(100);
        Intent lock = shadowOf(app).getNextStartedActivity();
        // Other activities may be started first, so started intents are drained until one targets
        // LSActivity or none are left.
        while (lock != null && !LSActivity.class.getName().equals(lock.getComponent().getClassName())) {
            lock = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(lock != null);

        ActivityController<LSActivity> ls = Robolectric.buildActivity(LSActivity.class, lock).setup();
        advance(100);
        LSActivity screen = ls.get();
        // FLAG_FULLSCREEN is tested by bit mask, because the window flags hold other bits too.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(screen.getSupportFragmentManager().getFragments().size() > 0);
        screen.onBackPressed();   // back is disabled on this style
        assertFalse(screen.isFinishing());
        // A CLOSE_SYSTEM_DIALOGS broadcast with the reason "homekey" finishes the lock screen,
        // even though back did not on this style.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        advance(100);
        assertTrue(screen.isFinishing());

        // style 2 lets back close the lock screen
        unnamed.LockScreenManager.getInstance(app).setStyle(2);
        // The same intent builds a fresh LSActivity, so only the style change separates this run
        // from the first one.
        LSActivity style2 = Robolectric.buildActivity(LSActivity.class, lock).setup().get();
        advance(100);
        style2.onBackPressed();
        assertTrue(style2.isFinishing());
    }

    @Test
    public void bannerConfigWithoutNineTurnsTheLockScreenOff() throws Exception {
        // The server's data field is read reflectively. Removing "9" from its "banners" object
        // before the SDK starts makes the fetched config lack that entry.
        java.lang.reflect.Field data = server.getClass().getDeclaredField("data");
        data.setAccessible(true);
        ((com.google.gson.JsonObject) data.get(server)).getAsJsonObject("banners").remove("9");
        ((CallShowApplication) RuntimeEnvironment.getApplication()).initDangerSDK(true);
        // Both switches are forced on first, so the waits below prove the config turned them off.
        SdkSwitchHelper.setLockScreenEnabled(true);
        SceneAdSdk.lockScreen().setEnable(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitFor(() -> !SdkSwitchHelper.isLockScreenEnabled()));
        assertFalse(SceneAdSdk.lockScreen().isEnable());
    }

    /**
     * Builds the content page from its title, content id and session id extras; each call passes
     * its own content id.
     */
    private static ActivityController<ContentSdkContentActivity> content(String id) {
        return Robolectric.buildActivity(ContentSdkContentActivity.class, new Intent()
                .putExtra("intent_extra_title", "资讯").putExtra("intent_extra_content_id", id)
                .putExtra("intent_extra_session_id", "s1")).setup();
    }

    @Test
    public void contentPageShowsTheFeedOrAnErrorWithRetry() {
        ContentSdkContentActivity page = content("c42").get();
        advance(100);
        // The title is read from the action bar's second child.
        assertEquals("资讯", ((TextView) page.actionBar.getChildAt(1)).getText().toString());
        assertTrue(feed(page) instanceof ContentSdkBaiduInfoFragment);
        assertEquals(View.GONE, page.errorView.getVisibility());

        ContentSdk.sLoadFails = true;
        ContentSdkContentActivity failing = content("c43").get();
        advance(100);
        assertEquals(View.VISIBLE, failing.errorView.getVisibility());
        assertNull(feed(failing));
        // After a failed load, the loading view is hidden as well as the feed being absent.
        assertEquals(View.GONE, failing.loadingView.getVisibility());
        ContentSdk.sLoadFails = false;
        ((ViewGroup) failing.errorView).getChildAt(1).performClick();   // retry
        // With the failure flag cleared, the retry click reloads the page, hides the error view
        // and puts the feed fragment in place.
        advance(100);
        assertEquals(View.GONE, failing.errorView.getVisibility());
        assertTrue(feed(failing) instanceof ContentSdkBaiduInfoFragment);
    }

    private static Fragment feed(ContentSdkContentActivity page) {
        // Returns whatever fragment sits in the content layout, which is null when the load
        // failed.
        return page.getSupportFragmentManager().findFragmentById(com.obraren.content.R.id.content_sdk_content_layout_content);
    }

    @Test
    public void trashCleanShowsItsAdsThroughTheCleanSteps() {
        XmossTrashCleanActivity clean = Robolectric.buildActivity(XmossTrashCleanActivity.class,
                new Intent().putExtra("junk_size", "123MB")).setup().get();
        advance(100);
        // Before any message arrives, the normal view is shown and has already filled its ad
        // container.
        assertEquals(View.VISIBLE, clean.mJunkcleanNormalViewXmoss.getVisibility());
        assertTrue(clean.mJunkcleanNormalViewXmoss.getAdContainer().getChildCount() > 0);

        EventMessage2 start = new EventMessage2();
        // The message in start moves the screen from the normal view to the ongoing view, each
        // with its own ad container.
        start.setWhat(10005);
        EventBusHelper.getDefault().post(start);
        advance(100);
        assertEquals(View.GONE, clean.mJunkcleanNormalViewXmoss.getVisibility());
        assertTrue(clean.mJunkcleanOngoingViewXmoss.getAdContainer().getChildCount() > 0);

        EventMessage2 done = new EventMessage2();
        done.setWhat(10006);
        EventBusHelper.getDefault().post(done);
        // The finished view appears after a delay, so the clock is advanced 1500 ms before it is
        // checked.
        advance(1500);
        assertEquals(View.VISIBLE, clean.mJunkcleanFinishedViewXmoss.getVisibility());
        assertTrue(clean.mJunkcleanFinishedViewXmoss.getAdContainer().getChildCount() > 0);

        EventMessage2 close = new EventMessage2();
        close.setWhat(10004);
        EventBusHelper.getDefault().post(close);
        // No clock advance is needed here: posting the close message finishes the activity
        // straight away.
        assertTrue(clean.isFinishing());
    }

    /**
     * plugin() reads this each time a factory asks, so its value when a shell is created decides
     * whether that shell gets a plugin.
     */
    private static boolean pluginPresent;
    /**
     * One list is shared by every shell, so it is cleared before each shell is built.
     */
    private static final List<String> calls = new ArrayList<>();

    /**
     * Returns null when no plugin is present. Otherwise the proxy records every method name,
     * returns its first argument for getResources, returns true for boolean methods (which
     * consumes back) and null for the rest.
     */
    private static IActivityLifecycle plugin() {
        if (!pluginPresent) {
            return null;
        }
        return (IActivityLifecycle) Proxy.newProxyInstance(IActivityLifecycle.class.getClassLoader(),
                new Class<?>[]{IActivityLifecycle.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    if (method.getName().equals("getResources")) {
                        return args[0];
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
    }

    @Test
    public void pluginShellsForwardTheLifecycleOrFinishWithoutAPlugin() {
        String dorlarixKey = StringLookup.getString("");
        // The same supplier is registered with three factories: once under the key from
        // StringLookup, under three stub names, and under six host names, all prefixed with
        // com.universal.cool.ui.activity.
        me.n.cherish.LifecycleProxyFactory.register(dorlarixKey, SdkScreensTest::plugin);
        String[] stubs = {"GardenActivity", "SongBatteryResultActivity", "SongTimeTaskActivity"};
        for (String name : stubs) {
            jp.plugin.perfume.PluginProxyFactory.register("com.universal.cool.ui.activity." + name, SdkScreensTest::plugin);
        }
        String[] hosts = {"SongChargeActivity", "SongDemoActivity", "SongNewsActivity", "SongShearSplashActivity",
                "SongShearDeleteActivity", "SongSysSplashActivity"};
        for (String name : hosts) {
            jp.proxy.perfume.PluginProxyFactory.register("com.universal.cool.ui.activity." + name, SdkScreensTest::plugin);
        }
        List<Class<? extends Activity>> shells = List.of(FirstProxyActivity.class, SecondProxyActivity.class,
                ThirdProxyActivity.class, GardenStubActivity.class, SongBatteryResultStubActivity.class,
                SongTimeTaskStubActivity.class, SongChargeProxyActivity.class, SongDemoHostActivity.class,
                SongNewsProxyActivity.class, SongShearSplashProxyActivity.class, SongShearDeleteHostActivity.class,
                SongSysSplashHostActivity.class);
        // Runs each of the twelve shells twice: once with a plugin, to check forwarding, and once
        // without, to check that it finishes.
        for (Class<? extends Activity> shell : shells) {
            pluginPresent = true;
            calls.clear();
            // setup() drives create, start and resume, and pause, stop and destroy are driven
            // further down, so every forwarded lifecycle step ends up in calls.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(shell).setup();
            c.get().onBackPressed();   // the plugin consumes back
            assertFalse(shell.getSimpleName(), c.get().isFinishing());
            // Driving the rest of the lifecycle records onPause, onStop and onDestroy after the
            // calls made during setup.
            c.pause().stop().destroy();
            // Because && binds tighter than ||, the filter keeps "on" methods without Window,
            // Instance, Attached or BackPressed in their names, plus setActivity. The kept names
            // must match the seven-step list in exactly that order.
            assertEquals(shell.getSimpleName(), List.of("setActivity", "onCreate", "onStart", "onResume", "onPause",
                    "onStop", "onDestroy"), calls.stream().filter(m -> m.startsWith("on") && !m.contains("Window")
                    && !m.contains("Instance") && !m.contains("Attached") && !m.contains("BackPressed")
                    || m.equals("setActivity")).collect(java.util.stream.Collectors.toList()));

            // With no plugin, create() alone must leave the shell finishing.
            pluginPresent = false;
            Activity none = Robolectric.buildActivity(shell).create().get();
            assertTrue(shell.getSimpleName(), none.isFinishing());
        }
    }
}
