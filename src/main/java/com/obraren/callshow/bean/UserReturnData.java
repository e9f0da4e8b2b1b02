package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

/**
 * Answer of /openapi/business/back_award: whether the returning-user reward is open and its coins.
 */
public class UserReturnData extends BaseModel {

    public UserReturnInfo data;

    public UserReturnInfo getData() {
        return data;
    }

    public static class UserReturnInfo {

        public boolean status;

        public int point;

        public boolean isStatus() {
            return status;
        }

        public int getPoint() {
            return point;
        }
    }
}
