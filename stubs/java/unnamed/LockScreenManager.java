package unnamed;

import android.content.Context;

/**
 * Stand-in for the maker's ad SDK lock-screen state: the page style, the host's exit callback and
 * the battery state the lock-screen page shows.
 */
public class LockScreenManager {

    /** The charging page. */
    public static final int STYLE_CHARGE = 1;

    private static final LockScreenManager INSTANCE = new LockScreenManager();

    private int style = STYLE_CHARGE;
    private LockScreenStateCallback stateCallback;
    private boolean charging;
    private int batteryLevel;
    private float batteryPercent;

    public static LockScreenManager getInstance() {
        return INSTANCE;
    }

    public static LockScreenManager getInstance(Context context) {
        return INSTANCE;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public LockScreenStateCallback getStateCallback() {
        return stateCallback;
    }

    public void setStateCallback(LockScreenStateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    public boolean isCharging() {
        return charging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public float getBatteryPercent() {
        return batteryPercent;
    }

    public void setBatteryPercent(float batteryPercent) {
        this.batteryPercent = batteryPercent;
    }
}
