// Stand-in for the Pangle (CSJ, com.bytedance.sdk.openadsdk) SDK type of the same name: plain placeholder ads that
// answer on the main looper (standin.AdStandIn.FAIL makes loads fail). Only the members the app calls.
package com.bytedance.sdk.openadsdk;

import java.util.HashMap;
import java.util.Map;

import standin.AdStandIn;

/** One loaded self-rendered ad; the app draws it itself. */
public class TTNativeAd {
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", AdStandIn.ECPM);
        return info;
    }

    public void destroy() {
    }
}
