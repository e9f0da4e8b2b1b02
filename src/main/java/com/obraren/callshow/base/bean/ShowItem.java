/*
 * Stored and parcelable record of list state: a string id, page, position, update time, a hasNext
 * flag and page size, with entityId as the ObjectBox key. The Parcel constructor and writeToParcel
 * handle all seven fields in one order. ShowItemCursor stores only entityId, id, page, position,
 * time and hasNext, so pageSize travels through Parcels but is not stored.
 */
package com.obraren.callshow.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class ShowItem implements Parcelable {

    @Id
    public long entityId;

    /**
     * Gson maps this field to the JSON key "id". It is a string, separate from the numeric
     * entityId key.
     */
    @SerializedName("id")
    public String id;

    public int page;

    public int position;

    public long time;

    public boolean hasNext;

    /**
     * Items per page of the list whose state this is.
     */
    public int pageSize;

    public ShowItem() {

    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Named getHasNext rather than isHasNext; ShowItemCursor calls it to store the flag as 1 or 0.
     */
    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public long getEntityId() {
        return entityId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public int getPage() {
        return page;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(entityId);
        dest.writeString(id);
        dest.writeInt(page);
        dest.writeInt(position);
        dest.writeLong(time);
        // The flag is written as a byte, 1 or 0, and the constructor turns any non-zero byte back
        // into true.
        dest.writeByte((byte) (hasNext ? 1 : 0));
        dest.writeInt(pageSize);
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; changing only one side misaligns
     * every later field.
     */
    public ShowItem(Parcel in) {
        entityId = in.readLong();
        id = in.readString();
        page = in.readInt();
        position = in.readInt();
        time = in.readLong();
        hasNext = in.readByte() != 0;
        pageSize = in.readInt();
    }

    public static final Creator<ShowItem> CREATOR = new Creator<ShowItem>() {
        @Override
        public ShowItem createFromParcel(Parcel source) {
            return new ShowItem(source);
        }

        @Override
        public ShowItem[] newArray(int size) {
            return new ShowItem[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Same effect as setPage: both write the page field.
     */
    public void setCurrentPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Same effect as setTime.
     */
    public void setUpdateTime(long time) {
        this.time = time;
    }
}
