/*
 * Wraps one page of themes as data.list with a hasNext flag. hasNext defaults to false, so an
 * answer without it reads as the last page.
 */
package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.base.bean.ThemeData;

import java.util.List;

/**
 * A page of themes (material lists, recommendations, audios).
 */
public class ThemeListData extends BaseModel {

    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        public boolean hasNext;

        public List<ThemeData> list;

        public boolean isHasNext() {
            return hasNext;
        }

        public List<ThemeData> getList() {
            return list;
        }
    }
}
