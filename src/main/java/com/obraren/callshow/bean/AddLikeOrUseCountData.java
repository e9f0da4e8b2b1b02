package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

/**
 * Answer of /api/app/material/addlikeorusecount; only the envelope is read.
 */
public class AddLikeOrUseCountData extends BaseModel {
}
