package com.obraren.content.model;

/**
 * Stand-in for the maker's content SDK: content platforms.
 */
public enum ContentConfigPlatform {
    BAIDU("baidu"),
    CSJ("csj"),
    KS("ks"),
    XIAOMAN("xiaoman");

    private final String platform;

    ContentConfigPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
