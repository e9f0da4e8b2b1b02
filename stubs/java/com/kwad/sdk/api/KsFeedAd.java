// Stand-in for the Kuaishou ad/content SDK (com.kwad.sdk) type of the same name: plain placeholder ads and a plain
// content page, answering on the main looper (standin.AdStandIn.FAIL makes loads fail). Only the members the app calls.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.AdStandIn;

/** One feed ad: the same placeholder view every call; attaching it answers onAdShow. */
public class KsFeedAd {
    private View view;
    private AdInteractionListener listener;
    private int bidEcpm;

    KsFeedAd() {
    }

    public View getFeedView(Context context) {
        if (view == null) {
            FrameLayout frame = new FrameLayout(context);
            frame.addView(AdStandIn.placeholder(context));
            frame.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        AdStandIn.post(listener::onAdShow);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            view = frame;
        }
        return view;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getECPM() {
        return AdStandIn.ECPM;
    }

    public void setBidEcpm(int ecpm) {
        this.bidEcpm = ecpm;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}
