package com.talsalin.something.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the maker's Xmoss SDK trash-clean end state: the junk cleaned.
 */
public class XmossJunkCleanFinishedView extends XmossJunkCleanView {

    public XmossJunkCleanFinishedView(Context context) {
        this(context, null);
    }

    public XmossJunkCleanFinishedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJunkData(String junkSize) {
        textView.setText("已清理 " + junkSize);
    }
}
