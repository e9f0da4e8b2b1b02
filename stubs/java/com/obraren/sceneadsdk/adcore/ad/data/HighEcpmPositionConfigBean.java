package com.obraren.sceneadsdk.adcore.ad.data;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the maker's ad SDK: the high-eCPM pool config (positions whose ads are kept for
 * other positions). Stored with fastjson.
 */
public class HighEcpmPositionConfigBean implements Serializable {

    public List<String> adPositionIds;
}
