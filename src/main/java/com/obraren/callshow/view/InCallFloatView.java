package com.obraren.callshow.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The small floating badge shown over other apps while a call goes on and its screen is left;
 * it shows the call state or the elapsed time. The activity adds it to the window and handles
 * taps.
 */
public class InCallFloatView extends AppCompatTextView {

    public InCallFloatView(Context context) {
        super(context);
        int padding = dp(10);
        setPadding(padding, dp(6), padding, dp(6));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC1FBF62);
        background.setCornerRadius(dp(16));
        setBackground(background);
    }

    public void updateText(String text) {
        setText(text);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
