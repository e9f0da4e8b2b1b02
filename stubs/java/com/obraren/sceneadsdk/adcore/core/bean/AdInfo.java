package com.obraren.sceneadsdk.adcore.core.bean;

/**
 * Stand-in for the maker's ad SDK: facts about the ad an {@link
 * com.obraren.sceneadsdk.adcore.core.AdWorker} filled with. The stand-in ad has no price, so its
 * eCPM is 0.
 */
public class AdInfo {

    private final String positionId;
    private final double ecpm;

    public AdInfo(String positionId, double ecpm) {
        this.positionId = positionId;
        this.ecpm = ecpm;
    }

    public String getPositionId() {
        return positionId;
    }

    public double getEcpm() {
        return ecpm;
    }
}
