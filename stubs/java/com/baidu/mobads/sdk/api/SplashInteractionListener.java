// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api) type of the same name: plain placeholder ads that
// answer on the main looper (standin.AdStandIn.FAIL makes loads fail). Only the members the app calls.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onLpClosed();
}
