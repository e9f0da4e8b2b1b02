/*
 * Wraps the topic list as data.list of ThemeClassificationData entries. Both data and list can be
 * null when the answer lacks them, so readers must check each level.
 */
package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

import java.util.List;

/**
 * Answer of /api/app/material/materialclassifylist: the special topics.
 */
public class ThemeClassificationListData extends BaseModel {

    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        public List<ThemeClassificationData> list;

        public List<ThemeClassificationData> getList() {
            return list;
        }
    }
}
