package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

/**
 * Answer of /api/sys/app/update: whether a newer build exists and where to get it.
 */
public class AppUpdateData extends BaseModel {

    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        public boolean updateFlag;

        public AppUpdateConfigInfo config;

        public boolean isUpdateFlag() {
            return updateFlag;
        }

        public AppUpdateConfigInfo getConfig() {
            return config;
        }
    }
}
