/*
 * Wraps the sign-in state in data, with the days held as a list of SignItem entries that each
 * carry a coin amount and a state code. Readers reach the state through getData and then the
 * getters. Both data and signList may be null when the answer lacks them.
 */
package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

import java.util.List;

/**
 * Answer of /api/checkin/info: the seven-day sign-in state.
 */
public class SignStateData extends BaseModel {

    public SignStateInfo data;

    public SignStateInfo getData() {
        return data;
    }

    public static class SignStateInfo {

        public boolean signToday;

        /**
         * The number of days signed so far, as an int separate from the length of signList.
         */
        public int signDays;

        public boolean canSign;

        public List<SignItem> signList;

        /**
         * Two independent flags, one for the third-day cell and one for the seventh-day cell.
         */
        public boolean show3thDayRed;

        public boolean show7thDayRed;

        /**
         * Seconds until the next sign-in opens.
         */
        public long nextSignSeconds;

        public boolean isSignToday() {
            return signToday;
        }

        public int getSignDays() {
            return signDays;
        }

        public boolean canSign() {
            return canSign;
        }

        public List<SignItem> getSignList() {
            return signList;
        }

        public boolean isShow3thDayRed() {
            return show3thDayRed;
        }

        public boolean isShow7thDayRed() {
            return show7thDayRed;
        }

        public long getNextSignSeconds() {
            return nextSignSeconds;
        }
    }

    /**
     * One day of the seven.
     */
    public static class SignItem {

        /**
         * Coins for the day as an int, unlike the long coin field of SignData.SignInfo.
         */
        public int coin;

        /**
         * 1: the day's extra (video) reward was taken.
         */
        public int state;

        public int getCoin() {
            return coin;
        }

        public int getState() {
            return state;
        }
    }
}
