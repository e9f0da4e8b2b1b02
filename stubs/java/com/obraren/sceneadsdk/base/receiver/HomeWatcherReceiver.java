package com.obraren.sceneadsdk.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the maker's ad SDK: receiver of ACTION_CLOSE_SYSTEM_DIALOGS (home / recent apps);
 * screens subclass it with what to do.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
