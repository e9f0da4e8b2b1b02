package com.obraren.content.info;

import java.util.List;

/**
 * Stand-in for the maker's content SDK: answer of one channel page load.
 */
public interface InfoNativeListener {

    void onLoaded(List<InfoData> infoDataList);

    void onLoadedContent(String channelId, List<InfoData> infoDataList);

    void onLoadedContentError(String errorMsg);
}
