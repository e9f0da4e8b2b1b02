// Stand-in for the Pangle (CSJ, com.bytedance.sdk.openadsdk) SDK type of the same name: plain placeholder ads that
// answer on the main looper (standin.AdStandIn.FAIL makes loads fail). Only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

/** Entry point: getAdManager().createAdNative(context) gives the stand-in loader. */
public final class TTAdSdk {
    private static final TTAdManager MANAGER = StandInAdNative::new;

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    private static final class StandInAdNative implements TTAdNative {
        private final Context context;

        StandInAdNative(Context context) {
            this.context = context;
        }

        private static int count(AdSlot slot) {
            return slot == null ? 1 : Math.max(1, slot.getAdCount());
        }

        @Override
        public void loadNativeAd(AdSlot adSlot, NativeAdListener listener) {
            AdStandIn.post(() -> {
                if (AdStandIn.FAIL) {
                    listener.onError(AdStandIn.ERROR_CODE, AdStandIn.ERROR_MSG);
                    return;
                }
                List<TTNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < count(adSlot); i++) {
                    ads.add(new TTNativeAd());
                }
                listener.onNativeAdLoad(ads);
            });
        }

        @Override
        public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            AdStandIn.post(() -> {
                if (AdStandIn.FAIL) {
                    listener.onError(AdStandIn.ERROR_CODE, AdStandIn.ERROR_MSG);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < count(adSlot); i++) {
                    ads.add(new TTNativeExpressAd(context));
                }
                listener.onNativeExpressAdLoad(ads);
            });
        }

        @Override
        public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            // Banner and draw-feed requests get the same placeholder express ads as native express
            // ones; the real SDK serves a distinct format for each.
            loadNativeExpressAd(adSlot, listener);
        }

        @Override
        public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
            loadNativeExpressAd(adSlot, listener);
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
            // Load and both cached callbacks fire back to back in one posted task, with nothing
            // downloaded; the real SDK reports caching only once the video file is stored.
            final TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            AdStandIn.post(() -> {
                if (AdStandIn.FAIL) {
                    listener.onError(AdStandIn.ERROR_CODE, AdStandIn.ERROR_MSG);
                    return;
                }
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            });
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            final TTRewardVideoAd ad = new TTRewardVideoAd();
            AdStandIn.post(() -> {
                if (AdStandIn.FAIL) {
                    listener.onError(AdStandIn.ERROR_CODE, AdStandIn.ERROR_MSG);
                    return;
                }
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            });
        }
    }
}
