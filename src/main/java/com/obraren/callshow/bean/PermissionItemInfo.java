/*
 * Holds one permission row: a permission id, whether it is granted, a resource id and a display
 * name. Every field is public and also has a plain setter, and granted stays false until it is
 * set.
 */
package com.obraren.callshow.bean;

/**
 * One row of the fix tool's permission list.
 */
public class PermissionItemInfo {

    public int permissionId;

    public boolean granted;

    public int resId;

    public String name;

    public int getPermissionId() {
        return permissionId;
    }

    public void setPermissionId(int permissionId) {
        this.permissionId = permissionId;
    }

    public boolean isGranted() {
        return granted;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
