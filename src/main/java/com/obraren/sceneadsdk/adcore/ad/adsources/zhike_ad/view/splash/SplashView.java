/*
 * Shows a self-rendered splash ad. The constructor builds the content, image and skip views from a
 * SplashContainerImpl, and setData supplies the ad plan and its skip time. Attaching to a window
 * loads the image, binds click and show reporting, and starts a once-per-second countdown. Events
 * go out through the optional SplashAd.EventListener: skip on the skip view's click, time over
 * when the countdown runs out, and close on detach. setData has to come before the view is
 * attached, since the ad plan and skip time are only read in onAttachedToWindow.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.view.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

import unnamed.ImageLoader2;
import unnamed.ImageOptions;
import unnamed.RewardFeedAd;
import unnamed.RewardFeedAdBinder;
import unnamed.SplashAd;
import unnamed.SplashContainer;
import unnamed.SplashContainerImpl;

/**
 * 开屏广告，自主实现
 */
public class SplashView extends FrameLayout {

    @Nullable
    public SplashAd.EventListener listener;

    /**
     * Seconds to count down, copied from the ad plan. Zero or less falls back to
     * DEFAULT_COUNTDOWN, and a negative value also keeps onAdTimeOver from firing.
     */
    public int skipTime;

    //倒计时的时间，单位秒
    public static final int DEFAULT_COUNTDOWN = 3;
    public int countdown;
    public AdPlanDto adPlan;

    @Nullable
    public SplashContainer presenter;
    public ImageView imageView;

    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdown--;
            // Each tick lowers countdown by one. With countdown 3 the view shows 2, 1, 0, and the
            // fourth tick, about four seconds after start, drives it to -1, clamps it to 0 and
            // reports time over instead of posting another tick.
            if (countdown < 0) {
                countdown = 0;
                if (skipTime >= 0 && listener != null) {
                    listener.onAdTimeOver();
                }
            } else {
                postDelayed(this, 1000);
            }
            updateCountdownView();
        }
    };

    public SplashView(@NonNull Context context) {
        this(context, null);
    }

    public SplashView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        presenter = new SplashContainerImpl(getContext());
        imageView = presenter.getImageView();
        addView(presenter.getContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View skipView = presenter.getSkipView();
        if (skipView != null) {
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdSkip();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adPlan != null && adPlan.getMaterialDto() != null){
            if(imageView != null) {
                ImageLoader2.getInstance().getImageLoader().loadImage(adPlan.getMaterialDto().getImage(), imageView, ImageOptions.getDefault());
            }
            new RewardFeedAdBinder(adPlan)
                    .bind(this, new RewardFeedAd.ClickShowListener() {
                        @Override
                        public void onAdClicked() {
                            if(listener != null) {
                                listener.onClick();
                            }
                        }

                        @Override
                        public void onShow() {
                            if(listener != null) {
                                listener.onShow();
                            }
                        }
                    });
        }
        startCountdown();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the tick chain so no callback runs on a detached view; close is reported on every
        // detach, including after a skip or time over.
        removeCallbacks(countdownTask);
        if (listener != null) {
            listener.onClose();
        }
    }

    private void startCountdown() {
        // Drops any pending tick first so a re-attach restarts from the full count rather than
        // running two tick chains at once.
        removeCallbacks(countdownTask);
        countdown = this.skipTime <= 0 ? DEFAULT_COUNTDOWN : this.skipTime;
        postDelayed(countdownTask, 1000);
        updateCountdownView();
    }

    private void updateCountdownView() {
        if (presenter != null) {
            presenter.showCountdown(countdown);
        }
    }

    public void setData(AdPlanDto adPlan) {
        this.adPlan = adPlan;
        if(adPlan != null) {
            this.skipTime = adPlan.getSkipTime();
        }
    }

    public void setSplashAdEventListener(SplashAd.EventListener listener) {
        this.listener = listener;
    }
}
