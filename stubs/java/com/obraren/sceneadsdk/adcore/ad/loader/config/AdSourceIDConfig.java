package com.obraren.sceneadsdk.adcore.ad.loader.config;

import java.io.Serializable;

/**
 * Stand-in for the maker's ad SDK: the app ids of one ad platform and its billing type. Parsed
 * with fastjson.
 */
public class AdSourceIDConfig implements Serializable {

    public String platform;
    public String appId;
    public String appKey;
    public Integer bidType;
}
