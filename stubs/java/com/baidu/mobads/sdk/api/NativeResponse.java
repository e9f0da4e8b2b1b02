// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api) type of the same name: plain placeholder ads that
// answer on the main looper (standin.AdStandIn.FAIL makes loads fail). Only the members the app calls.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface NativeResponse {
    int getAdActionType();

    String getBaiduLogoUrl();

    String getBrandName();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    void recordImpression(View view);

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }
}
