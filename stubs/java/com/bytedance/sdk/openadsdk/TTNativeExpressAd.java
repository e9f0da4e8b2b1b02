// Stand-in for the Pangle (CSJ, com.bytedance.sdk.openadsdk) SDK type of the same name: plain placeholder ads that
// answer on the main looper (standin.AdStandIn.FAIL makes loads fail). Only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import standin.AdStandIn;

/** One loaded express ad: render() answers onRenderSuccess; attaching its view answers onAdShow. */
public class TTNativeExpressAd {
    private final FrameLayout view;
    private ExpressAdInteractionListener listener;
    private boolean shown;
    private boolean destroyed;

    TTNativeExpressAd(Context context) {
        view = new FrameLayout(context);
        view.addView(AdStandIn.placeholder(context));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                AdStandIn.post(() -> {
                    if (!shown && !destroyed && listener != null) {
                        shown = true;
                        listener.onAdShow(view, 0);
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", AdStandIn.ECPM);
        return info;
    }

    public void setCanInterruptVideoPlay(boolean can) {
    }

    /**
     * Ignored here: no dislike dialog is shown and the callback is never called, whereas the real
     * SDK calls it when the user closes the ad.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        AdStandIn.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (AdStandIn.FAIL) {
                listener.onRenderFail(view, AdStandIn.ERROR_MSG, AdStandIn.ERROR_CODE);
            } else {
                // Reports a size of 0 by 0, where the real SDK passes the rendered view's width
                // and height.
                listener.onRenderSuccess(view, 0f, 0f);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        view.removeAllViews();
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
