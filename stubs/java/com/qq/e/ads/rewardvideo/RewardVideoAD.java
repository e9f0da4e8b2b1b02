// Stand-in for the GDT (Tencent Ads) SDK class of the same name: a plain placeholder ad, answers on the main looper
// (standin.AdStandIn.FAIL makes loads fail). Only the members the app calls.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.view.View;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import standin.AdStandIn;

/** Load: onADLoad, onVideoCached. Show: a placeholder over the activity, shown, video complete, reward, closed. */
public class RewardVideoAD {
    private final Context context;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;
    private View view;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this(context, posId, listener, true, null);
    }

    /**
     * posId, volumeOn and token are ignored; the SDK picks the slot by posId and mutes the video
     * unless volumeOn is set.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this.context = context;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void loadAD() {
        AdStandIn.post(() -> {
            if (listener == null) {
                return;
            }
            if (AdStandIn.FAIL) {
                listener.onError(new AdError(AdStandIn.ERROR_CODE, AdStandIn.ERROR_MSG));
                return;
            }
            loaded = true;
            shown = false;
            listener.onADLoad();
        }, () -> {
            if (loaded) {
                listener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        if (!loaded || shown || listener == null) {
            return;
        }
        shown = true;
        AdStandIn.post(() -> {
            view = AdStandIn.showOver(context);
            listener.onADShow();
            listener.onADExpose();
        }, listener::onVideoComplete, () -> {
            Map<String, Object> map = new HashMap<>();
            // Only an empty transId, where the SDK passes the transaction id of the reward.
            map.put("transId", "");
            listener.onReward(map);
        }, () -> {
            AdStandIn.remove(view);
            view = null;
            listener.onADClose();
        });
    }

    public int getECPM() {
        return AdStandIn.ECPM;
    }

    public String getECPMLevel() {
        return "";
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
