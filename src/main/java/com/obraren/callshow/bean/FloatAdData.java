package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

import java.util.Map;

/**
 * Answer of /api/banner/fprbFloatWindow: floating entries by position key. It comes from the
 * banner service and an entry has a banner entry's shape.
 */
public class FloatAdData extends BaseModel {

    public Map<String, FloatAdInfo> data;

    public Map<String, FloatAdInfo> getData() {
        return data;
    }

    public static class FloatAdInfo extends BannerData.BannerInfo {
    }
}
