// Stand-in for the GDT (Tencent Ads) SDK class of the same name: a plain placeholder ad, answers on the main looper
// (standin.AdStandIn.FAIL makes loads fail). Only the members the app calls.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();

    void onRenderSuccess();

    void onRenderFail();
}
