package com.obraren.sceneadsdk.statistics.third_party;

import android.content.Context;

import com.obraren.sceneadsdk.base.common.statistics.IThirdPartyStatistics;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * Stand-in for the maker's ad SDK: the third-party statistics used when the host gave none; it
 * only logs the event.
 */
public class DefaultStatistics implements IThirdPartyStatistics {

    @Override
    public void execUpload(Context context, String eventCode, JSONObject data) {
        LogUtils.logd("DefaultStatistics", eventCode + " " + data);
    }
}
