package com.obraren.callshow.keeplive;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import unnamed.IKeepLive;

public class GuardService extends Service {

    public GuardBinder binder;
    public GuardConnection connection;

    public GuardService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new GuardBinder();
        connection = new GuardConnection();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            bindService(new Intent(this, KeepLiveService.class), connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    public class GuardConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

            try {
                startService(new Intent(GuardService.this, KeepLiveService.class));
                bindService(new Intent(GuardService.this, KeepLiveService.class), connection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static class GuardBinder extends IKeepLive.Stub {

        @Override
        public String getServiceName() throws RemoteException {
            return GuardService.class.getSimpleName();
        }
    }

}
