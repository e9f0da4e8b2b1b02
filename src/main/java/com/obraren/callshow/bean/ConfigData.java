package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

import java.util.Map;

/**
 * Answer of /api/sys/confList: the asked keys and their values as plain JSON maps.
 */
public class ConfigData extends BaseModel {

    public Map<String, Object> data;

    public Map<String, Object> getData() {
        return data;
    }
}
