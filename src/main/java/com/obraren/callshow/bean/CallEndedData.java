/*
 * Carries the number and length of an ended call between components as a Parcelable; the parcel
 * constructor reads the two fields in the order writeToParcel writes them.
 */
package com.obraren.callshow.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The call that just ended, for the post-call screen (extra "data1").
 */
public class CallEndedData implements Parcelable {

    public String phoneNumber;

    /**
     * Length of the call in milliseconds.
     */
    public int callTime;

    /**
     * callTime is an int of milliseconds, so it holds up to 2,147,483,647 ms, about 24.8 days.
     */
    public CallEndedData(String phoneNumber, int callTime) {
        this.phoneNumber = phoneNumber;
        this.callTime = callTime;
    }

    protected CallEndedData(Parcel in) {
        phoneNumber = in.readString();
        // Must stay after readString: the parcel holds the string first, then the int.
        callTime = in.readInt();
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getCallTime() {
        return callTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneNumber);
        dest.writeInt(callTime);
    }

    @Override
    public int describeContents() {
        // 0: the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<CallEndedData> CREATOR = new Creator<CallEndedData>() {
        @Override
        public CallEndedData createFromParcel(Parcel in) {
            return new CallEndedData(in);
        }

        @Override
        public CallEndedData[] newArray(int size) {
            return new CallEndedData[size];
        }
    };
}
