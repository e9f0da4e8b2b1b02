package com.obraren.callshow.base.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The settings on/off switch, coloured by {@link #setColors(int, int, int, int)}.
 */
public class Switch extends SwitchCompat {

    private static final int[][] STATES = {
            new int[]{android.R.attr.state_checked},
            new int[]{}
    };

    public Switch(Context context) {
        super(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Switch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Track colours off and on, then thumb colours off and on.
     */
    public void setColors(int trackOffColor, int trackOnColor, int thumbOffColor, int thumbOnColor) {
        setTrackTintList(new ColorStateList(STATES, new int[]{trackOnColor, trackOffColor}));
        setThumbTintList(new ColorStateList(STATES, new int[]{thumbOnColor, thumbOffColor}));
    }
}
