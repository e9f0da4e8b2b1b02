package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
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
}
