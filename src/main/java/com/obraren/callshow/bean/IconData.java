/*
 * Shape of the bottom-tab answer: a list of tabs, each with its target, name and icons. Data and
 * IconInfo are Serializable so the list can be written out and read back whole; Java serialization
 * then needs every field value, RedirectDto included, to be serializable too, or writing fails
 * with NotSerializableException.
 */
package com.obraren.callshow.bean;

import com.google.gson.Gson;
import com.obraren.callshow.base.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /api/app/tab/list with tabType 1: the bottom tabs of the main screen. The data is kept
 * for the next launch.
 */
public class IconData extends BaseModel {

    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        public List<IconInfo> tabList;

        public List<IconInfo> getTabList() {
            return tabList;
        }
    }

    /**
     * One bottom tab: what it opens (redirectType, see MainActivity) and its icons. The server sends
     * icon URLs and a font colour; the built-in tabs use resource ids instead.
     */
    public static class IconInfo implements Serializable {

        public int redirectType;

        public String tabName;

        public RedirectDto redirectDto;

        /**
         * Server icon URLs for the before and after looks of the tab.
         */
        public String beforeTabIcon;

        public String afterTabIcon;

        /**
         * Icon and text colour for the transparent look of the bar; the colour stays a string as
         * sent.
         */
        public String transparentTabIcon;

        public String transparentFontColor;

        /**
         * Marks the server icons as GIFs.
         */
        public boolean gif;

        /**
         * Resource ids the built-in tabs use in place of the URL icons; 0 when unset, which
         * Android never hands out as a resource id.
         */
        public int defaultBeforeTabIcon;

        public int defaultAfterTabIcon;

        /**
         * Resource ids for the transparent look of a built-in tab.
         */
        public int tabIconTransparent;

        public int tabTextColorTransparent;

        /**
         * Public no-argument constructor, used when built-in tabs are filled in with the setters.
         */
        public IconInfo() {
        }

        public int getRedirectType() {
            return redirectType;
        }

        public void setRedirectType(int redirectType) {
            this.redirectType = redirectType;
        }

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public RedirectDto getRedirectDto() {
            return redirectDto;
        }

        public void setRedirectDto(RedirectDto redirectDto) {
            this.redirectDto = redirectDto;
        }

        /**
         * The redirect as JSON, the form the web tabs read from their arguments; null without one.
         */
        public String getRedirectDtoString() {
            // Serialised afresh from the current RedirectDto on each call, so a tab whose redirect
            // was cleared with setRedirectDto(null) returns null.
            return redirectDto == null ? null : new Gson().toJson(redirectDto);
        }

        public String getBeforeTabIcon() {
            return beforeTabIcon;
        }

        public String getAfterTabIcon() {
            return afterTabIcon;
        }

        public String getTransparentTabIcon() {
            return transparentTabIcon;
        }

        public String getTransparentFontColor() {
            return transparentFontColor;
        }

        public boolean isGif() {
            return gif;
        }

        public int getDefaultBeforeTabIcon() {
            return defaultBeforeTabIcon;
        }

        public void setDefaultBeforeTabIcon(int defaultBeforeTabIcon) {
            this.defaultBeforeTabIcon = defaultBeforeTabIcon;
        }

        public int getDefaultAfterTabIcon() {
            return defaultAfterTabIcon;
        }

        public void setDefaultAfterTabIcon(int defaultAfterTabIcon) {
            this.defaultAfterTabIcon = defaultAfterTabIcon;
        }

        public int getTabIconTransparent() {
            return tabIconTransparent;
        }

        public void setTabIconTransparent(int tabIconTransparent) {
            this.tabIconTransparent = tabIconTransparent;
        }

        public int getTabTextColorTransparent() {
            return tabTextColorTransparent;
        }

        public void setTabTextColorTransparent(int tabTextColorTransparent) {
            this.tabTextColorTransparent = tabTextColorTransparent;
        }
    }
}
