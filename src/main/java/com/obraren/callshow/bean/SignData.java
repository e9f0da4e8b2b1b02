package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

/**
 * Answer of the sign-in and reward calls (/api/checkin, /api/checkin/video,
 * /openapi/business/new_award): the coins given.
 */
public class SignData extends BaseModel {

    public SignInfo data;

    public SignInfo getData() {
        return data;
    }

    public static class SignInfo {

        public long coin;

        /**
         * The day's reward is a red packet (days 3 and 7).
         */
        public boolean redType;

        public long getCoin() {
            return coin;
        }

        public boolean isRedType() {
            return redType;
        }
    }
}
