package com.obraren.sceneadsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's ad SDK action bar: a back button and a title.
 */
public class CommonActionBar extends LinearLayout {

    private final TextView backButton;
    private final TextView titleView;

    public CommonActionBar(Context context) {
        this(context, null);
    }

    public CommonActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backButton = new TextView(context);
        backButton.setText("<");
        backButton.setPadding(32, 24, 32, 24);
        backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(backButton);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setBackButtonOnClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
