package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data;

import java.io.Serializable;

/**
 * Stand-in for the maker's ad SDK own-ad ("zhike") plan: the material to show, what a click opens
 * (app package / launch protocol), the ad it came from, and the reward-video options (skip time,
 * result page, red-packet money).
 */
public class AdPlanDto implements Serializable {

    private MaterialDto materialDto;
    private ResourceDto resourceDto;
    private OriginAdInfo originAdInfo;
    private boolean download;
    private boolean showResultView;
    private double resultRewardMoney;
    private int skipTime;

    public MaterialDto getMaterialDto() {
        return materialDto;
    }

    public void setMaterialDto(MaterialDto materialDto) {
        this.materialDto = materialDto;
    }

    public ResourceDto getResourceDto() {
        return resourceDto;
    }

    public void setResourceDto(ResourceDto resourceDto) {
        this.resourceDto = resourceDto;
    }

    public OriginAdInfo getOriginAdInfo() {
        return originAdInfo;
    }

    public void setOriginAdInfo(OriginAdInfo originAdInfo) {
        this.originAdInfo = originAdInfo;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public boolean isShowResultView() {
        return showResultView;
    }

    public void setShowResultView(boolean showResultView) {
        this.showResultView = showResultView;
    }

    public double getResultRewardMoney() {
        return resultRewardMoney;
    }

    public void setResultRewardMoney(double resultRewardMoney) {
        this.resultRewardMoney = resultRewardMoney;
    }

    /** Seconds before the video may be skipped. */
    public int getSkipTime() {
        return skipTime;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    /** What a click opens: the app to install and the launch protocol. */
    public static class ResourceDto implements Serializable {
        private String packageName;
        private String launch;

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getLaunch() {
            return launch;
        }

        public void setLaunch(String launch) {
            this.launch = launch;
        }
    }

    /** The ad position and source this plan was served for. */
    public static class OriginAdInfo implements Serializable {
        private String adType;
        private String adSource;
        private String adSourceId;
        private int adPlacement;

        public String getAdType() {
            return adType;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public String getAdSource() {
            return adSource;
        }

        public void setAdSource(String adSource) {
            this.adSource = adSource;
        }

        public String getAd_source_id() {
            return adSourceId;
        }

        public void setAd_source_id(String adSourceId) {
            this.adSourceId = adSourceId;
        }

        public int getAdPlacement() {
            return adPlacement;
        }

        public void setAdPlacement(int adPlacement) {
            this.adPlacement = adPlacement;
        }
    }
}
