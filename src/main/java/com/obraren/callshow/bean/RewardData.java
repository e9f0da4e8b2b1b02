package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

import java.util.List;

/**
 * Answer of /api/redEnvelope/rewardList: the cash rewards coins can be exchanged for.
 */
public class RewardData extends BaseModel {

    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        public List<RewardInfo> list;

        public List<RewardInfo> getList() {
            return list;
        }
    }

    public static class RewardInfo {

        public String id;

        /**
         * Yuan, shown as sent.
         */
        public String amount;

        /**
         * Coins the reward costs.
         */
        public int point;

        /**
         * 1 for new users only, 2 needs sign-ins.
         */
        public int forNewUser;

        public int signStatus;

        /**
         * Only 1 is shown.
         */
        public int status;

        public String tag;

        /**
         * Local: the card the user picked.
         */
        public boolean selected;

        public String getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        public int getPoint() {
            return point;
        }

        public int getForNewUser() {
            return forNewUser;
        }

        public int getSignStatus() {
            return signStatus;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTag() {
            return tag;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
