package com.obraren.callshow.bean;

import java.io.Serializable;

/**
 * Where a tab, banner or icon leads: a redirect type, its URLs (an array in the JSON) and an id
 * (a classify id, an ad position ...).
 */
public class RedirectDto implements Serializable {

    public int redirectType;

    public String[] redirectUrl;

    public String redirectId;

    /**
     * The theme classify a home tab lists.
     */
    public String refClassifyid;

    /**
     * Title and app package of a web redirect; kept so the JSON form handed to the web pages
     * carries them.
     */
    public String htmlTitle;

    public String packageName;

    public RedirectDto() {
    }

    public int getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(int redirectType) {
        this.redirectType = redirectType;
    }

    public String[] getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String[] redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getRedirectId() {
        return redirectId;
    }

    public void setRedirectId(String redirectId) {
        this.redirectId = redirectId;
    }

    public String getRefClassifyid() {
        return refClassifyid;
    }

    public void setRefClassifyid(String refClassifyid) {
        this.refClassifyid = refClassifyid;
    }
}
