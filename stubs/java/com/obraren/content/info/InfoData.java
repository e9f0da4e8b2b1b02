package com.obraren.content.info;

/**
 * Stand-in for the maker's content SDK: one item of a news feed.
 */
public interface InfoData {

    String getTitle();

    String getUrl();
}
