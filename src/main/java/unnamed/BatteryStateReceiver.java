/*
 * Tracks charging state and battery level for the lock screen by registering one broadcast
 * receiver in onAttach and unregistering it in onDetach. Each power or battery broadcast updates
 * the shared LockScreenManager singleton, then asks the StatusWidget listener to refresh its
 * charge icon or level. onDetach always clears the listener, so the widget gets no callbacks after
 * it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * 电池状态接收器
 *
 */
public class BatteryStateReceiver implements ContextLifecycle {

    /**
     * Set by onAttach and cleared only when onDetach gets a non-null context; onAttach checks it
     * so a repeated call does not register a second receiver.
     */
    public BroadcastReceiver chargeReceiver;

    /**
     * 充电状态变化监听
     */
    public StatusWidget chargeListener;

    public BatteryStateReceiver(StatusWidget chargeListener) {
        this.chargeListener = chargeListener;
    }

    @Override
    public void onDetach(Context context) {
        // Unregistering needs a context, so with a null context the receiver stays registered and
        // this field keeps it, while the listener below is still cleared.
        if (context != null) {
            if (chargeReceiver != null) {
                context.unregisterReceiver(chargeReceiver);
                chargeReceiver = null;
            }
        }
        chargeListener = null;
    }

    @Override
    public void onAttach(Context context) {
        if (chargeReceiver != null) {
            return;
        }

        chargeReceiver = new ChargingBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state at once and the level is filled in without waiting for a change.
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);

        context.registerReceiver(chargeReceiver, intentFilter);
    }

    private class ChargingBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case Intent.ACTION_POWER_CONNECTED:
                    LockScreenManager.getInstance().setCharging(true);
                    break;
                // Only disconnection refreshes the icon here; connection sets the flag without
                // calling the widget.
                case Intent.ACTION_POWER_DISCONNECTED:
                    LockScreenManager.getInstance().setCharging(false);
                    if (chargeListener != null) {
                        chargeListener.updateChargeIcon();
                    }
                    break;
                case Intent.ACTION_BATTERY_CHANGED:
                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                    // Both charging and full count as charging, so a full battery still on the
                    // charger reports true; a missing extra gives -1, which matches neither.
                    boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                            || status == BatteryManager.BATTERY_STATUS_FULL;
                    LockScreenManager.getInstance().setCharging(isCharging);
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                    // Level and percent are written only when the level changed, but the widget is
                    // told on every broadcast. The percent is a fraction: level 45 with scale 100
                    // gives 0.45.
                    if (LockScreenManager.getInstance().getBatteryLevel() != level) {
                        LockScreenManager.getInstance().setBatteryLevel(level);
                        LockScreenManager.getInstance().setBatteryPercent((float) level / (float) scale);
                    }
                    if (chargeListener != null) {
                        chargeListener.updateChargeLevel();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
