/*
 * Shape of the banner-list answer: the envelope, a map from position key to banner entries, and
 * for each entry its text, pictures, picture size and redirect.
 */
package com.obraren.callshow.bean;

import com.google.gson.Gson;
import com.obraren.callshow.base.base.BaseModel;

import java.util.List;
import java.util.Map;

/**
 * Answer of /api/banner/list: banner entries by position key ("9" lock screen, "12" sign-in,
 * "13" mine services, "15" mine ads, "19" task header ...).
 */
public class BannerData extends BaseModel {

    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Keyed by position; get returns null for a position the server did not send, so check
         * before reading its list.
         */
        public Map<String, List<BannerInfo>> bannerConfigs;

        public Map<String, List<BannerInfo>> getBannerConfigs() {
            return bannerConfigs;
        }
    }

    public static class BannerInfo {

        public String title;

        public String labelText;

        public List<String> picUrlList;

        public int picWidth;

        public int picHeight;

        public int redirectType;

        public RedirectDto redirectDto;

        /**
         * Public no-argument constructor, which FloatAdData.FloatAdInfo relies on when it extends
         * this class.
         */
        public BannerInfo() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLabelText() {
            return labelText;
        }

        public void setLabelText(String labelText) {
            this.labelText = labelText;
        }

        public List<String> getPicUrlList() {
            return picUrlList;
        }

        public int getPicWidth() {
            return picWidth;
        }

        public int getPicHeight() {
            return picHeight;
        }

        public int getRedirectType() {
            return redirectType;
        }

        public void setRedirectType(int redirectType) {
            this.redirectType = redirectType;
        }

        public RedirectDto getRedirectDto() {
            return redirectDto;
        }

        public void setRedirectDto(RedirectDto redirectDto) {
            this.redirectDto = redirectDto;
        }

        /**
         * The redirect as JSON, the form the navigator and web pages read; null without one.
         */
        public String getRedirectDtoString() {
            // A new Gson serialises the whole RedirectDto on each call, so the string follows any
            // later setRedirectDto; e.g. after setRedirectDto(null) it returns null.
            return redirectDto == null ? null : new Gson().toJson(redirectDto);
        }
    }
}
