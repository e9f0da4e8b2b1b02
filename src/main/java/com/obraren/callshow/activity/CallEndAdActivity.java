/*
 * Shows one ad on an otherwise empty screen and closes itself once the ad is done. initViews picks
 * a random entry from the configured banner list for key "11" and passes its redirect id to
 * loadAd. loadAd builds an AdWorker that renders into mAdContainer and loads it; the listener
 * shows the ad once it has loaded. Show failure, load failure, video end and close all go through
 * releaseAd, which destroys the worker and finishes. An empty list or a null entry finishes the
 * screen at once.
 */
package com.obraren.callshow.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.bean.BannerData;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.List;

import com.obraren.sceneadsdk.adcore.core.AdWorker;
import unnamed.ConfigManager;
import unnamed.Logger;
import unnamed.RandomUtil;
import unnamed.StatusBarUtil;

public class CallEndAdActivity extends BaseActivity {

    public static final String TAG = CallEndAdActivity.class.getSimpleName();

    @BindView(R.id.ad_container)
    public ViewGroup mAdContainer;

    public AdWorker adWorker;

    /**
     * NEW_TASK lets callers start this screen from a non-activity context such as the application.
     */
    public static void launch(Context context) {
        Logger.d(TAG, "start");
        Intent intent = new Intent(context, CallEndAdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBar(this, false);
        List<BannerData.BannerInfo> bannerInfoList = ConfigManager.getInstance().getBannerList("11");
        if (bannerInfoList == null || bannerInfoList.isEmpty()) {
            finish();
        } else {
            // The index comes from RandomUtil.nextInt over the list size, so a single-entry list
            // always gives that entry.
            BannerData.BannerInfo bannerInfo = bannerInfoList.get(RandomUtil.nextInt(bannerInfoList.size()));
            if (bannerInfo != null) {
                loadAd(bannerInfo.getRedirectDto().getRedirectId(), CallEndAdActivity.this);
            } else {
                finish();
            }
        }
    }

    /**
     * Replaces any current worker with a new one for slotId and starts loading it. A null activity
     * leaves no worker, and the screen then stays open with nothing loading.
     */
    public void loadAd(String slotId, final Activity activity) {
        // only the worker before goes: releaseAd() would also close the screen the ad is for
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        // The banner container has to be bound to the params before the worker is built.
        adWorkerParams.setBannerContainer(mAdContainer);
        if (null != activity) {
            adWorker = new AdWorker(activity, new SceneAdRequest(slotId), adWorkerParams, new IAdListener() {
                @Override
                public void onStimulateSuccess() {

                }

                @Override
                public void onAdLoaded() {
                    // Checks adWorker first, because releaseAd may already have cleared it.
                    if (adWorker != null) {
                        adWorker.show(activity);
                    }
                }

                @Override
                public void onAdShowFailed() {
                    // Each terminal outcome of the ad (show failure, load failure, video end,
                    // close) ends in releaseAd, so the screen never stays open after the ad is
                    // over.
                    releaseAd();
                }

                @Override
                public void onAdShowed() {

                }

                @Override
                public void onAdFailed(String msg) {
                    Logger.d(TAG, "onAdFailed, msg = " + msg);
                    releaseAd();
                }

                @Override
                public void onVideoFinish() {
                    releaseAd();
                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onRewardFinish() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdClosed() {
                    releaseAd();
                }
            });
            if (adWorker != null) {
                adWorker.load();
            }
        }
    }

    /**
     * Destroys the worker, if there is one, and always finishes, so it can be called whether or
     * not an ad was created.
     */
    private void releaseAd() {
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_end_ad;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
