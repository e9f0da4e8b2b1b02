package com.obraren.content.info;

import java.util.List;

/**
 * Stand-in for the maker's content SDK: answer of a feed load (its channels, or an error).
 */
public interface InfoListener {

    void onLoaded(InfoLoader loader, List<String> channelIds);

    void onLoadedError(String errorMsg);
}
