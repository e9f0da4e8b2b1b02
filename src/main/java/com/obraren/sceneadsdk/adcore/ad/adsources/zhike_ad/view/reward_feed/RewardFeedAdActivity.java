/*
 * Hosts a full-screen reward feed ad. onCreate reads an AdPlanDto from the launching intent, adds
 * a RewardFeedAdView to the root layout, binds the plan to it, and hands the view to a
 * DefaultRewardFeedController that shows it. Show, click and close events go to the listener taken
 * from the RewardFeedManager singleton. The controller decides whether back may close the screen,
 * and onDestroy destroys it.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.view.reward_feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.base.BaseActivity;

import unnamed.AdViewWrapper;
import unnamed.DefaultRewardFeedController;
import unnamed.RewardAdEvents;
import unnamed.RewardAdHost;
import unnamed.RewardFeedAd;
import unnamed.RewardFeedAdBinder;
import unnamed.RewardFeedAdView;
import unnamed.RewardFeedController;
import unnamed.RewardFeedManager;
import unnamed.StatusBarHelper;

public class RewardFeedAdActivity extends BaseActivity implements RewardAdHost {

    public static final String KEY_DATA = "key_data";
    public AdViewWrapper adView;
    public RewardAdEvents.Listener listener;
    public RewardFeedController controller;

    /**
     * Close is reported after super.finish() on every call. In onCreate's early exit the listener
     * is still null, so nothing is reported.
     */
    @Override
    public void finish() {
        super.finish();
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void close() {
        finish();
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
    public void onBackPressed() {
        // While the controller says the ad cannot close, back is swallowed. With no controller
        // yet, back works normally.
        if (controller != null && !controller.canClose()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarHelper.setTransparentStatusBar(this);

        setContentView(R.layout.scenesdk_activity_reward_feed_ad);
        ViewGroup rootContainer = findViewById(R.id.root);

        Intent intent = getIntent();
        // Without a serialized plan there is nothing to show, so the activity finishes before any
        // view or listener is set up.
        if (intent == null || intent.getSerializableExtra(KEY_DATA) == null) {
            finish();
            return;
        }

        listener = RewardFeedManager.getInstance().getListener();

        AdPlanDto data = (AdPlanDto) intent.getSerializableExtra(KEY_DATA);

        AdViewWrapper feedAdView = new RewardFeedAdView(this);
        View container = feedAdView.getContainer();
        rootContainer.addView(container);
        // Clicks and impressions from the bound view are forwarded to the listener, which is
        // checked for null each time.
        new RewardFeedAdBinder(data).bind(container, new RewardFeedAd.ClickShowListener() {
            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onShow();
                }
            }
        });

        // The controller is kept in a field so that onBackPressed and onDestroy can reach it.
        controller = new DefaultRewardFeedController(feedAdView);
        controller.setData(data);
        controller.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both references are cleared after destroy, so the activity holds neither once it is
        // gone.
        if (controller != null) {
            controller.destroy();
            controller = null;
        }
        listener = null;
    }
}
