/*
 * Hosts the screen for a live phone call. handleIntent picks the dial or in-call fragment from the
 * launching intent's extras, and a one-second timer counts elapsed seconds and posts them over the
 * event bus as mm:ss text. When the screen stops while the call is still live, it adds a floating
 * overlay and a notification that both lead back here; onResume and finish remove them again.
 * Event bus messages end the call or refresh the status text. The proximity sensor drives a
 * screen-off wake lock, which onCreate sets up and onDestroy releases.
 */
package com.obraren.callshow.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.PhoneSelectAdapter;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.bean.CallEndedData;
import com.obraren.callshow.fragment.DialFragment;
import com.obraren.callshow.fragment.InCallFragment;
import com.obraren.callshow.view.InCallFloatView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdReporter;
import unnamed.CallEndHelper;
import unnamed.CallNotificationHelper;
import unnamed.CallSoundManager;
import unnamed.CallStateTracker;
import unnamed.EventBusHelper;
import unnamed.EventMessage2;
import unnamed.FeatureSwitches;
import unnamed.Observables;
import unnamed.SpUtils;
import unnamed.StatusBarUtil;
import unnamed.MainThreadHelper;

public class CallActivity extends BaseActivity implements SensorEventListener {

    /**
     * Also used as the wake lock tag in onCreate.
     */
    public final String tag = CallActivity.class.getSimpleName();

    /**
     * Set by the end-of-call event in onCallEvent; onStop checks it so no overlay or notification
     * is added after the call has ended.
     */
    public boolean callEnded;
    /**
     * True from finish() until the next onResume, so an onStop that follows finish does not re-add
     * the overlay.
     */
    public boolean finished;

    /**
     * Non-null from showFloatView until removeCallViews or its own click clears it; showFloatView
     * returns early while it is set, so only one overlay is created at a time.
     */
    public InCallFloatView floatView;

    /**
     * Reset to 0 by startTimer and raised by one on each tick; on call end it is stored as the
     * call duration and sent on as milliseconds.
     */
    public int elapsedSeconds;

    /**
     * Fetched lazily by showCallNotification; removeCallViews only uses it when notification is
     * set, and that happens only after it has been assigned.
     */
    public NotificationManager notificationManager;

    /**
     * Non-null only between showCallNotification and removeCallViews; reshowNotification posts
     * nothing while it is null.
     */
    public Notification notification;

    /**
     * Runs the timer ticks; onDestroy clears its queue and nulls it, and the timer's null checks
     * then stop it from rescheduling.
     */
    public Handler handler = new Handler();
    /**
     * Last formatted mm:ss value; it stays null until the first tick, so a notification built
     * before then has no content text.
     */
    public String timeText;
    /**
     * Built once on the first startTimer and reused by later calls.
     */
    public Runnable timerTask;
    public SensorManager sensorManager;
    public Sensor proximitySensor;
    public PowerManager powerManager;
    /**
     * A PROXIMITY_SCREEN_OFF_WAKE_LOCK that onSensorChanged takes and releases.
     */
    public PowerManager.WakeLock wakeLock;

