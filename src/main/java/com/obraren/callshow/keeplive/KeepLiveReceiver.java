package com.obraren.callshow.keeplive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger;

public class KeepLiveReceiver extends BroadcastReceiver {

    public static final String TAG = KeepLiveReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.debug(TAG, "onReceive, action = " + intent.getAction());

        try {
            context.startService(new Intent(context, KeepLiveService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
