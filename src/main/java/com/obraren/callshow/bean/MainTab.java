/*
 * Carries one home tab's id, name, icon strings, first-page flag, redirect and a local selection
 * flag, and converts itself to and from an Android Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order and types. The redirect travels as
 * a Serializable inside the parcel, so RedirectDto has to stay Serializable. The Serializable
 * interface lets a whole list of tabs travel as one argument without going through the Parcel
 * path.
 */
package com.obraren.callshow.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One theme category tab of the home page. The list travels as a Serializable argument
 * ("mainTabs") and a single tab as a Parcelable one ("data1").
 */
public class MainTab implements Serializable, Parcelable {

    public String id;

    public String tabName;

    /**
     * Icon URLs (the store-review adapter keeps resource ids in them).
     */
    public String selecteIcon;

    public String unselecteIcon;

    public boolean firstPage;

    public RedirectDto redirectDto;

    /**
     * Local: the tab the user is on.
     */
    public boolean select;

    public MainTab() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, and each boolean comes back from one
     * byte with nonzero meaning true. Adding a field means adding it at the same position in both
     * methods, or every later read takes the wrong value.
     */
    protected MainTab(Parcel in) {
        id = in.readString();
        tabName = in.readString();
        selecteIcon = in.readString();
        unselecteIcon = in.readString();
        firstPage = in.readByte() != 0;
        // A null redirect written by writeSerializable comes back as null here, so a tab without a
        // redirect survives the round trip.
        redirectDto = (RedirectDto) in.readSerializable();
        select = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getSelecteIcon() {
        return selecteIcon;
    }

    public void setSelecteIcon(String selecteIcon) {
        this.selecteIcon = selecteIcon;
    }

    public String getUnselecteIcon() {
        return unselecteIcon;
    }

    public void setUnselecteIcon(String unselecteIcon) {
        this.unselecteIcon = unselecteIcon;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public RedirectDto getRedirectDto() {
        return redirectDto;
    }

    public void setRedirectDto(RedirectDto redirectDto) {
        this.redirectDto = redirectDto;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(tabName);
        dest.writeString(selecteIcon);
        dest.writeString(unselecteIcon);
        // Booleans go as one byte, 1 for true and 0 for false, which matches the constructor's
        // test against 0.
        dest.writeByte((byte) (firstPage ? 1 : 0));
        dest.writeSerializable(redirectDto);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the platform rebuild tabs, and arrays of tabs, from a parcel through the protected
     * constructor.
     */
    public static final Creator<MainTab> CREATOR = new Creator<MainTab>() {
        @Override
        public MainTab createFromParcel(Parcel in) {
            return new MainTab(in);
        }

        @Override
        public MainTab[] newArray(int size) {
            return new MainTab[size];
        }
    };
}
