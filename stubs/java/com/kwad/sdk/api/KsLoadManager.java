// Stand-in for the Kuaishou ad/content SDK (com.kwad.sdk) type of the same name: plain placeholder ads and a plain
// content page, answering on the main looper (standin.AdStandIn.FAIL makes loads fail). Only the members the app calls.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.AdStandIn;

/**
 * The scene's position id is never read. Each load answers from local placeholder objects rather
 * than asking the Kuaishou server for that position, so a load fails only when AdStandIn.FAIL is
 * set.
 */
public class KsLoadManager {

    KsLoadManager() {
    }

    private static int count(KsScene scene) {
        return scene == null ? 1 : Math.max(1, scene.getAdNum());
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        AdStandIn.post(() -> {
            if (AdStandIn.FAIL) {
                listener.onError(AdStandIn.ERROR_CODE, AdStandIn.ERROR_MSG);
                return;
            }
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        AdStandIn.post(() -> {
            if (AdStandIn.FAIL) {
                listener.onError(AdStandIn.ERROR_CODE, AdStandIn.ERROR_MSG);
                return;
            }
            listener.onRequestResult(1);
            listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        AdStandIn.post(() -> {
            if (AdStandIn.FAIL) {
                listener.onError(AdStandIn.ERROR_CODE, AdStandIn.ERROR_MSG);
                return;
            }
            listener.onRequestResult(1);
            listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd()));
        });
    }

    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        AdStandIn.post(() -> {
            if (AdStandIn.FAIL) {
                listener.onError(AdStandIn.ERROR_CODE, AdStandIn.ERROR_MSG);
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) {
                ads.add(new KsFeedAd());
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        AdStandIn.post(() -> {
            if (AdStandIn.FAIL) {
                listener.onError(AdStandIn.ERROR_CODE, AdStandIn.ERROR_MSG);
                return;
            }
            List<KsDrawAd> ads = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) {
                ads.add(new KsDrawAd());
            }
            listener.onDrawAdLoad(ads);
        });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        AdStandIn.post(() -> {
            if (AdStandIn.FAIL) {
                listener.onError(AdStandIn.ERROR_CODE, AdStandIn.ERROR_MSG);
                return;
            }
            List<KsNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) {
                ads.add(new KsNativeAd());
            }
            listener.onNativeAdLoad(ads);
        });
    }

    /** The content page; null once the stand-in is switched to fail. */
    public KsContentPage loadContentPage(KsScene scene) {
        return AdStandIn.FAIL ? null : new KsContentPage();
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }
}
