// Stand-in for the rommatch permission library's PermissionConfig (root of necessary_permission_config.json).
package com.test.rommatch.entity;

import java.util.ArrayList;
import java.util.List;

public class PermissionConfig {
    private List<MatchItem> match_items = new ArrayList<>();

    public List<MatchItem> getMatch_items() {
        return match_items;
    }
}
