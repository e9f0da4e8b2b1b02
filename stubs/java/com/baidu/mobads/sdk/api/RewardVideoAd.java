// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api) type of the same name: plain placeholder ads that
// answer on the main looper (standin.AdStandIn.FAIL makes loads fail). Only the members the app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import standin.AdStandIn;

/** load: loaded, video downloaded. show: a placeholder over the activity, shown, play completion, reward, closed. */
public class RewardVideoAd {
    private final Context context;
    private final RewardVideoAdListener listener;
    private boolean loaded;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.listener = listener;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void load() {
        AdStandIn.post(() -> {
            if (listener == null) {
                return;
            }
            if (AdStandIn.FAIL) {
                listener.onAdFailed(AdStandIn.ERROR_MSG);
                return;
            }
            loaded = true;
            listener.onAdLoaded();
        }, () -> {
            if (loaded) {
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public void show() {
        if (!loaded || listener == null) {
            return;
        }
        loaded = false;
        final View[] view = new View[1];
        AdStandIn.post(() -> {
            view[0] = AdStandIn.showOver(context);
            listener.onAdShow();
        }, listener::playCompletion, () -> listener.onRewardVerify(true), () -> {
            AdStandIn.remove(view[0]);
            listener.onAdClose(1f);
        });
    }

    public String getECPMLevel() {
        return String.valueOf(AdStandIn.ECPM);
    }

    public void biddingSuccess(String ecpm) {
    }

    public void biddingFail(String reason) {
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean verify);

        void onAdLoaded();
    }
}
