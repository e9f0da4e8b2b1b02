// Stand-in for the GDT (Tencent Ads) SDK class of the same name: a plain placeholder ad, answers on the main looper
// (standin.AdStandIn.FAIL makes loads fail). Only the members the app calls.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.Map;

import standin.AdStandIn;

/** The banner is itself the view: a placeholder inside; shown (exposure) once it is attached to a window. */
public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;
    private boolean loaded;
    private boolean exposed;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener,
                             Map<String, String> extra, String token) {
        super(activity);
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        AdStandIn.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (AdStandIn.FAIL) {
                listener.onNoAD(new AdError(AdStandIn.ERROR_CODE, AdStandIn.ERROR_MSG));
                return;
            }
            removeAllViews();
            addView(AdStandIn.placeholder(getContext()));
            loaded = true;
            listener.onADReceive();
            exposeIfShown();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdStandIn.post(this::exposeIfShown);
    }

    private void exposeIfShown() {
        if (loaded && !exposed && !destroyed && isAttachedToWindow() && listener != null) {
            exposed = true;
            listener.onADExposure();
        }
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

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
