/*
 * Plays a whole cold launch and prints what happened instead of asserting it; only an exception
 * makes it fail. It starts the local StubServer, points the app's test environment at it, grants
 * the launch permissions, launches StartActivity, and waits for the next screen it opens. It then
 * builds MainActivity from that intent and prints the tab titles and the requests the server
 * received.
 */
package com.obraren.callshow;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;
import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import unnamed.EnvUtil;

/**
 * Not a unit test: the launch that StartMain plays. The backend replacement runs on this machine, the app's
 * test environment points at it, and StartActivity is launched as the host launches the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScenario {
    @Test
    public void launch() throws Exception {
        StubServer server = StubServer.start();
        // Must come before any activity is built, so that the launch's requests go to the local
        // server.
        EnvUtil.setTestEnvironment(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(JobTestBase.PERMISSIONS);
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = null;
        // At most 200 rounds. Each round advances 100 ms of looper time, so 20 s of simulated time
        // in all. The 20 ms real sleep gives network threads time to post their answers.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
            Intent started;
            // Drains every intent started so far and keeps the last one that names a component;
            // intents without a component are skipped.
            while ((started = shadowOf(start).getNextStartedActivity()) != null) {
                if (started.getComponent() != null) {
                    next = started;
                }
            }
        }
        System.out.println("start screen opened: " + next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Twenty rounds, 2 s of simulated time, for the main screen's first loads and network
        // answers.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        TabLayout tabs = main.findViewById(R.id.activity_main_tablayout);
        StringBuilder titles = new StringBuilder();
        // If the layout has no tab layout, the loop does not run and the titles come out empty.
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            CharSequence title = tab.getText();
            // A tab with a custom view has no text of its own, so its title is gathered from the
            // TextViews inside.
            if (title == null && tab.getCustomView() != null) {
                title = texts(tab.getCustomView());
            }
            titles.append(i == 0 ? "" : ", ").append(title);
        }
        System.out.println("main tabs: " + titles);
        System.out.println("server saw: " + server.requests);
        server.stop();
    }

    /**
     * Joins text depth-first with no separators; a custom view holding TextViews "A" and "B" gives
     * "AB", and a view with no TextViews gives "".
     */
    private static String texts(android.view.View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
