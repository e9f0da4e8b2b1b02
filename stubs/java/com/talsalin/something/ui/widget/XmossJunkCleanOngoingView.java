package com.talsalin.something.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's Xmoss SDK trash-clean running state: steps through the file names
 * given, one every {@link #STEP_MILLIS}, while shown.
 */
public class XmossJunkCleanOngoingView extends XmossJunkCleanView {

    private static final long STEP_MILLIS = 100L;

    private final List<String> files = new ArrayList<>();
    private int index;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (files.isEmpty() || getVisibility() != VISIBLE) {
                return;
            }
            textView.setText(files.get(index % files.size()));
            index++;
            if (index < files.size()) {
                postDelayed(this, STEP_MILLIS);
            }
        }
    };

    public XmossJunkCleanOngoingView(Context context) {
        this(context, null);
    }

    public XmossJunkCleanOngoingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView.setText("正在清理...");
    }

    public void setFileList(List<String> fileList) {
        files.clear();
        if (fileList != null) {
            files.addAll(fileList);
        }
        index = 0;
        removeCallbacks(step);
        post(step);
    }

    @Override
    public void show(long duration) {
        super.show(duration);
        removeCallbacks(step);
        post(step);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
