package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's ad SDK: a self-rendered (native) ad. The app draws title, text and
 * image itself, then calls {@link #registerView} so the ad counts its exposure (onAdShowed) and
 * its clicks (onAdClicked). {@code T} is the ad network's own ad object.
 */
public abstract class NativeAd<T> {

    protected T mNativeAdObj;
    protected List<String> mImageUrlList = new ArrayList<>();
    protected IAdListener mAdListener;
    private boolean registered;

    public NativeAd(T nativeAdObj, IAdListener adListener) {
        this.mNativeAdObj = nativeAdObj;
        this.mAdListener = adListener;
    }

    public T getNativeAdObj() {
        return mNativeAdObj;
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrlList();

    public abstract String getBtnText();

    /** Drawable resource of the ad-source tag (0: none). */
    public abstract int getAdTag();

    public String getAdTagUrl() {
        return null;
    }

    public abstract String getSource();

    public abstract String getSourceType();

    public abstract boolean isIsApp();

    public View getAdvancedView() {
        return null;
    }

    /**
     * Binds the ad to the app's views: {@code container} is the ad's root view, {@code clickView}
     * the view whose clicks count as ad clicks.
     */
    public void registerView(ViewGroup container, View clickView) {
        if (container == null || clickView == null) {
            return;
        }
        doRegister(container, clickView);
        registered = true;
    }

    public abstract void doRegister(ViewGroup container, View clickView);

    public void doRegister(ViewGroup container, List<View> clickViews) {
        for (View view : clickViews) {
            doRegister(container, view);
        }
    }

    public void unRegisterView() {
        registered = false;
    }

    public boolean isRegistered() {
        return registered;
    }

    protected void notifyAdClick() {
        if (mAdListener != null) {
            mAdListener.onAdClicked();
        }
    }

    protected void notifyAdShow() {
        if (mAdListener != null) {
            mAdListener.onAdShowed();
        }
    }
}
