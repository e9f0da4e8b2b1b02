package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

/**
 * Answer of the coin calls (/api/video/point/info, task completion): the coins given and the
 * record the "double it" call refers to.
 */
public class AddCoinData extends BaseModel {

    public AddCoinInfo data;

    public AddCoinInfo getData() {
        return data;
    }

    public static class AddCoinInfo {

        /**
         * Coins for the first call show set.
         */
        public long firstPoints;

        public boolean firstPoint;

        public boolean firstSetCallshow;

        public long point;

        public String coinDetailId;

        public int coinDetailType;

        public int doubleBusinessType;

        public long getFirstPoints() {
            return firstPoints;
        }

        public boolean isFirstPoint() {
            return firstPoint;
        }

        public boolean isFirstSetCallshow() {
            return firstSetCallshow;
        }

        public long getPoint() {
            return point;
        }

        public String getCoinDetailId() {
            return coinDetailId;
        }

        public int getCoinDetailType() {
            return coinDetailType;
        }

        public int getDoubleBusinessType() {
            return doubleBusinessType;
        }
    }
}
