/*
 * A frame that hosts a failure layout centered inside it and forwards taps on its refresh button
 * to one registered listener. show and hide only toggle the frame's visibility.
 */
package com.obraren.callshow.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.base.R;

public class LoadFailView extends FrameLayout {

    public TextView refreshButton;

    public OnRefreshListener refreshListener;

    public LoadFailView(@NonNull Context context) {
        super(context);
        initView();
    }

    public LoadFailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadFailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // The layout is inflated with no parent and then added with explicit params. Its root's
        // own params are ignored, and the centering comes from lp.
        View loadFailView = LayoutInflater.from(getContext()).inflate(R.layout.load_fail_view, null);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(loadFailView, lp);

        // The button is found inside the child that was just added, so the lookup must come after
        // addView.
        refreshButton = findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // With no listener set, a tap only runs the tracking call below.
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
                // Reports the click to the analytics helper after the listener has run, on every
                // tap.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }


    public interface OnRefreshListener {
        void onRefresh();
    }
}
