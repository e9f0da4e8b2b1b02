/*
 * Robolectric tests of the manifest's CallShowApplication. The first test checks that it registers
 * itself as the global app for its own accessor and for Utils, and that it records the first
 * launch. The second checks that when an activity comes back from the background, the application
 * starts StartActivity, unless mCanShowStart has been switched off.
 */
package com.obraren.callshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;
import com.obraren.callshow.base.CallShowApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A1/A2: the Application from the manifest starts, and a return to the foreground shows the splash. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void applicationFromManifestSetsUpWhatItOwns() {
        CallShowApplication app = (CallShowApplication) RuntimeEnvironment.getApplication();
        assertSame(app, CallShowApplication.getCallShowApplication());
        assertSame(app, Utils.getApp());
        assertTrue(CallShowApplication.isLiveing);
        assertTrue(app.isIsFirstOpenApp());
        // The first-open time is written while the application starts, so a fresh test app already
        // has a nonzero value.
        assertNotEquals(0L, unnamed.SdkSwitchHelper.getLong("firstOpenAppTime"));
    }

    @Test
    public void hotLaunchStartsSplashWhenAppReturnsToForeground() {
        CallShowApplication app = (CallShowApplication) RuntimeEnvironment.getApplication();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.pause().stop();
        // Going to the background must start nothing; only the return does.
        assertNull(shadowOf(app).getNextStartedActivity());
        controller.restart().start().resume();
        Intent hot = shadowOf(app).getNextStartedActivity();
        assertEquals("com.obraren.callshow.activity.StartActivity", hot.getComponent().getClassName());
        // The splash launched on the return carries the boolean extra "type" set to true.
        assertTrue(hot.getBooleanExtra("type", false));

        // while the app itself sends the user away (permissions, ads), no splash
        app.setmCanShowStart(false);
        // With mCanShowStart false, the same background-and-return cycle starts no activity at
        // all.
        controller.pause().stop().restart().start().resume();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
