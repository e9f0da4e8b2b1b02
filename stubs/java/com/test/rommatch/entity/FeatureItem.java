// Stand-in for the rommatch permission library's FeatureItem (one device condition of the permission config JSON).
package com.test.rommatch.entity;

public class FeatureItem {
    private String key;
    private String value;
    private String condition;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getCondition() {
        return condition;
    }
}
