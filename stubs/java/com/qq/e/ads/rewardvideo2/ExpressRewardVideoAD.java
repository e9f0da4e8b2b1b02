// Stand-in for the GDT (Tencent Ads) SDK class of the same name: a plain placeholder ad, answers on the main looper
// (standin.AdStandIn.FAIL makes loads fail). Only the members the app calls.
package com.qq.e.ads.rewardvideo2;

import android.content.Context;

import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;

public class ExpressRewardVideoAD {
    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }
}
