package com.obraren.sceneadsdk.adcore.core;

/**
 * Stand-in for the maker's ad SDK (com.obraren.sceneadsdk) callback interface: the events an
 * {@link AdWorker} reports, in the order a real ad reports them (loaded, shown, video finished,
 * reward, closed).
 */
public interface IAdListener {

    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShowed();

    void onAdShowFailed();

    void onAdClicked();

    void onAdClosed();

    void onVideoFinish();

    void onSkippedVideo();

    void onRewardFinish();

    void onStimulateSuccess();
}
