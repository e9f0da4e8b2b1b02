package com.obraren.callshow;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Not a unit test: the launch that StartMain plays, as the host launches the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StartScenario {
    @Test
    public void launch() throws Exception {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Class<? extends Activity> start;
        try {
            start = Class.forName("com.obraren.callshow.activity.StartActivity").asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("StartActivity is not in the build yet");
            return;
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
        System.out.println("launched: " + activity.getClass().getName());
    }
}
