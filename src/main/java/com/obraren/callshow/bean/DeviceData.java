package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

/**
 * Answer of /api/user/setDeviceInfo: the channel the device was first seen on.
 */
public class DeviceData extends BaseModel {

    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        public Integer originalChannel;

        public Integer getOriginalChannel() {
            return originalChannel;
        }
    }
}
