/*
 * Holds one stored record of eleven values: a long id key, seven ints and three string paths.
 * ObjectBox stores it through CustomCallEntityCursor, and it can pass between Android components
 * as a Parcelable. The Parcel constructor and writeToParcel read and write the fields in one fixed
 * order, so a new field must be added at the same place in both. The public fields and the
 * getter/setter pairs give the same access.
 */
package com.obraren.callshow.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class CustomCallEntity implements Parcelable {
    /**
     *table id
     */
    @Id
    public long id;

    public int acceptWay;

    public int wayId;

    public int acceptRes;

    public int rejectRes;

    public int centerRes;

    public int btnId;

    public String acceptPath;

    public String centerPath;

    public String rejectPath;

    public int type;

    /**
     * Leaves every int at 0, the paths null and id at 0. ObjectBox treats id 0 as a new object and
     * assigns a key on put.
     */
    public CustomCallEntity(){

    }

    /**
     * Reads in exactly the order writeToParcel wrote: id, acceptWay, acceptRes, rejectRes, the
     * accept and reject paths, wayId, btnId, centerRes, centerPath, then type. Reordering either
     * side alone shifts every later value into the wrong field.
     */
    public CustomCallEntity(Parcel in) {
        id = in.readLong();
        acceptWay = in.readInt();
        acceptRes = in.readInt();
        rejectRes = in.readInt();
        acceptPath = in.readString();
        rejectPath = in.readString();
        wayId = in.readInt();
        btnId = in.readInt();
        centerRes = in.readInt();
        centerPath = in.readString();
        type = in.readInt();
    }

    /**
     * Lets Android rebuild instances from a Parcel. newArray only allocates, so its slots stay
     * null.
     */
    public static final Creator<CustomCallEntity> CREATOR = new Creator<CustomCallEntity>(){
        @Override
        public CustomCallEntity createFromParcel(Parcel source) {
            return new CustomCallEntity(source);
        }

        @Override
        public CustomCallEntity[] newArray(int size) {
            return new CustomCallEntity[size];
        }
    };

    public long getId() {
        return id;
    }

    /**
     * CustomCallEntityCursor.put calls this with the key the store assigned, so after putting a
     * new object, id holds its key.
     */
    public void setId(long id) {
        this.id = id;
    }

    public int getAcceptWay() {
        return acceptWay;
    }

    public void setAcceptWay(int acceptWay) {
        this.acceptWay = acceptWay;
    }

    public int getAcceptRes() {
        return acceptRes;
    }

    public void setAcceptRes(int acceptRes) {
        this.acceptRes = acceptRes;
    }

    public int getRejectRes() {
        return rejectRes;
    }

    public void setRejectRes(int rejectRes) {
        this.rejectRes = rejectRes;
    }

    public int getBtnId() {
        return btnId;
    }

    public void setBtnId(int btnId) {
        this.btnId = btnId;
    }

    public String getAcceptPath() {
        return acceptPath;
    }

    public void setAcceptPath(String acceptPath) {
        this.acceptPath = acceptPath;
    }

    public String getRejectPath() {
        return rejectPath;
    }

    public void setRejectPath(String rejectPath) {
        this.rejectPath = rejectPath;
    }

    public int getCenterRes() {
        return centerRes;
    }

    public void setCenterRes(int centerRes) {
        this.centerRes = centerRes;
    }

    public int getWayId() {
        return wayId;
    }

    public void setWayId(int wayId) {
        this.wayId = wayId;
    }

    public String getCenterPath() {
        return centerPath;
    }

    public void setCenterPath(String centerPath) {
        this.centerPath = centerPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Paths go through writeString, which also accepts null, so unset paths come back as null
        // after the round trip.
        dest.writeLong(id);
        dest.writeInt(acceptWay);
        dest.writeInt(acceptRes);
        dest.writeInt(rejectRes);
        dest.writeString(acceptPath);
        dest.writeString(rejectPath);
        dest.writeInt(wayId);
        dest.writeInt(btnId);
        dest.writeInt(centerRes);
        dest.writeString(centerPath);
        dest.writeInt(type);
    }
}
