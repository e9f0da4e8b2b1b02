package com.talsalin.something.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

/**
 * Stand-in for the maker's Xmoss SDK trash-clean state views (shared part): one text line on top
 * and an ad area below; {@link #showAd} puts the native ad's title and text into the ad area and
 * registers it. Shown and hidden with an optional fade.
 */
public class XmossJunkCleanView extends LinearLayout {

    protected final TextView textView;
    protected final FrameLayout adContainer;
    private final TextView adView;

    public XmossJunkCleanView(Context context) {
        this(context, null);
    }

    public XmossJunkCleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setVisibility(GONE);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adContainer = new FrameLayout(context);
        addView(adContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adView = new TextView(context);
        adView.setGravity(Gravity.CENTER);
        adView.setBackgroundColor(Color.LTGRAY);
        adView.setTextColor(Color.DKGRAY);
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public void showAd(NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }
        adView.setText(nativeAd.getTitle() + "\n" + nativeAd.getDescription());
        if (adView.getParent() == null) {
            adContainer.removeAllViews();
            adContainer.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        nativeAd.registerView(adContainer, adView);
    }

    public void show() {
        show(0);
    }

    public void show(long duration) {
        setVisibility(VISIBLE);
        if (duration > 0) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(duration).start();
        } else {
            setAlpha(1f);
        }
    }

    public void hide() {
        hide(0);
    }

    public void hide(long duration) {
        if (duration > 0) {
            animate().alpha(0f).setDuration(duration).withEndAction(() -> setVisibility(GONE)).start();
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animate().cancel();
        super.onDetachedFromWindow();
    }

    protected static boolean visible(View view) {
        return view.getVisibility() == VISIBLE;
    }
}
