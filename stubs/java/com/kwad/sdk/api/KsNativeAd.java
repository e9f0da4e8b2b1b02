// Stand-in for the Kuaishou ad/content SDK (com.kwad.sdk) type of the same name: plain placeholder ads and a plain
// content page, answering on the main looper (standin.AdStandIn.FAIL makes loads fail). Only the members the app calls.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

/** One self-rendered ad: plain texts, no images; registering its views answers onAdShow. */
public class KsNativeAd {
    private int bidEcpm;

    KsNativeAd() {
    }

    public String getAdDescription() {
        return "AD";
    }

    public String getActionDescription() {
        return "";
    }

    public String getAppName() {
        return "";
    }

    public String getAppIconUrl() {
        return "";
    }

    public String getAdSource() {
        return "";
    }

    public int getInteractionType() {
        return 0;
    }

    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    public View getVideoView(Context context, boolean autoPlay) {
        return AdStandIn.placeholder(context);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        if (listener == null) {
            return;
        }
        AdStandIn.post(() -> listener.onAdShow(this));
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
        }
    }

    public int getECPM() {
        return AdStandIn.ECPM;
    }

    public void setBidEcpm(int ecpm) {
        this.bidEcpm = ecpm;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }
}