    public CallNotificationHelper notificationView;

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBar(this, false);
        // Wraps the notification layout in a helper whose call and status text are set by the
        // second case of onCallEvent.
        notificationView = new CallNotificationHelper(new RemoteViews(getPackageName(), R.layout.notification_layout), this);
        CallStateTracker.getInstance(this).refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call;
    }

    /**
     * Lets the user choose which call-capable phone account places the outgoing call.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void showPhoneSelectDialog() {
        TelecomManager telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
        // Without READ_PHONE_STATE the method returns without a dialog, and the dial fragment
        // stays as it is.
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        List<PhoneAccountHandle> phoneAccounts = telecomManager.getCallCapablePhoneAccounts();
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        // The sheet cannot be dismissed by back or an outside tap, so the user has to pick an
        // account or press cancel.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_phone_select, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        PhoneSelectAdapter adapter = new PhoneSelectAdapter(phoneAccounts, this);
        adapter.setListener(new PhoneSelectAdapter.OnPhoneSelectListener() {
            @Override
            public void onPhoneSelected(int position) {
                // position indexes the same list that was handed to the adapter, so it maps
                // straight to the chosen handle.
                PhoneAccountHandle handle = phoneAccounts.get(position);
                CallSoundManager.getInstance().getCall().phoneAccountSelected(handle, true);
                dialog.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        ((TextView) view.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling hangs up the pending call and closes this screen as well as the
                // sheet.
                CallSoundManager.getInstance().hangUp();
                CallActivity.this.finish();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Checks the extras in the order state, select, ring, dial; the first key present wins, and an
     * intent with none of them changes nothing. commitAllowingStateLoss lets the replace go
     * through even when it runs after state has been saved, as the delayed call from onNewIntent
     * can.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("state")) {
            // Only the "state" extra starts the elapsed-time counter.
            startTimer();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_call_container, new DialFragment(), "dial")
                    .commitAllowingStateLoss();
            AdReporter.trackPageView("手机拨号页", "");
        } else if (intent.hasExtra("select")) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_call_container, new DialFragment(), "dial")
                    .commitAllowingStateLoss();
            AdReporter.trackPageView("手机拨号页", "");
            // The fragment is swapped in first and the account sheet is then shown on top of it.
            showPhoneSelectDialog();
        } else if (intent.hasExtra("ring")) {
            // The ring case shows the in-call fragment and records no page view.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_call_container, new InCallFragment(), "incall")
                    .commitAllowingStateLoss();
        } else if (intent.hasExtra("dial")) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_call_container, new DialFragment(), "dial")
                    .commitAllowingStateLoss();
            AdReporter.trackPageView("手机拨号页", "");
        }
    }

    /**
     * Restarts the count from zero and schedules the first tick one second later; each tick then
     * reschedules itself.
     */
    private void startTimer() {
        elapsedSeconds = 0;
        // Posting "00:00" at once lets subscribers show zero before the first tick arrives.
        EventBusHelper.getDefault().post(new EventMessage2(21, "00:00"));
        if (null == timerTask) {
            timerTask = new Runnable() {
                @Override
                public void run() {
                    elapsedSeconds++;
                    // Example: 75 seconds gives minutes 1 and seconds 15, so the text is "01:15";
                    // values above 9 are not padded, so 6000 seconds gives "100:00".
                    int seconds = elapsedSeconds % 60;
                    int minutes = elapsedSeconds / 60;

                    timeText = new StringBuilder()
                            .append(minutes > 9 ? minutes : "0" + minutes)
                            .append(":")
                            .append(seconds > 9 ? seconds : "0" + seconds).toString();

                    EventBusHelper.getDefault().post(new EventMessage2(21, timeText));
                    // Re-posts the stored notification on every tick while one exists.
                    reshowNotification();
                    if (floatView != null) {
                        floatView.updateText(timeText);
                    }
                    // Stops rescheduling once onDestroy has nulled the handler.
                    Observables.ofNullable(handler).ifPresent(handler -> handler.postDelayed(this, 1000));
                }
            };
        }
        Observables.ofNullable(handler).ifPresent(handler -> handler.postDelayed(timerTask, 1000));
    }

    private void showFloatView() {
        if (floatView != null) {
            return;
        }
        floatView = new InCallFloatView(this);
        // Before the first tick the overlay shows a status word, chosen by whether getCallType()
        // returns 2.
        floatView.updateText(CallSoundManager.getInstance().getCallType() == 2 ? "来电中" : "拨号中");

        final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // API 26 and newer need TYPE_APPLICATION_OVERLAY for app overlays; older releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // The overlay takes no key focus, and touches outside its bounds pass through to whatever
        // is underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.TOP | Gravity.END;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        floatView.setOnClickListener(v -> {
            // Removes the overlay and brings this activity back, but only while it is neither
            // finishing nor destroyed.
            if (floatView != null && !isFinishing() && !isDestroyed()) {
                windowManager.removeViewImmediate(floatView);
                floatView = null;
                startActivity(new Intent(CallActivity.this, CallActivity.class));
            }
        });
        // addView can throw, for example when the overlay permission is missing; the exception is
        // only printed and the call goes on without an overlay.
        try {
            windowManager.addView(floatView, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes down both background indicators; each is guarded by its own null check, so calls after
     * the first do nothing.
     */
    private void removeCallViews() {
        if (notification != null) {
            // 1001 is the same id that showCallNotification and reshowNotification post under.
            notificationManager.cancel(1001);
            notification = null;
        }
        if (floatView != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeViewImmediate(floatView);
            floatView = null;
        }
    }

    /**
     * Builds and posts the ongoing-call notification whose tap returns to this activity.
     */
    private void showCallNotification() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getPackageName());

        String contentText = timeText;

        Intent intent = new Intent(this, CallActivity.class);
        // SINGLE_TOP with CLEAR_TOP brings back the existing instance, which then receives the
        // intent through onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        builder.setContentTitle("正在通话")
                .setContentText(contentText)
                .setContentIntent(pendingIntent)
                .setPriority(3)
                .setChannelId(getPackageName())
                .setTicker("正在通话中")
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.ic_launcher);

        // From API 26 a notification needs a channel; its id is the package name, matching
        // setChannelId above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    getPackageName(),
                    getPackageName(),
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            notificationManager.createNotificationChannel(channel);
        }

        notification = builder.build();
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notificationManager.notify(1001, notification);
    }

    private void reshowNotification() {
        if (notificationManager != null && notification != null) {
            notificationManager.notify(1001, notification);
        }
    }

    @Override
    public void finish() {
        // finished is set before removeCallViews, so an onStop that comes after this call does not
        // show the overlay again.
        super.finish();
        finished = true;
        removeCallViews();
    }

    /**
     * Handles event bus messages on the main thread; the first case ends the call, and the second
     * updates the notification helper and the overlay label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(EventMessage2 event) {
        switch (event.getWhat()) {
            case 3:
                // Set first, so the onStop that follows finish() does not re-add the overlay.
                callEnded = true;
                CallEndHelper.onCallEnded(CallShowApplication.getContext(), CallSoundManager.getInstance().getPhoneNumber());

                CallSoundManager.getInstance().setCallDuration(elapsedSeconds);

                // Calls that ran under one second are skipped; for 75 seconds the end data carries
                // 75000 ms.
                if (elapsedSeconds > 0) {
                    CallEndedActivity.launch(Utils.getApp(),
                            new CallEndedData(CallSoundManager.getInstance().getPhoneNumber(), elapsedSeconds * 1000));
                }
                removeCallViews();
                finish();
                // The tracker is refreshed after the screen is torn down.
                CallStateTracker.getInstance(getApplicationContext()).refresh();
                break;
            case 8:
                // event.getData() becomes the call text, and the status word again depends on
                // whether getCallType() returns 2.
                notificationView.setCallText(event.getData());
                notificationView.setStatusText((CallSoundManager.getInstance().getCallType() == 2
                        ? "来电中" : "拨号中"));
                if (floatView != null) {
                    floatView.updateText(CallSoundManager.getInstance().getCallType() == 2
                            ? "来电中" : "拨号中");
                }
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AdReporter.trackPageView("手机拨号页", "");
        setIntent(intent);
        MainThreadHelper.postDelayed(CallActivity.this::handleIntent, 400L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window flags are added before super.onCreate. On a vivo X9 with the compat switch on,
        // showing over the lock screen needs the stored int read with 32 and default 4 to equal 3;
        // otherwise the screen is only turned on.
        if (FeatureSwitches.isVivoCompatEnabled() && Build.MODEL.equals("vivo X9")) {
            boolean isVivoStartShowOpen = SpUtils.getInt(CallShowApplication.getContext(), 32, 4) == 3;
            if (!isVivoStartShowOpen) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }

        super.onCreate(savedInstanceState);
        // Registering before handleIntent means the "00:00" post from startTimer finds this
        // subscriber.
        EventBusHelper.getDefault().register(this);
        handleIntent();

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {//初始化距离传感器
            // Stays null on devices without a proximity sensor, and onResume then registers no
            // listener.
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, tag);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);

        if (null != sensorManager) {
            sensorManager.unregisterListener(this);
        }
        if (wakeLock != null && wakeLock.isHeld() ) {
            wakeLock.release();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // A null handler also stops any tick still running from rescheduling itself.
        handler = null;
        wakeLock = null;
        powerManager = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        finished = false;
        removeCallViews();
        if (null != proximitySensor) {
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The overlay and notification are added only for a live call whose screen is leaving
        // view, not one that is closing.
        if (!callEnded && !finished && !isDestroyed() && !isFinishing()) {
            showFloatView();
            showCallNotification();
        }
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home are consumed by returning true; every other key goes to the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME://屏蔽home键
                //屏蔽back,home键事件
                return true;
                //其他键不屏蔽
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (null != wakeLock) {
            if (event.values == null || event.values.length == 0) {
                return;
            }
            // A reading of 0.0 means something is near the sensor, so the screen-off lock is
            // taken; any other reading releases it.
            if (event.values[0] == 0.0) {
                if (!wakeLock.isHeld()) {
                    // The 10-minute timeout frees the lock even if no later "far" reading arrives.
                    wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
                }
            } else {
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
