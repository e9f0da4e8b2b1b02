package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * The app's guide overlays: a dimmed layer over a screen or view that goes away on a tap (running
 * the tapped action first). The theme-list guide shows once.
 */
public class GuideHelper {

    public static final String KEY_THEME_LIST_GUIDE = "theme_list_guide";
    public static final int MASK_COLOR = Color.parseColor("#99000000");

    public static PopupWindow showing;

    public static boolean shouldShowGuide() {
        return SdkSwitchHelper.getBoolean(KEY_THEME_LIST_GUIDE, true);
    }

    public static boolean isGuideShowing() {
        return showing != null && showing.isShowing();
    }

    /** A guide layer over {@code target}; a tap closes it. */
    public static PopupWindow showGuide(Activity activity, View target) {
        return showMask(activity, target, null);
    }

    /** The theme list's first-run guide over the list; a tap opens the first theme. */
    public static PopupWindow showGuide(Activity activity, View target, Object firstItem, Runnable onClick) {
        SdkSwitchHelper.putBoolean(KEY_THEME_LIST_GUIDE, false);
        return showMask(activity, target, onClick);
    }

    /**
     * A dim layer the size of {@code target} laid over it; on a tap it closes and runs
     * {@code onClick}. Null when the screen is gone or the view is not attached.
     */
    public static PopupWindow showMask(Activity activity, View target, Runnable onClick) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || target == null
                || target.getWindowToken() == null) {
            return null;
        }
        FrameLayout mask = new FrameLayout(activity);
        mask.setBackgroundColor(MASK_COLOR);
        int width = target.getWidth() > 0 ? target.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = target.getHeight() > 0 ? target.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
        PopupWindow popup = new PopupWindow(mask, width, height, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        mask.setOnClickListener(v -> {
            popup.dismiss();
            if (onClick != null) {
                onClick.run();
            }
        });
        int[] location = new int[2];
        target.getLocationInWindow(location);
        popup.showAtLocation(target, Gravity.NO_GRAVITY, location[0], location[1]);
        showing = popup;
        return popup;
    }
}
