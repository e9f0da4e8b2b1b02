/*
 * Passes ad statistics events on to AdReporter under new codes: "ad_show" becomes "scene_ad_show"
 * and "ad_click" becomes "scene_ad_click". Any other event code is dropped.
 */
package com.obraren.callshow.xmad;

import android.content.Context;

import com.obraren.sceneadsdk.base.common.statistics.IThirdPartyStatistics;

import org.json.JSONObject;

import unnamed.AdReporter;

public class ThirdPartyStatistics implements IThirdPartyStatistics {

    @Override
    public void execUpload(Context context, String eventCode, JSONObject data) {
        // equals is called on the argument, so a null eventCode throws NullPointerException.
        if (eventCode.equals("ad_show")) {
            AdReporter.report("scene_ad_show", data);
        } else if (eventCode.equals("ad_click")) {
            AdReporter.report("scene_ad_click", data);
        }

    }
}
