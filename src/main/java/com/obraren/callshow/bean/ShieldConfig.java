package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

/**
 * Answer of /api/feature/shieldConfig: the store-review switches.
 */
public class ShieldConfig extends BaseModel {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Hides coins, cash and ads while the app store reviews the build.
         */
        public boolean storeCheckHide;

        public boolean advertShield;

        public boolean isStoreCheckHide() {
            return storeCheckHide;
        }

        public boolean isAdvertShield() {
            return advertShield;
        }
    }
}
