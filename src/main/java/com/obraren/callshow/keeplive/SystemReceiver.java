package com.obraren.callshow.keeplive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obraren.callshow.base.CallShowApplication;

import unnamed.Logger;

public class SystemReceiver extends BroadcastReceiver {

    public static final String TAG = SystemReceiver.class.getSimpleName();
    public static final long RESTART_INTERVAL = 10 * 60 * 1000;

    public static long lastStartTime = System.currentTimeMillis();

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.debug(TAG, "onReceive, action = " + intent.getAction());

        if (intent.getAction() == null) {
            return;
        }

        try {

            String action = intent.getAction();

            // 监听用户是否主动开屏
            switch (action) {

                case Intent.ACTION_SCREEN_OFF:

                    CallShowApplication.getCallShowApplication().setIsScreenOff(true);
                    break;

                case Intent.ACTION_USER_PRESENT:

                    CallShowApplication.getCallShowApplication().setIsScreenOff(false);

                    break;

            }

            /**
             * 用户主动亮屏有可能存在多个广播  设置10分钟间隔都不能同时拉活
             * */
            long now = System.currentTimeMillis();
            if (now - lastStartTime < RESTART_INTERVAL) {
                return;
            }
            lastStartTime = now;

            Logger.debug(TAG, "onReceive, startService");

            context.startService(new Intent(context, KeepLiveService.class));
        } catch (Exception e) {

            e.printStackTrace();
        }

    }
}
