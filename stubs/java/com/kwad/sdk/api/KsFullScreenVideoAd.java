// Stand-in for the Kuaishou ad/content SDK (com.kwad.sdk) type of the same name: plain placeholder ads and a plain
// content page, answering on the main looper (standin.AdStandIn.FAIL makes loads fail). Only the members the app calls.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;

import standin.AdStandIn;

/** Show: a placeholder over the activity, then play start, play end, dismissed. */
public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;
    private int bidEcpm;

    KsFullScreenVideoAd() {
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (shown) {
            return;
        }
        shown = true;
        final View[] view = new View[1];
        AdStandIn.post(() -> {
            view[0] = AdStandIn.showOver(activity);
            if (listener != null) {
                listener.onVideoPlayStart();
            }
        }, () -> {
            if (listener != null) {
                listener.onVideoPlayEnd();
            }
        }, () -> {
            AdStandIn.remove(view[0]);
            if (listener != null) {
                listener.onPageDismiss();
            }
        });
    }

    public int getECPM() {
        return AdStandIn.ECPM;
    }

    public void setBidEcpm(int ecpm) {
        this.bidEcpm = ecpm;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
