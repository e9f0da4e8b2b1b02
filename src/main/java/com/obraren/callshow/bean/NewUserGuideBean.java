package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

/**
 * Answer of /api/feature/config: the new-user red envelope popup and the ring ad switches.
 */
public class NewUserGuideBean extends BaseModel {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public NewUserRedEnvelopePop newUserRedEnvelopePop;

        /**
         * A reward video before a ring is set.
         */
        public boolean ringSetAdSwitch;

        /**
         * A banner on the ring search page.
         */
        public boolean ringSearchAdSwitch;

        public NewUserRedEnvelopePop getNewUserRedEnvelopePop() {
            return newUserRedEnvelopePop;
        }

        public boolean isRingSetAdSwitch() {
            return ringSetAdSwitch;
        }

        public boolean isRingSearchAdSwitch() {
            return ringSearchAdSwitch;
        }
    }

    public static class NewUserRedEnvelopePop {

        public boolean pop;

        public boolean isPop() {
            return pop;
        }
    }
}
