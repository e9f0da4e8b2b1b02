// Stand-in for the GDT (Tencent Ads) SDK class of the same name: a plain placeholder ad, answers on the main looper
// (standin.AdStandIn.FAIL makes loads fail). Only the members the app calls.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

import standin.AdStandIn;

/** One loaded express ad: a placeholder view; render() answers onRenderSuccess, attaching answers onADExposure. */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;
    private boolean destroyed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(AdStandIn.placeholder(context));
    }

    public void render() {
        AdStandIn.post(() -> {
            if (!destroyed && listener != null) {
                listener.onRenderSuccess(this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdStandIn.post(() -> {
            if (!exposed && !destroyed && isAttachedToWindow() && listener != null) {
                exposed = true;
                listener.onADExposure(this);
            }
        });
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override
            public int getECPM() {
                return AdStandIn.ECPM;
            }

            @Override
            public String getECPMLevel() {
                return "";
            }
        };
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
