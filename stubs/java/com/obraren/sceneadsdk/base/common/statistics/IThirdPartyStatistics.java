package com.obraren.sceneadsdk.base.common.statistics;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the maker's ad SDK: the app's own statistics sink; the SDK hands each of its events
 * (ad_show, ad_click ...) to it.
 */
public interface IThirdPartyStatistics {

    void execUpload(Context context, String eventCode, JSONObject data);
}
