/*
 * Hosts a full-screen reward video ad. onCreate reads an AdPlanDto from the launching intent,
 * creates a RewardVideoAdView, binds the plan and the RewardVideoManager listener to it, and adds
 * it to the root layout. This activity itself reports only close, through finish. Back presses are
 * ignored, so the screen ends through close() or finish().
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.view.reward_video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.base.BaseActivity;

import unnamed.RewardAdHost;
import unnamed.RewardVideoAd;
import unnamed.RewardVideoManager;
import unnamed.StatusBarHelper;

public class RewardVideoAdActivity extends BaseActivity implements RewardAdHost {

    public static final String KEY_DATA = "key_data";

    public RewardVideoAd.Listener listener;
    public RewardVideoAdView adView;
    public AdPlanDto adPlan;

    /**
     * onAdClose fires each time finish runs. In the early exit from onCreate the listener is still
     * null, so nothing fires.
     */
    @Override
    public void finish() {
        super.finish();
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored while the reward video is shown.
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public ViewGroup getRootView() {
        return (ViewGroup) getWindow().getDecorView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarHelper.setTransparentStatusBar(this);

        setContentView(R.layout.scenesdk_activity_reward_video_ad);
        ViewGroup rootContainer = findViewById(R.id.root);

        Intent intent = getIntent();
        // A missing plan ends the activity before the listener is read or any view is created.
        if (intent == null || intent.getSerializableExtra(KEY_DATA) == null) {
            finish();
            return;
        }

        listener = RewardVideoManager.getInstance().getListener();
        adPlan = (AdPlanDto) intent.getSerializableExtra(KEY_DATA);

        adView = new RewardVideoAdView(this);
        adView.bindAd(adPlan, listener);

        rootContainer.addView(adView);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is cleared first, so a finish call made afterwards reports no close.
        listener = null;
        // adView stays null when onCreate exited early, hence the check.
        if (adView != null) {
            adView.releaseResources();
        }
    }
}
