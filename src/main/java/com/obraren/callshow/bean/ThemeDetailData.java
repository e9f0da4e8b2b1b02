/*
 * Wraps a single ThemeData under data, read through getData. data is null when the answer carries
 * none.
 */
package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.base.bean.ThemeData;

/**
 * Answer of /api/app/material/detail: one theme.
 */
public class ThemeDetailData extends BaseModel {

    public ThemeData data;

    public ThemeData getData() {
        return data;
    }
}
