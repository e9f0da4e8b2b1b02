package com.obraren.content.info;

/**
 * Stand-in for the maker's content SDK: loads pages of a feed channel.
 */
public interface InfoLoader {

    void loadData(String channelId, InfoNativeListener listener);

    void onDestroy();
}
