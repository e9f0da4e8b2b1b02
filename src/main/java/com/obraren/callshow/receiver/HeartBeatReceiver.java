/*
 * Keeps an hourly wake-up chain going: each heartbeat broadcast this receiver gets schedules
 * another one an hour later, aimed back at itself, and reports a process-survive event, so once
 * one heartbeat arrives the chain keeps repeating.
 */
package com.obraren.callshow.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import unnamed.AdReporter;
import unnamed.Logger;

public class HeartBeatReceiver extends BroadcastReceiver {

    public static final String TAG = HeartBeatReceiver.class.getSimpleName();

    public static final String ACTION_HEART_BEAT = "com.callshow.intent.action.HEART_BEAT";

    public static final int HOUR_MILLIS = 60 * 60 * 1000;

    /**
     * Cached in a static field because a new receiver object is created for each broadcast; it is
     * filled on the first heartbeat.
     */
    public static AlarmManager alarmManager;

    private void scheduleHeartBeat(Context context) {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }

        Intent alarmIntent = new Intent(context, HeartBeatReceiver.class);
        alarmIntent.setAction(ACTION_HEART_BEAT);
        // The request code, target and action are the same every time, so this PendingIntent
        // matches the previous one and the new alarm replaces any pending heartbeat instead of
        // adding a second.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 666 , alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + HOUR_MILLIS, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + HOUR_MILLIS, pendingIntent);
        }

        AdReporter.trackEvent("CSAppProcessSurvive", null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            Logger.log(TAG, "onReceive, action = " + action);

            if (TextUtils.equals(ACTION_HEART_BEAT, action)) {
                scheduleHeartBeat(context);
            }
        }
    }
}
