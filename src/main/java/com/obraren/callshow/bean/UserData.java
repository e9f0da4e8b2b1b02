/*
 * Wraps the account answer as data, a UserInfo that holds coins, today's coins, account flags,
 * profile text and sign-in counts. UserInfo implements Parcelable so it can be passed between
 * screens. Its Parcel constructor reads all eleven fields in the same order and types that
 * writeToParcel writes them. Only the inner UserInfo is Parcelable; the outer wrapper is not.
 */
package com.obraren.callshow.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.obraren.callshow.base.base.BaseModel;

/**
 * Answer of /api/user/userInfo: the account, its coins and its sign-in state.
 */
public class UserData extends BaseModel {

    public UserInfo data;

    public UserInfo getData() {
        return data;
    }

    /**
     * Passed between screens as the Intent extra "userInfo".
     */
    public static class UserInfo implements Parcelable {

        public int point;

        public int todayPoint;

        public boolean isNew;

        public boolean showNewRedTips;

        public boolean login;

        public String nickname;

        public String headImg;

        /**
         * A per-user copy of the review switch, carried through the parcel along with the other
         * fields.
         */
        public boolean storeCheckHide;

        public boolean signToday;

        public int signDays;

        public int status;

        public UserInfo() {
        }

        /**
         * Reads two ints, then three booleans as bytes, two strings, two booleans and two ints.
         * Any field added or moved must change writeToParcel in the same way, or every later value
         * is read from the wrong place.
         */
        protected UserInfo(Parcel in) {
            point = in.readInt();
            todayPoint = in.readInt();
            isNew = in.readByte() != 0;
            showNewRedTips = in.readByte() != 0;
            login = in.readByte() != 0;
            nickname = in.readString();
            headImg = in.readString();
            storeCheckHide = in.readByte() != 0;
            signToday = in.readByte() != 0;
            signDays = in.readInt();
            status = in.readInt();
        }

        public int getPoint() {
            return point;
        }

        public int getTodayPoint() {
            return todayPoint;
        }

        public boolean isNew() {
            return isNew;
        }

        public boolean isShowNewRedTips() {
            return showNewRedTips;
        }

        public boolean isLogin() {
            return login;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImg() {
            return headImg;
        }

        public boolean isStoreCheckHide() {
            return storeCheckHide;
        }

        public boolean isSignToday() {
            return signToday;
        }

        public int getSignDays() {
            return signDays;
        }

        public int getStatus() {
            return status;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(point);
            dest.writeInt(todayPoint);
            // Each boolean goes as one byte, 1 or 0, which matches the nonzero test on read.
            dest.writeByte((byte) (isNew ? 1 : 0));
            dest.writeByte((byte) (showNewRedTips ? 1 : 0));
            dest.writeByte((byte) (login ? 1 : 0));
            dest.writeString(nickname);
            dest.writeString(headImg);
            dest.writeByte((byte) (storeCheckHide ? 1 : 0));
            dest.writeByte((byte) (signToday ? 1 : 0));
            dest.writeInt(signDays);
            dest.writeInt(status);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds UserInfo objects, and arrays of them, through the protected constructor.
         */
        public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
            @Override
            public UserInfo createFromParcel(Parcel in) {
                return new UserInfo(in);
            }

            @Override
            public UserInfo[] newArray(int size) {
                return new UserInfo[size];
            }
        };
    }
}
