package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

/**
 * Answer of the rewards service's thirdParty/signIn: whether today's red packet was taken and
 * when the next one can be.
 */
public class SignInRespone extends BaseModel {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * 0: the red packet can still be counted down and taken.
         */
        public int coinState;

        public long receiveCoinTimeMillis;

        public int getCoinState() {
            return coinState;
        }

        public long getReceiveCoinTimeMillis() {
            return receiveCoinTimeMillis;
        }
    }
}
