package com.obraren.callshow.bean;

import java.io.Serializable;

/**
 * The newer build offered by /api/sys/app/update. The server sends forceUpdate as a number,
 * 1 meaning the update cannot be skipped.
 */
public class AppUpdateConfigInfo implements Serializable {

    public int forceUpdate;

    public String downUrl;

    public String versionName;

    public String description;

    /**
     * Size of the package in MB.
     */
    public float size;

    public int getForceUpdate() {
        return forceUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate == 1;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public float getSize() {
        return size;
    }
}
