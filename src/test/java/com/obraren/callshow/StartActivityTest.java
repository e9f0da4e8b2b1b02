package com.obraren.callshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obraren.callshow.activity.MainActivity;
import com.obraren.callshow.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A1: cold launch from the launcher reaches MainActivity. */
public class StartActivityTest extends JobTestBase {

    @Test
    public void coldLaunchOpensMain() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> {
            advance(500);
            Intent started;
            while ((started = shadowOf(start.get()).getNextStartedActivity()) != null) {
                if (started.getComponent() != null) {
                    next[0] = started;
                }
            }
            return next[0] != null;
        }));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
