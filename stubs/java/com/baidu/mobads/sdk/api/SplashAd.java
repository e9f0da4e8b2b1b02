// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api) type of the same name: plain placeholder ads that
// answer on the main looper (standin.AdStandIn.FAIL makes loads fail). Only the members the app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

import standin.AdStandIn;

/** load: onADLoaded. show(container): placeholder in the container, present, then dismissed. */
public class SplashAd {
    private final SplashInteractionListener listener;
    private boolean loaded;
    private boolean destroyed;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdStandIn.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (AdStandIn.FAIL) {
                listener.onAdFailed(AdStandIn.ERROR_MSG);
                return;
            }
            loaded = true;
            listener.onADLoaded();
        });
    }

    public void show(ViewGroup container) {
        if (!loaded || destroyed || listener == null) {
            return;
        }
        loaded = false;
        AdStandIn.post(() -> {
            if (container != null) {
                AdStandIn.showIn(container, AdStandIn.placeholder(container.getContext()));
            }
            listener.onAdPresent();
        }, listener::onAdDismissed);
    }

    public String getECPMLevel() {
        return String.valueOf(AdStandIn.ECPM);
    }

    public void biddingSuccess(String ecpm) {
    }

    public void biddingFail(String reason) {
    }

    public void destroy() {
        destroyed = true;
    }
}
