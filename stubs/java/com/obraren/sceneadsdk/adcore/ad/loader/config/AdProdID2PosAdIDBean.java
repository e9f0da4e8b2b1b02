package com.obraren.sceneadsdk.adcore.ad.loader.config;

import java.io.Serializable;

/**
 * Stand-in for the maker's ad SDK: maps an ad product id (what the app asks for) to an ad position
 * id. Parsed with fastjson.
 */
public class AdProdID2PosAdIDBean implements Serializable {

    public String productID;
    public String positionId;
}
