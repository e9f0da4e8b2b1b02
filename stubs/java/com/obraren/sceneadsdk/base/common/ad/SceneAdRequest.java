package com.obraren.sceneadsdk.base.common.ad;

/**
 * Stand-in for the maker's ad SDK: a request for the ad of one position id.
 */
public class SceneAdRequest {

    private final String adProductId;

    public SceneAdRequest(String adProductId) {
        this.adProductId = adProductId;
    }

    public String getAdProductId() {
        return adProductId;
    }
}
