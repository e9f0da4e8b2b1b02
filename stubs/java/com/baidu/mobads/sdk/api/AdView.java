// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api) type of the same name: plain placeholder ads that
// answer on the main looper (standin.AdStandIn.FAIL makes loads fail). Only the members the app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import standin.AdStandIn;

/** The banner view requests its ad when made; onAdReady, then onAdShow once it sits in a window. */
public class AdView extends RelativeLayout {
    private AdViewListener listener;
    private boolean ready;
    private boolean shown;
    private boolean destroyed;

    public AdView(Context context, String adPlaceId) {
        super(context);
        AdStandIn.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (AdStandIn.FAIL) {
                listener.onAdFailed(AdStandIn.ERROR_MSG);
                return;
            }
            addView(AdStandIn.placeholder(getContext()),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ready = true;
            listener.onAdReady(this);
            showIfAttached();
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdStandIn.post(this::showIfAttached);
    }

    private void showIfAttached() {
        if (ready && !shown && !destroyed && isAttachedToWindow() && listener != null) {
            shown = true;
            listener.onAdShow(new JSONObject());
        }
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
