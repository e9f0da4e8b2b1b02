package com.obraren.sceneadsdk.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's ad SDK error view: a "加载失败" line and a retry button.
 */
public class CommonErrorView extends LinearLayout {

    private final TextView refreshButton;

    public CommonErrorView(Context context) {
        this(context, null);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText("加载失败");
        message.setGravity(Gravity.CENTER);
        addView(message);
        refreshButton = new TextView(context);
        refreshButton.setText("重新加载");
        refreshButton.setGravity(Gravity.CENTER);
        refreshButton.setPadding(24, 24, 24, 24);
        addView(refreshButton);
    }

    public void setRefrshBtClickListner(View.OnClickListener listener) {
        refreshButton.setOnClickListener(listener);
    }
}
