package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data;

import java.io.Serializable;

/**
 * Stand-in for the maker's ad SDK own-ad ("zhike") material: the video, icon, image and texts of
 * one ad.
 */
public class MaterialDto implements Serializable {

    private String video;
    private String icons;
    private String image;
    private String label;
    private String button;
    private String detail;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getIcons() {
        return icons;
    }

    public void setIcons(String icons) {
        this.icons = icons;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
