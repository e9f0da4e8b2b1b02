/*
 * Ad record that Gson fills from the JSON keys named in @SerializedName and that is passed between
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the five fields in
 * the same order: redirectType, redirectUrls, redirectId, imageUrls, linkUrl. Any field added
 * later must go into both at the same position.
 */
package com.obraren.callshow.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Advertisement implements Parcelable {

    /**
     * 落地页类型
     */
    @SerializedName("redirectType")
    public int redirectType;
    /**
     * 落地页动作链接 注意这里是数组
     */
    @SerializedName("redirectUrl")
    public String[] redirectUrls;//这里是个数组

    @SerializedName("redirectId")
    public String redirectId;

    /**
     * Pictures of an ad cell.
     */
    @SerializedName("imageUrls")
    public String[] imageUrls;

    /**
     * A landing page the ad opens by itself; the list neither reports nor opens such an ad.
     */
    @SerializedName("linkUrl")
    public String linkUrl;

    public String getRedirectId() {
        return redirectId;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public String[] getRedirectUrls() {
        return redirectUrls;
    }

    /**
     * The ad position the cell refers to.
     */
    public String getAdId() {
        // Returns redirectId, the same value that getRedirectId returns.
        return redirectId;
    }

    public String[] getImageUrls() {
        return imageUrls;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Only the exact value 2 matches. Every other type gives false, including 0 when the field was
     * never set.
     */
    public boolean isRedirectTypeTwo() {
        return this.redirectType == 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.redirectType);
        dest.writeStringArray(this.redirectUrls);
        dest.writeString(this.redirectId);
        dest.writeStringArray(this.imageUrls);
        dest.writeString(this.linkUrl);
    }

    public Advertisement() {
    }

    public Advertisement(Parcel in) {
        this.redirectType = in.readInt();
        // A null array written by writeStringArray comes back as null, and null strings survive
        // the round trip the same way.
        this.redirectUrls = in.createStringArray();
        this.redirectId = in.readString();
        this.imageUrls = in.createStringArray();
        this.linkUrl = in.readString();
    }

    public static final Parcelable.Creator<Advertisement> CREATOR = new Parcelable.Creator<Advertisement>() {
        @Override
        public Advertisement createFromParcel(Parcel source) {
            return new Advertisement(source);
        }

        @Override
        public Advertisement[] newArray(int size) {
            return new Advertisement[size];
        }
    };
}
