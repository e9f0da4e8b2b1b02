package com.obraren.sceneadsdk.adcore.core;

import android.view.ViewGroup;

/**
 * Stand-in for the maker's ad SDK: how an ad is shown; the container a banner, native or splash
 * ad goes into (null for full-screen ads).
 */
public class AdWorkerParams {

    private ViewGroup bannerContainer;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }
}
