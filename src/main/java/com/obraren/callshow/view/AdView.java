/*
 * Loads a banner ad into this view's container and reports its outcome. showAd stores the hosting
 * activity and starts a load. On success the SDK listener shows the banner and makes the view
 * visible; on failure it reports the failed result. It reports an exposure when the ad is shown,
 * and on a click it reports a close and runs the callback set through setOnClick. init must have
 * found the container before showAd is called, since the container is handed to the ad request.
 */
package com.obraren.callshow.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseView;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import unnamed.AdReporter;
import com.obraren.sceneadsdk.adcore.core.AdWorker;

public class AdView extends BaseView {

    public static final String TAG = AdView.class.getSimpleName();

    public static final int REQUEST_CODE = 1;

    public AdWorker adWorker ;
    public FrameLayout bannerContainer;
    public Activity activity;

    public ImageView adImage ;
    public Button actionButton;


    public Runnable closeCallback;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        bannerContainer = findViewById(R.id.dialog_ad);
    }

    /**
     * The runnable runs only when the ad is clicked, after the close report, and it may stay null.
     */
    public void setOnClick(Runnable runnable){
        closeCallback = runnable;
    }

    public void showAd(Activity activity){
        this.activity = activity;
        loadAd();
    }


    private void loadAd(){
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(bannerContainer);
        // The worker is stored in the field before load() runs, so the onAdLoaded callback can
        // call showBanner on it.
        adWorker = new AdWorker(activity,new SceneAdRequest("191"), params, new SimpleAdListener() {

            @Override
            public void onAdClicked() {
                // A click takes the same path as closing: a close report followed by the callback.
                notifyClosed();
            }

            @Override
            public void onAdFailed(String message) {//拉取广告失败
                super.onAdFailed(message);
                Log.i("SuccessfulSetupDialog", "onAdFailed");
                setCSAppSceneAdResult(false);
            }

            @Override
            public void onAdLoaded() {//广告拉取成功，去展示广告
                super.onAdLoaded();
                Log.i("SuccessfulSetupDialog", "onAdLoaded");
                adWorker.showBanner(activity);
                // The view turns visible only after a successful load, so a failed load leaves its
                // visibility unchanged.
                setVisibility(VISIBLE);
                setCSAppSceneAdResult(true);
            }

            @Override
            public void onAdShowed() {//广告开始展示，上报广告曝光。
                super.onAdShowed();
                Log.i("SuccessfulSetupDialog", "onAdShowed");
                reportShowEvent();
            }

        });
        adWorker.load();
    }


    private void notifyClosed() {
        AdReporter.reportClosed("", 2, 0, "191", 9, "");
        if (closeCallback != null) {
            closeCallback.run();
        }
    }


    /**
     * 上报广告展示
     */
    private void reportShowEvent() {
        AdReporter.reportShow("", 2, 0, "191", 9, "");
    }

    /**
     * 广告展示结果上报
     */
    private void setCSAppSceneAdResult(boolean isSuccess) {
        AdReporter.reportResult(8, "\u901a\u8bdd\u7ed3\u675f\u9875", "",
                "YOUR_AD_CODE_ID", isSuccess ? 1 : 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_callended_ad;
    }


}
