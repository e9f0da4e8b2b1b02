/*
 * Robolectric tests that consent and system events start the keep-alive chain. The first test runs
 * the consented setup, reads the hourly heartbeat alarm, builds the foreground service, then sends
 * screen broadcasts with the static SystemReceiver.lastStartTime set near and far to show the
 * restart throttle. The second test sends boot and JPush wake broadcasts. Both tests read started
 * services through nextService, which pops Robolectric's queue, so each call consumes one entry
 * and the order of the assertions matters.
 */
package com.obraren.callshow.shell2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.obraren.callshow.JobTestBase;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.keeplive.GuardService;
import com.obraren.callshow.keeplive.KeepLiveService;
import com.obraren.callshow.keeplive.SystemReceiver;
import com.obraren.callshow.receiver.HeartBeatReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** A9: keep-alive chain started after consent: service, guard, receivers, hourly heartbeat, JPush wake. */
public class KeepAliveTest extends JobTestBase {

    /**
     * Returns the class name of the oldest service start not yet read, or null when the queue is
     * empty. Each call removes that entry, so two calls in a row see different starts.
     */
    static String nextService(Application app) {
        Intent next = shadowOf(app).getNextStartedService();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void consentStartsForegroundServiceGuardAndHourlyHeartbeat() {
        Application app = RuntimeEnvironment.getApplication();
        CallShowApplication.getCallShowApplication().initDangerSDK(true);
        // initDangerSDK(true) is the consented path, and the first start in the queue must be the
        // keep-alive service.
        assertEquals(KeepLiveService.class.getName(), nextService(app));

        advance(10); // the heartbeat broadcast reaches HeartBeatReceiver, which arms the next one in an hour
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm beat = alarms.getNextScheduledAlarm();
        // Milliseconds until the next heartbeat. The window (more than 3,540,000 and at most
        // 3,600,000) passes an alarm set one hour from a clock reading taken slightly earlier. For
        // example, trigger = now + 3,600,000 gives 3,600,000, which passes.
        long in = beat.triggerAtTime - System.currentTimeMillis();
        assertTrue(in > 59 * 60_000L && in <= 60 * 60_000L);
        assertEquals(HeartBeatReceiver.ACTION_HEART_BEAT, shadowOf(beat.operation).getSavedIntent().getAction());

        // Building the service directly runs onCreate and onStartCommand, so its foreground
        // notification and the guard start it causes can be inspected.
        KeepLiveService service = Robolectric.buildService(KeepLiveService.class).create().startCommand(0, 1).get();
        // The foreground notification must use this fixed id.
        assertEquals(13691, shadowOf(service).getLastForegroundNotificationId());
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals("正在强力保护您的通话安全", n.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(n.contentIntent);
        assertEquals(GuardService.class.getName(), nextService(app));

        // system broadcasts: screen state, and a restart at most every 10 minutes
        boolean found = false;
        // Checks every receiver registered at runtime and sets found if any of them is a
        // SystemReceiver.
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            found |= w.broadcastReceiver instanceof SystemReceiver;
        }
        assertTrue(found);
        // Drains the service queue so the screen broadcasts below are judged only by the starts
        // they cause.
        while (nextService(app) != null) {
            // the guard is started and bound more than once
        }
        // A last start at the current time puts the screen-off broadcast inside the 10-minute
        // window, so no service may be started.
        SystemReceiver.lastStartTime = System.currentTimeMillis();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        advance(10);
        assertNull(nextService(app));
        // Zero puts the last start far in the past, so the user-present broadcast restarts the
        // keep-alive service.
        SystemReceiver.lastStartTime = 0;
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        advance(10);
        assertEquals(KeepLiveService.class.getName(), nextService(app));
    }

    @Test
    public void bootAndJPushWakeStartKeepAlive() {
        Application app = RuntimeEnvironment.getApplication();
        // The boot broadcast is scoped to the app's package so that only its receivers get it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        advance(10);
        assertEquals(KeepLiveService.class.getName(), nextService(app));

        // a JPush wake of a cold process re-runs the consented setup
        CallShowApplication.isLiveing = false;
        CallShowApplication.getCallShowApplication().isAgreePolicy = true;
        app.sendBroadcast(new Intent("cn.jpush.android.intent.WakedReceiver").addCategory("com.dorlarix.callshow")
                .setPackage(app.getPackageName()));
        advance(10);
        assertTrue(CallShowApplication.isLiveing);
        assertEquals(KeepLiveService.class.getName(), nextService(app));
    }
}
