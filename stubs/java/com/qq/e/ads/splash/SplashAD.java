// Stand-in for the GDT (Tencent Ads) SDK class of the same name: a plain placeholder ad, answers on the main looper
// (standin.AdStandIn.FAIL makes loads fail). Only the members the app calls.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.util.Map;

import standin.AdStandIn;

/** fetchAdOnly: onADLoaded. showAd(container): placeholder in the container, present, exposure, tick, dismissed. */
public class SplashAD {
    private final Context context;
    private final SplashADListener listener;
    private boolean loaded;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener, fetchDelay, null, null, null);
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay,
                    Map<String, String> extra, View loadingView, String token) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        AdStandIn.post(() -> {
            if (listener == null) {
                return;
            }
            if (AdStandIn.FAIL) {
                listener.onNoAD(new AdError(AdStandIn.ERROR_CODE, AdStandIn.ERROR_MSG));
                return;
            }
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded || listener == null) {
            return;
        }
        loaded = false;
        AdStandIn.post(() -> {
            if (container != null) {
                AdStandIn.showIn(container, AdStandIn.placeholder(container.getContext()));
            }
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(0L);
        }, listener::onADDismissed);
    }

    public int getECPM() {
        return AdStandIn.ECPM;
    }

    public String getECPMLevel() {
        return "";
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
