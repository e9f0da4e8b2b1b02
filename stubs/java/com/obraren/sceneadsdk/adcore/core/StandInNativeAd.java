package com.obraren.sceneadsdk.adcore.core;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the maker's ad SDK: the native ad an {@link AdWorker} fills with. It has plain
 * placeholder texts and one empty image address; registering it counts one exposure, and each
 * click on the click view counts an ad click.
 */
class StandInNativeAd extends NativeAd<AdWorker> {

    StandInNativeAd(AdWorker worker, IAdListener listener) {
        super(worker, listener);
        mImageUrlList = Collections.singletonList("");
    }

    @Override
    public String getTitle() {
        return "广告";
    }

    @Override
    public String getDescription() {
        return "广告";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public List<String> getImageUrlList() {
        return mImageUrlList;
    }

    @Override
    public String getBtnText() {
        return "查看详情";
    }

    @Override
    public int getAdTag() {
        return 0;
    }

    @Override
    public String getSource() {
        return "stand-in";
    }

    @Override
    public String getSourceType() {
        return "stand-in";
    }

    @Override
    public boolean isIsApp() {
        return false;
    }

    @Override
    public void doRegister(ViewGroup container, View clickView) {
        clickView.setOnClickListener(v -> {
            mNativeAdObj.reportEvent("ad_click");
            notifyAdClick();
        });
        if (!isRegistered()) {
            mNativeAdObj.reportEvent("ad_show");
            notifyAdShow();
        }
    }
}
