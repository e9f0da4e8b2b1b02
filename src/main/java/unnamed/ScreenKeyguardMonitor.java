/*
 * Tracks screen power and lock state and announces transitions as in-process local broadcasts.
 * init registers a display listener on the main looper. Screen off calls pause, which broadcasts
 * and cancels polling. Screen on calls resume, which broadcasts and polls the keyguard every 500
 * ms until it unlocks, then broadcasts once more. All state is static, and init must run before
 * any broadcast because sendLocalBroadcast needs the stored application.
 */
package unnamed;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ScreenKeyguardMonitor {
    public static Application application;

    public static KeyguardManager keyguardManager;

    public static Display display;

    /**
     * The no-argument constructor binds to the Looper of the thread that initializes this class,
     * so the poller runs there rather than on the main-looper handler used in init.
     */
    public static Handler handler = new Handler();

    public static boolean suspended;

    public static DisplayManager.DisplayListener displayListener;

    /**
     * In this class it is posted only by resume and by itself, and pause removes it, so a
     * screen-off during polling ends the loop.
     */
    public static Runnable keyguardPoller = new Runnable() {
        @Override
        public void run() {
            if (getKeyguardManager().isKeyguardLocked()) {
                getHandler().postDelayed(this, 500); // re-queue next check
            } else {
                logStep(StringDecoder.decode(""));
                getHandler().removeCallbacks(keyguardPoller);
                sendAction(StringDecoder.decode(""));
            }
        }
    };

    public static String getCurrentTime() {
        Date today = new Date();
        // Creating a formatter per call keeps SimpleDateFormat instances unshared between threads.
        SimpleDateFormat ft = new SimpleDateFormat(StringDecoder.decode(""));
        return ft.format(today);
    }

    public static void logStep(String msgFormat) {
        logInfo(msgFormat);
    }

    public static void logInfo(String msgFormat) {
        String msg = msgFormat;
        LogUtils.logi(StringDecoder.decode(""), msg);
    }

    public static void sendAction(String action) {
        sendLocalBroadcast(action);
    }

    public static void sendLocalBroadcast(String action) {
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
    }

    public static KeyguardManager getKeyguardManager() {
        return keyguardManager;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static Display getDisplay() {
        return display;
    }

    /**
     * 初始化
     */
    public static void init(Application application) {
        // Below API 20 nothing is stored, so application stays null.
        if (Build.VERSION.SDK_INT < 20) {
            // 仅运行在api20以上
            return;
        }
        ScreenKeyguardMonitor.application = application;
        keyguardManager = (KeyguardManager) application.getSystemService(StringDecoder.decode(""));
        DisplayManager displayManager = (DisplayManager) application.getSystemService(StringDecoder.decode(""));
        display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);

        Handler h = new Handler(Looper.getMainLooper());
        // A repeated init unregisters the existing listener before registering it again, so the
        // display manager holds it once.
        if (displayListener != null) {
            displayManager.unregisterDisplayListener(displayListener);
        } else {
            createDisplayListener();
        }
        displayManager.registerDisplayListener(displayListener, h);
    }

    public static void createDisplayListener() {
        displayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {
                // ignore
            }

            @Override
            public void onDisplayChanged(int displayId) {
                // Only STATE_ON and STATE_OFF act; doze and other states leave monitoring as it
                // was.
                if (Build.VERSION.SDK_INT >= 20) {
                    if (getDisplay().getState() == Display.STATE_ON) {
                        resumeMonitoring();
                    } else if (getDisplay().getState() == Display.STATE_OFF) {
                        pauseMonitoring();
                    }
                }
            }

            @Override
            public void onDisplayRemoved(int displayId) {
                // ignore
            }
        };
    }


    /**
     * There is no suspended check, so each screen-off broadcasts again even when already paused.
     */
    public static void pause() {
        suspended = true;
        logInfo(StringDecoder.decode(""));

        sendLocalBroadcast(StringDecoder.decode(""));

        handler.removeCallbacks(keyguardPoller);
    }

    public static void resume() {
        if (!suspended) {
            // 未暂停时忽略重复的恢复
            return;
        }
        logInfo(StringDecoder.decode(""));

        // 开始轮询锁屏状态
        handler.postDelayed(keyguardPoller, 500);


        sendLocalBroadcast(StringDecoder.decode(""));
        // Clearing the flag makes later resume calls no-ops until the next pause.
        suspended = false;
    }

    /**
     * 对外能力暴露
     */
    public static void pauseMonitoring() {
        pause();
    }

    public static void resumeMonitoring() {
        resume();
    }
}
