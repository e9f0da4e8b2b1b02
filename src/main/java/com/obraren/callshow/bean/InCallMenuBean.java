/*
 * Holds one in-call menu button's id, icon resource, label and extra text, all set once through
 * the constructor and read back by plain getters, though the public fields can still be
 * reassigned.
 */
package com.obraren.callshow.bean;

/**
 * One button of the in-call menu (mute, keypad, speaker, add call, hold ...).
 */
public class InCallMenuBean {

    public int id;

    public int iconRes;

    public String name;

    public String extra;

    public InCallMenuBean(int id, int iconRes, String name, String extra) {
        this.id = id;
        this.iconRes = iconRes;
        this.name = name;
        this.extra = extra;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public String getExtra() {
        return extra;
    }
}
