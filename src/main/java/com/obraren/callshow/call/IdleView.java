/*
 * Builds the post-call card in code and passes its button taps to an OnUserActionListener. A close
 * row sits on top, then the number and the call length, which setCallInfo fills. Below them is a
 * row of call-back and message buttons that split the width equally. All these buttons get their
 * text style from button().
 */
package com.obraren.callshow.call;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * The card of the post-call screen: the number just talked to, how long the call took, and
 * buttons to call back, send a message or close.
 */
public class IdleView extends LinearLayout {

    /**
     * Callbacks for the card's buttons; while no listener is set, taps on them are ignored.
     */
    public interface OnUserActionListener {
        void onEndClick();

        void onCallClick();

        void onMessageClick();

        void onAdClick();
    }

    private final TextView numberView;
    private final TextView timeView;
    private OnUserActionListener onUserActionListener;

    public IdleView(Context context) {
        this(context, null);
    }

    public IdleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IdleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setPadding(dp(16), dp(16), dp(16), dp(16));
        // A rounded white card drawn by a GradientDrawable, with 16 dp padding on every side.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        setBackground(background);

        TextView closeView = button("关闭");
        // A full-width row with end gravity, so the close label sits at the right edge in
        // left-to-right layouts.
        closeView.setGravity(Gravity.END);
        closeView.setOnClickListener(v -> {
            if (onUserActionListener != null) {
                onUserActionListener.onEndClick();
            }
        });
        addView(closeView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        numberView = new TextView(context);
        numberView.setTextColor(Color.parseColor("#333333"));
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        addView(numberView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        timeView = new TextView(context);
        timeView.setTextColor(Color.parseColor("#717070"));
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(timeView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(HORIZONTAL);
        LayoutParams actionsParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionsParams.topMargin = dp(16);
        addView(actions, actionsParams);

        TextView callView = button("回拨");
        callView.setOnClickListener(v -> {
            if (onUserActionListener != null) {
                onUserActionListener.onCallClick();
            }
        });
        // Width 0 with weight 1 on both buttons gives each one half of the row.
        actions.addView(callView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView messageView = button("短信");
        messageView.setOnClickListener(v -> {
            if (onUserActionListener != null) {
                onUserActionListener.onMessageClick();
            }
        });
        actions.addView(messageView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnUserActionListener(OnUserActionListener listener) {
        this.onUserActionListener = listener;
    }

    /**
     * @param callTime length of the call in milliseconds, shown as "通话时长 mm:ss"
     */
    public void setCallInfo(String phoneNumber, long callTime) {
        numberView.setText(phoneNumber);
        // Counts whole seconds, truncated and never negative, and does not cap minutes at 59.
        // Example: 125400 ms gives 125 s, shown as 02:05; 3725000 ms shows 62:05; a negative time
        // shows 00:00.
        long seconds = Math.max(0, callTime / 1000);
        // A fixed locale keeps the digits and format the same whatever the device language.
        timeView.setText(String.format(Locale.CHINA, "通话时长 %02d:%02d", seconds / 60, seconds % 60));
    }

    /**
     * Shared style for each text button on the card; the caller adds the click listener and layout
     * params.
     */
    private TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#B845F4"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(dp(8), dp(8), dp(8), dp(8));
        return view;
    }

    /**
     * Converts dp to pixels for this display, truncated to an int.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
