package com.talsalin.something.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the maker's Xmoss SDK trash-clean start state: the junk found.
 */
public class XmossJunkCleanNormalView extends XmossJunkCleanView {

    public XmossJunkCleanNormalView(Context context) {
        this(context, null);
    }

    public XmossJunkCleanNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJunkData(String junkSize) {
        textView.setText("发现垃圾 " + junkSize);
    }
}
