/*
 * Call-log row stored in ObjectBox and carried between components as a Parcelable. writeToParcel
 * writes all seven fields in the order id, name, number, date, time, type, callId, and the Parcel
 * constructor reads them back in that same order. A change to one side needs the same change to
 * the other.
 */
package com.obraren.callshow.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 通话记录数据库
 */
@Entity
public class CallLogEntity implements Parcelable {
    /**
     * ObjectBox assigns a new id when an entity with id 0 is put. A nonzero id, including one
     * restored from a parcel, makes put update that existing row instead of inserting.
     */
    @Id
    public long id;
    public String name;
    public String number;
    public long date;
    public long time;
    public int type;
    public long callId;

    public String getNumber() {
        return number;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public long getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.number);
        dest.writeLong(this.date);
        dest.writeLong(this.time);
        dest.writeInt(this.type);
        dest.writeLong(this.callId);
    }

    public CallLogEntity() {
    }

    /**
     * Each read must match the type and position of its write. For example, date is the fourth
     * value and is read as a long.
     */
    public CallLogEntity(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.number = in.readString();
        this.date = in.readLong();
        this.time = in.readLong();
        this.type = in.readInt();
        this.callId = in.readLong();
    }

    public void setType(int type) {
        this.type = type;
    }

    public static final Parcelable.Creator<CallLogEntity> CREATOR = new Parcelable.Creator<CallLogEntity>() {
        @Override
        public CallLogEntity createFromParcel(Parcel source) {
            return new CallLogEntity(source);
        }

        @Override
        public CallLogEntity[] newArray(int size) {
            return new CallLogEntity[size];
        }
    };

    public long getCallId() {
        return callId;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }
}
