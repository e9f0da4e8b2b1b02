// Stand-in for JPush's WakedResultReceiver (JCore "woken by another app" broadcast): a plain BroadcastReceiver that
// hands the wake type of the broadcast it receives to onWake. Only the members the app uses.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakedResultReceiver extends BroadcastReceiver {
    public static final String CONTEXT_KEY = "1";
    public static final String WAKE_TYPE_KEY = "2";

    @Override
    public void onReceive(Context context, Intent intent) {
        onWake(intent == null ? 0 : intent.getIntExtra(WAKE_TYPE_KEY, 0));
    }

    public void onWake(int wakeType) {
    }

    public void onWake(Context context, int wakeType) {
        onWake(wakeType);
    }
}
