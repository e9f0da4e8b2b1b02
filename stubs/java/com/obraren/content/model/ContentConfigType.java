package com.obraren.content.model;

/**
 * Stand-in for the maker's content SDK: kinds of content.
 */
public enum ContentConfigType {
    INFO("info"),
    HOT_SEARCH("hot_search"),
    VIDEO("video"),
    NOVEL("novel");

    private final String type;

    ContentConfigType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
