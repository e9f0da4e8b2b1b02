package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

import java.util.List;

/**
 * Answer of /api/app/tab/list with tabType 2: the theme category tabs of the home page.
 */
public class TabData extends BaseModel {

    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        public List<MainTab> mainTab;

        public List<MainTab> getMainTab() {
            return mainTab;
        }
    }
}
