package com.obraren.callshow.ring.widget.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The ring pages' tab strip: Material tabs whose selected tab can be drawn bold, larger and in its
 * own colour, under an indicator painted with a shader (a gradient).
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    private static final float NORMAL_TEXT_SIZE_SP = 14;

    private boolean selectedBold;
    private int selectedTextSizeSp;
    private Integer selectedTextColor;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, com.google.android.material.R.attr.tabStyle);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                styleTab(tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                styleTab(tab);
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    /**
     * Each tab shows its title in a view of its own, so the selected one can change size (the
     * standard tab view resets its text size on every measure).
     */
    @NonNull
    @Override
    public Tab newTab() {
        Tab tab = super.newTab();
        TextView title = new TextView(getContext());
        title.setId(android.R.id.text1);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        tab.setCustomView(title);
        styleTab(tab);
        return tab;
    }

    /**
     * Paints the selected-tab indicator with this shader, laid from the indicator's left edge.
     */
    public void setSelectedTabIndicatorShader(Shader shader) {
        setSelectedTabIndicator(new ShaderIndicator(shader, (int) dp(3)));
    }

    public void setIsSelectedBold(boolean bold) {
        selectedBold = bold;
        styleAllTabs();
    }

    /**
     * Text size of the selected tab in sp.
     */
    public void setTabSelectedTextSize(int sizeSp) {
        selectedTextSizeSp = sizeSp;
        styleAllTabs();
    }

    public void setTextSelectedColor(int color) {
        selectedTextColor = color;
        styleAllTabs();
    }

    private void styleAllTabs() {
        for (int i = 0; i < getTabCount(); i++) {
            styleTab(getTabAt(i));
        }
    }

    private void styleTab(@Nullable Tab tab) {
        if (tab == null || !(tab.getCustomView() instanceof TextView)) {
            return;
        }
        TextView title = (TextView) tab.getCustomView();
        boolean selected = tab.isSelected();
        ColorStateList colors = getTabTextColors();
        title.setTypeface(null, selected && selectedBold ? Typeface.BOLD : Typeface.NORMAL);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected && selectedTextSizeSp > 0 ? selectedTextSizeSp : NORMAL_TEXT_SIZE_SP);
        if (selected && selectedTextColor != null) {
            title.setTextColor(selectedTextColor);
        } else if (colors != null) {
            title.setTextColor(colors.getColorForState(selected ? SELECTED_STATE_SET : EMPTY_STATE_SET, colors.getDefaultColor()));
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The indicator shape filled with a shader. It ignores the tint the tab strip gives its
     * indicator, which would paint over the shader.
     */
    private static final class ShaderIndicator extends Drawable {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int height;

        ShaderIndicator(Shader shader, int height) {
            paint.setShader(shader);
            this.height = height;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            int save = canvas.save();
            canvas.translate(bounds.left, bounds.top);
            float radius = bounds.height() / 2f;
            canvas.drawRoundRect(0, 0, bounds.width(), bounds.height(), radius, radius, paint);
            canvas.restoreToCount(save);
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public void setTint(int tintColor) {
        }

        @Override
        public void setTintList(@Nullable ColorStateList tint) {
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
