package com.obraren.callshow.keeplive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import java.util.Objects;

import unnamed.IKeepLive;
import unnamed.Logger;

public class KeepLiveService extends Service {

    public static final String TAG = KeepLiveService.class.getSimpleName();
    public KeepLiveBinder binder;
    public KeepLiveConnection connection;
    public SystemReceiver receiver;

    public KeepLiveService() {
    }

    private void unregisterSystemReceiver() {

        unregisterReceiver(receiver);
    }

    private void registerSystemReceiver() {

        if (receiver == null) {
            receiver = new SystemReceiver();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction("com.obraren.callshow.onepixact");
        registerReceiver(receiver, filter);
    }

    private void wakeupGuardServices() {

        Logger.debug(TAG, "wakeupMjb");

        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.obraren.qucallshow", "com.obraren.callshow.keeplive.GuardService"));
        bindService(intent, connection, Context.BIND_AUTO_CREATE);

        intent = new Intent();
        intent.setComponent(new ComponentName("com.obraren.doucallshow", "com.obraren.callshow.keeplive.GuardService"));
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        binder = new KeepLiveBinder();
        connection = new KeepLiveConnection();

        registerSystemReceiver();

        startForeground(13691, Objects.requireNonNull(createNotificationBuilder()).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            stopForeground(true);

        } catch (Exception e) {
            e.printStackTrace();
        }

        unregisterSystemReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            Intent intent1 = getPackageManager()
                    .getLaunchIntentForPackage(getPackageName());
            if (intent1 != null) {
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            //创建 PendingIntent 作为通知点击的入口
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 8888, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            startForeground(13691, createNotificationBuilder().setContentIntent(pendingIntent).build());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            startService(new Intent(this, GuardService.class));
            bindService(new Intent(this, GuardService.class), connection, Context.BIND_IMPORTANT);

            wakeupGuardServices();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return START_STICKY;
    }

    public Notification.Builder createNotificationBuilder() {
        Notification.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel channel = new NotificationChannel("com.dorlarix.callshow",
                    "来电秀保护", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null,null);
            notificationManager.createNotificationChannel(channel);

            builder = new Notification.Builder(this, "com.dorlarix.callshow");
        } else {
            builder = new Notification.Builder(KeepLiveService.this);
        }


        SceneAdParams params = SceneAdSdk.getParams();
        if (params != null) {
            builder.setContentTitle("正在强力保护您的通话安全")
                    .setContentText(params.getNotificationContent())
                    .setSmallIcon(params.getKeepLiveNoticeSmallIcon())
                    .setOnlyAlertOnce(true);
        }

        return builder;
    }

    public static class KeepLiveBinder extends IKeepLive.Stub {

        @Override
        public String getServiceName() throws RemoteException {
            return KeepLiveService.class.getSimpleName();
        }
    }

    public class KeepLiveConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

            try {
                startService(new Intent(KeepLiveService.this, GuardService.class));
                bindService(new Intent(KeepLiveService.this, GuardService.class), connection, Context.BIND_IMPORTANT);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
