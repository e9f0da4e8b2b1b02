package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * The bubble that points at a main tab (the task-center tab) until the user goes there.
 */
public class GuidePopup {

    public final PopupWindow popupWindow;
    public final View bubble;
    public final GradientDrawable background = new GradientDrawable();

    public GuidePopup(Context context) {
        bubble = new View(context);
        background.setCornerRadius(DisplayUtils.dp2px(context, 12));
        setOpaqueStyle(true);
        bubble.setBackground(background);
        int size = DisplayUtils.dp2px(context, 24);
        popupWindow = new PopupWindow(bubble, size, size, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Shows the bubble above {@code anchor}. */
    public static GuidePopup show(View anchor) {
        GuidePopup popup = new GuidePopup(anchor.getContext());
        int offsetX = (anchor.getWidth() - DisplayUtils.dp2px(anchor.getContext(), 24)) / 2;
        int offsetY = -anchor.getHeight() - DisplayUtils.dp2px(anchor.getContext(), 24);
        popup.popupWindow.showAsDropDown(anchor, offsetX, offsetY);
        return popup;
    }

    /** Opaque on a plain bar, see-through over a transparent one. */
    public void setOpaqueStyle(boolean opaque) {
        background.setColor(opaque ? Color.parseColor("#FF5A3C") : Color.parseColor("#99FF5A3C"));
        bubble.invalidate();
    }

    public void hideGuide() {
        bubble.setVisibility(View.GONE);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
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
        mask.setBackgroundColor(Color.parseColor("#99000000"));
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
        return popup;
    }
}
