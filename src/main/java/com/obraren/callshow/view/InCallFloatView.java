package com.obraren.callshow.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The small overlay shown while a call goes on and the call screen is left: the call state or the
 * call time. A tap brings the call screen back (CallActivity sets the listener).
 */
public class InCallFloatView extends FrameLayout {

    public final TextView textView;

    public InCallFloatView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC1FB954);
        background.setCornerRadius(8 * density);
        setBackground(background);
        int padH = (int) (12 * density);
        int padV = (int) (8 * density);
        setPadding(padH, padV, padH, padV);

        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void updateText(String text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }
}
