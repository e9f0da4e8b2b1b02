package com.obraren.callshow.bean;

/**
 * One day cell of the old mine page's sign-in row (built locally).
 */
public class SignInfo {

    public String day;

    public int iconRes;

    public boolean select;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
