package com.obraren.callshow.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A key of the in-call dial pad. It tells its listener when a finger goes down on it and when it
 * lifts, so a DTMF tone can sound for as long as the key is held.
 */
public class CallKeyItemView extends AppCompatTextView {

    public interface OnPressedListener {
        void onPressed(View view, boolean pressed);
    }

    private OnPressedListener onPressedListener;

    private boolean lastPressed;

    public CallKeyItemView(Context context) {
        super(context);
    }

    public CallKeyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallKeyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPressedListener(OnPressedListener listener) {
        this.onPressedListener = listener;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Only a change counts: the framework sets the same state again on some touch paths.
        if (pressed != lastPressed) {
            lastPressed = pressed;
            if (onPressedListener != null) {
                onPressedListener.onPressed(this, pressed);
            }
        }
    }
}
