/*
 * Holds a topic's id, name, image URL and background URL, and moves them through an Android Parcel
 * as four strings. writeToParcel and the Parcel constructor must keep the same order: id, name,
 * image, background.
 */
package com.obraren.callshow.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A special topic (a theme classify with its own page). Sent to the topic page as extra "data1".
 */
public class ThemeClassificationData implements Parcelable {

    public String id;

    public String name;

    public String imageUrl;

    public String bgTopicUrl;

    public ThemeClassificationData() {
    }

    /**
     * Strings come back in write order, and a null string written stays null when read.
     */
    protected ThemeClassificationData(Parcel in) {
        id = in.readString();
        name = in.readString();
        imageUrl = in.readString();
        bgTopicUrl = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBgTopicUrl() {
        return bgTopicUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(bgTopicUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds single topics and arrays of them through the protected constructor when the
     * platform unparcels them.
     */
    public static final Creator<ThemeClassificationData> CREATOR = new Creator<ThemeClassificationData>() {
        @Override
        public ThemeClassificationData createFromParcel(Parcel in) {
            return new ThemeClassificationData(in);
        }

        @Override
        public ThemeClassificationData[] newArray(int size) {
            return new ThemeClassificationData[size];
        }
    };
}
