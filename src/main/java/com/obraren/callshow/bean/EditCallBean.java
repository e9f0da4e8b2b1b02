/*
 * Holds one editor choice and its selection flag; type decides which fields are used, the title
 * for an answer mode and the two image resource ids for a button pair.
 */
package com.obraren.callshow.bean;

/**
 * One choice on the caller-view editor: an answer mode (type 1, a title) or a button pair
 * (type 2, two images).
 */
public class EditCallBean {

    public int id;

    public int type;

    public String title;

    /**
     * Image resource ids of the accept and reject buttons; they stay 0 for an answer-mode choice
     * that sets none.
     */
    public int acceptRes;

    public int rejectRes;

    /**
     * Whether this choice is the one currently picked in the editor list.
     */
    public boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
