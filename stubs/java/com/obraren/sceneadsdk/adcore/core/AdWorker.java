package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.bean.AdInfo;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the maker's ad SDK worker: the one entry the app asks for an ad through (banner,
 * native, splash, reward video, full-screen and interstitial). No ad network is reached.
 *
 * <p>{@link #load()} answers on the main looper: {@code onAdLoaded} with a plain placeholder ad,
 * or {@code onAdFailed} while {@link #sLoadFails} is on. {@link #show(Activity)} puts a
 * placeholder view ("广告" on a solid background) into the banner container of the {@link
 * AdWorkerParams} and calls {@code onAdShowed}; a splash position ({@link #SPLASH_POSITIONS})
 * then closes after {@link #sSplashMillis}. Without a container it runs the video path: a
 * full-screen placeholder dialog, {@code onAdShowed}, after {@link #sVideoMillis} {@code
 * onVideoFinish}, {@code onRewardFinish}, {@code onStimulateSuccess}, then {@code onAdClosed}.
 * Shows and clicks are also handed to the app's third-party statistics as ad_show / ad_click.
 */
public class AdWorker {

    /** The stand-in's switch for the error paths: while on, every load answers onAdFailed. */
    public static volatile boolean sLoadFails = false;
    /** Stands for the server's position config: positions whose container ad is a splash. */
    public static final Set<String> SPLASH_POSITIONS = new HashSet<>();
    /** How long a splash stays before it closes. */
    public static long sSplashMillis = 3000L;
    /** How long the stand-in video plays. */
    public static long sVideoMillis = 1000L;

    static {
        SPLASH_POSITIONS.add("20");
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private IAdListener listener;
    private NativeAd<?> nativeAd;
    private AdInfo adInfo;
    private boolean loaded;
    private boolean destroyed;
    private View placeholder;
    private Dialog videoDialog;

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.context = context;
        this.request = request;
        this.params = params != null ? params : new AdWorkerParams();
        this.listener = listener;
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    public AdWorker(Context context, SceneAdRequest request) {
        this(context, request, null, null);
    }

    public void setAdListener(IAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        MAIN.post(() -> {
            if (destroyed) {
                return;
            }
            if (sLoadFails) {
                loaded = false;
                if (listener != null) {
                    listener.onAdFailed("no ad filled for position " + getPositionId());
                }
                return;
            }
            loaded = true;
            adInfo = new AdInfo(getPositionId(), 0);
            nativeAd = new StandInNativeAd(this, listener);
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public void loadAd() {
        load();
    }

    public void show(Activity activity) {
        MAIN.post(() -> doShow(activity));
    }

    public void showAd(Activity activity) {
        show(activity);
    }

    public void showBanner(Activity activity) {
        show(activity);
    }

    private void doShow(Activity activity) {
        if (destroyed) {
            return;
        }
        if (!loaded || activity == null || activity.isFinishing()) {
            if (listener != null) {
                listener.onAdShowFailed();
            }
            return;
        }
        ViewGroup container = params.getBannerContainer();
        if (container != null) {
            showInContainer(container);
        } else {
            showVideo(activity);
        }
    }

    private void showInContainer(ViewGroup container) {
        boolean splash = SPLASH_POSITIONS.contains(getPositionId());
        TextView view = placeholderView(container.getContext());
        int height = splash ? ViewGroup.LayoutParams.MATCH_PARENT : dp(container.getContext(), 60);
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        container.setVisibility(View.VISIBLE);
        placeholder = view;
        shown();
        if (splash) {
            MAIN.postDelayed(this::close, sSplashMillis);
        }
    }

    private void showVideo(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(placeholderView(activity));
        dialog.setCancelable(false);
        dialog.show();
        videoDialog = dialog;
        shown();
        MAIN.postDelayed(() -> {
            if (destroyed || videoDialog == null) {
                return;
            }
            if (listener != null) {
                listener.onVideoFinish();
                listener.onRewardFinish();
                listener.onStimulateSuccess();
            }
            MAIN.post(this::close);
        }, sVideoMillis);
    }

    private TextView placeholderView(Context ctx) {
        TextView view = new TextView(ctx);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setOnClickListener(v -> {
            reportEvent("ad_click");
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        return view;
    }

    private void shown() {
        reportEvent("ad_show");
        if (listener != null) {
            listener.onAdShowed();
        }
    }

    private void close() {
        if (destroyed) {
            return;
        }
        if (videoDialog != null) {
            videoDialog.dismiss();
            videoDialog = null;
        }
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    /** Hands an ad event to the app's third-party statistics (see SceneAdParams). */
    void reportEvent(String eventCode) {
        JSONObject data = new JSONObject();
        try {
            data.put("position_id", getPositionId());
        } catch (JSONException ignored) {
        }
        SceneAdSdk.uploadThirdPartyEvent(eventCode, data);
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        if (videoDialog != null) {
            videoDialog.dismiss();
            videoDialog = null;
        }
        if (placeholder != null && placeholder.getParent() instanceof ViewGroup) {
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
        }
        placeholder = null;
        nativeAd = null;
    }

    public boolean isReady() {
        return loaded && !destroyed;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public NativeAd<?> getNativeAd() {
        return nativeAd;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public String getPositionId() {
        return request != null ? request.getAdProductId() : null;
    }

    public String getAdId() {
        return getPositionId();
    }

    public Context getContext() {
        return context;
    }

    private static int dp(Context ctx, int dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }
}
