/*
 * Describes one phone-book contact with its call-show state and its selection in a list, and moves
 * between screens as a Parcelable. The parcel constructor reads the seven fields in the exact
 * order writeToParcel writes them, the boolean as a single byte, so a field added to one side must
 * be added at the same place on the other.
 */
package com.obraren.callshow.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contact of the phone book, with the call show set for it. Picked contacts travel back as the
 * Parcelable list extra "contacts".
 */
public class ContactInfo implements Parcelable {

    public String contactId;

    public String name;

    public String phoneNum;

    /**
     * Index letter (pinyin initial, "#" for the rest).
     */
    public String tag;

    /**
     * 1 when a theme is set for the contact.
     */
    public int state;

    /**
     * Title of the theme set for the contact.
     */
    public String theme;

    /**
     * Whether the contact is ticked in a list; it goes into the parcel as a byte.
     */
    public boolean select;

    /**
     * Empty constructor for building a contact field by field with the setters.
     */
    public ContactInfo() {
    }

    protected ContactInfo(Parcel in) {
        contactId = in.readString();
        name = in.readString();
        phoneNum = in.readString();
        tag = in.readString();
        state = in.readInt();
        theme = in.readString();
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        select = in.readByte() != 0;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactId);
        dest.writeString(name);
        dest.writeString(phoneNum);
        dest.writeString(tag);
        dest.writeInt(state);
        dest.writeString(theme);
        // 1 for selected, 0 otherwise, read back by the byte check in the parcel constructor.
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild contacts from a parcel, one per entry
     * of a Parcelable list extra.
     */
    public static final Creator<ContactInfo> CREATOR = new Creator<ContactInfo>() {
        @Override
        public ContactInfo createFromParcel(Parcel in) {
            return new ContactInfo(in);
        }

        @Override
        public ContactInfo[] newArray(int size) {
            // An array of nulls of the asked size, for the parcel to fill.
            return new ContactInfo[size];
        }
    };
}
