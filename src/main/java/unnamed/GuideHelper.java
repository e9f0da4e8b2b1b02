/*
 * Draws each guide as a dimmed, tap-catching layer added to the activity's decor view, with an
 * orange rounded hint placed in it. Two flags in the "guide" SharedPreferences file record whether
 * each guide has been shown, and each flag is written before its layer is added. A static flag
 * reports whether a layer is on screen: it is set when a layer is added and cleared when a tap
 * removes it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obraren.callshow.base.bean.ThemeData;

/**
 * The first-time guides of the theme pages: a dimmed layer over the screen with a hint; on the
 * theme grid it points at the first theme and a tap opens it. Each guide shows once.
 */
public class GuideHelper {

    private static final String PREFS = "guide";
    private static final String KEY_LIST_GUIDE = "theme_list_guide_shown";
    private static final String KEY_DETAIL_GUIDE = "theme_detail_guide_shown";

    private static boolean showing;

    private static android.content.SharedPreferences prefs(Context context) {
        // The application context keeps the same preferences file whichever activity asks.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The grid guide has not been shown yet. */
    public static boolean shouldShowGuide() {
        Context context = com.obraren.callshow.base.CallShowApplication.getContext();
        // False when the application context is not yet available, so no grid guide is shown then.
        return context != null && !prefs(context).getBoolean(KEY_LIST_GUIDE, false);
    }

    public static boolean isGuideShowing() {
        return showing;
    }

    private static FrameLayout layer(Activity activity, Runnable onDismiss) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout layer = new FrameLayout(activity);
        // The alpha byte 0x99 dims the page to about 60 percent black.
        layer.setBackgroundColor(0x99000000);
        // A clickable layer takes every tap, so views underneath cannot be touched while the guide
        // is shown.
        layer.setClickable(true);
        // A tap anywhere removes the layer, clears the showing flag and only then runs onDismiss,
        // so the grid guide opens the theme after the overlay is gone.
        layer.setOnClickListener(v -> {
            decor.removeView(layer);
            showing = false;
            if (onDismiss != null) {
                onDismiss.run();
            }
        });
        decor.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        return layer;
    }

    private static TextView hint(Context context, String text) {
        TextView hint = new TextView(context);
        hint.setText(text);
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        float density = context.getResources().getDisplayMetrics().density;
        // 12 dp horizontal and 6 dp vertical padding; at density 3 that is 36 and 18 pixels.
        int pad = (int) (12 * density);
        hint.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF7800E);
        background.setCornerRadius(18 * density);
        hint.setBackground(background);
        return hint;
    }

    /** The detail-page guide over anchor: how to set the call show. A tap closes it. */
    public static View showGuide(Activity activity, View anchor) {
        if (activity == null || activity.isFinishing() || anchor == null || prefs(activity).getBoolean(KEY_DETAIL_GUIDE, false)) {
            return null;
        }
        // Marked shown before the layer is built, so the guide does not appear again even if the
        // page closes at once.
        prefs(activity).edit().putBoolean(KEY_DETAIL_GUIDE, true).apply();
        FrameLayout layer = layer(activity, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        layer.addView(hint(activity, "点击“设为来电秀”，来电时就能看到它"), params);
        return layer;
    }

    /** The grid guide: points at the first theme of list; a tap opens it through onClick. */
    public static View showGuide(Activity activity, RecyclerView list, ThemeData first, Runnable onClick) {
        if (activity == null || activity.isFinishing() || list == null || !shouldShowGuide()) {
            return null;
        }
        prefs(activity).edit().putBoolean(KEY_LIST_GUIDE, true).apply();
        FrameLayout layer = layer(activity, onClick);
        TextView hint = hint(activity, first != null && first.getTitle() != null
                ? "点击查看「" + first.getTitle() + "」来电秀" : "点击查看来电秀");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        // No layout manager, or a first item that is not laid out, leaves the hint centred
        // instead.
        View firstCell = list.getLayoutManager() == null ? null : list.getLayoutManager().findViewByPosition(0);
        Rect rect = new Rect();
        if (firstCell != null && firstCell.getGlobalVisibleRect(rect)) {
            // Puts the hint's top-left corner at the first cell's bottom-left, taken from its
            // on-screen rectangle.
            params.leftMargin = rect.left;
            params.topMargin = rect.bottom;
        } else {
            params.gravity = Gravity.CENTER;
        }
        layer.addView(hint, params);
        return layer;
    }
}
