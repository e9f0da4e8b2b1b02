package com.obraren.callshow.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the theme detail screen is opened for: the key of the theme list it shows (a tab id,
 * "recommend_show", "push_click" ...) and the page name used in reports. Sent as extra "data1".
 */
public class VideoActivityData implements Parcelable {

    public String type;

    public String pageName;

    public VideoActivityData(String type, String pageName) {
        this.type = type;
        this.pageName = pageName;
    }

    protected VideoActivityData(Parcel in) {
        type = in.readString();
        pageName = in.readString();
    }

    public String getType() {
        return type;
    }

    public String getPageName() {
        return pageName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(pageName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoActivityData> CREATOR = new Creator<VideoActivityData>() {
        @Override
        public VideoActivityData createFromParcel(Parcel in) {
            return new VideoActivityData(in);
        }

        @Override
        public VideoActivityData[] newArray(int size) {
            return new VideoActivityData[size];
        }
    };
}
