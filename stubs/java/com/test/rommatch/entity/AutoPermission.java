// Stand-in for the rommatch permission library's AutoPermission: one permission to repair, by id, with its title and
// whether it is granted.
package com.test.rommatch.entity;

import java.io.Serializable;

public class AutoPermission implements Serializable {
    private int permissionId;
    private String title;
    private boolean open;

    public AutoPermission() {
    }

    public AutoPermission(int permissionId, String title) {
        this.permissionId = permissionId;
        this.title = title;
    }

    public int getPermissionId() {
        return permissionId;
    }

    public void setPermissionId(int permissionId) {
        this.permissionId = permissionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
