/*
 * Loads, shows and bids a GDT unified interstitial ad on top of RewardBiddingLoader. finishBidding
 * is the entry point: it needs an activity, builds one listener, creates the UnifiedInterstitialAD
 * (with a bid id when one is set) and starts a full-screen load. The listener callbacks then drive
 * the worker's inherited state: onADReceive stores the eCPM and marks the load as succeeded,
 * onNoAD moves on to the next source, and onADExposure sends the win notice. doShow, onBidResult,
 * destroy and getAdvertisersInformation all act on the same unifiedInterstitialAd field, which
 * stays null until finishBidding creates it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 广点通插屏广告加载器
 */
public class GdtInterstitialAdWorker extends RewardBiddingLoader {

    /**
     * Null until finishBidding creates it, so doShow, onBidResult and destroy do nothing before
     * then.
     */
    public UnifiedInterstitialAD unifiedInterstitialAd;

    /**
     * @param context      上下文
     * @param adSource     广告源
     * @param positionCfg  广告配置
     * @param adListener   广告监听
     * @param workerParams 广告事件需要参数
     */
    public GdtInterstitialAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionCfg, IAdListener adListener, AdWorkerParams workerParams, String sceneAdId) {
        super(context, adSource, positionCfg, adListener, workerParams, sceneAdId);
    }
    // 竞价结果回调通知
    @Override
    public void onBidResult(String bidId, int ecpm) {
        // Reports a lost auction to the GDT ad with the given eCPM, the fixed reason argument 1
        // and the bid id; if no ad has been created yet, the result is dropped without logging.
        if (unifiedInterstitialAd != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId + StringDecoder.decode("") + bidId + StringDecoder.decode("") + ecpm);
            unifiedInterstitialAd.sendLossNotification(ecpm, 1, bidId);
        }
    }

    @Override
    public void doShow(final Activity activity) {
        // 调用广告，设置展示页面
        if (unifiedInterstitialAd != null) {
            // Showing requires the ad created by finishBidding; the activity passed here hosts the
            // full-screen ad and may differ from the one used when loading.
            unifiedInterstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    public void finishBidding() {
        // Without an activity the GDT ad cannot be constructed, so the worker fails fast. It moves
        // to the next source before recording the failure, and it also shows a toast naming the
        // scene ad id when the SDK params report debug.
        if (this.activity == null) {
            String msg = StringDecoder.decode("");
            LogUtils.logi(AD_LOG_TAG, msg);
            loadNext();

            this.loadFailStat(msg);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {

            //广告被点击。
            @Override
            public void onADClicked() {
                LogUtils.logi(null, StringDecoder.decode(""));
                // Every listener accessor below returns the same adListener, so the null check and
                // the call always refer to one object.
                if (getClickListener(GdtInterstitialAdWorker.this) != null) {
                    getClickCallbackListener(GdtInterstitialAdWorker.this).onAdClicked();
                }
            }

            /**
             * 广告关闭。
             * 
             */
            @Override
            public void onADClosed() {
                LogUtils.logi(null, StringDecoder.decode(""));
                if (getClosedListener(GdtInterstitialAdWorker.this) != null) {
                    // onRewardFinish is delivered before onAdClosed, and both go to the same
                    // adListener.
                    getRewardListener(GdtInterstitialAdWorker.this).onRewardFinish();
                    getCloseListener(GdtInterstitialAdWorker.this).onAdClosed();
                }
            }

            /**
             * 广告曝光。
             * 
             */
            @Override
            public void onADExposure() {
                LogUtils.logi(null, StringDecoder.decode(""));
                // Only a worker that won bidding reports the win, and it does so at exposure time
                // rather than on load; winEcpm goes both to the GDT ad and to the inherited
                // sendWinNotify.
                if (biddingWon && getUnifiedInterstitialAd(GdtInterstitialAdWorker.this) != null) {
                    LogUtils.logd(getAdLogTag(GdtInterstitialAdWorker.this), StringDecoder.decode("")
                            + getSource().getSourceType() + StringDecoder.decode("") + getPositionId(GdtInterstitialAdWorker.this) + StringDecoder.decode("") + winEcpm);
                    getUnifiedInterstitialAd(GdtInterstitialAdWorker.this).sendWinNotification(winEcpm);
                    sendWinNotify(winEcpm);
                }
                // The show callback fires on every exposure, whether or not this worker won a bid.
                if (getExposureListener(GdtInterstitialAdWorker.this) != null) {
                    getShowListener(GdtInterstitialAdWorker.this).onAdShowed();
                }
            }

            /**
             * 插屏页面打展示。
             * 
             */
            @Override
            public void onADOpened() {
                LogUtils.logi(null, StringDecoder.decode(""));
            }

            /**
             *  插屏广告加载完毕。
             * 
             */
            @Override
            public void onADReceive() {
                LogUtils.logi(null, StringDecoder.decode(""));
                // The eCPM and its level are passed to setEcpmPrice before loadSucceed is set and
                // before listeners are told, so anything reacting to onAdLoaded runs after the
                // price was stored.
                setEcpmPrice(unifiedInterstitialAd.getECPM(), unifiedInterstitialAd.getECPMLevel());
                // 设置为准备就绪
                setLoadSucceed(GdtInterstitialAdWorker.this, true);

                if (getLoadedListener(GdtInterstitialAdWorker.this) != null) {
                    getLoadedCallbackListener(GdtInterstitialAdWorker.this).onAdLoaded();
                }
                // The media listener is attached only after a successful receive. All of its
                // callbacks only log, except onVideoComplete, which forwards onVideoFinish.
                unifiedInterstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {

                    /**
                     * 视频播放完成回调。
                     * 
                     */
                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                        if (getVideoListener(GdtInterstitialAdWorker.this) != null) {
                            getVideoFinishListener(GdtInterstitialAdWorker.this).onVideoFinish();
                        }
                    }

                    /**
                     * 视频物料播放出现错误时。
                     * 
                     * @param adError
                     */
                    @Override
                    public void onVideoError(AdError adError) {
                        String msg = "";
                        // adError may be null here; msg then stays blank and no code or message is
                        // logged.
                        if (adError != null) {
                            msg = StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode();
                        }
                        LogUtils.logi(null, StringDecoder.decode("") + msg);
                    }

                    /**
                     * 视频拉取资源初始化时 会回调。
                     * 
                     */
                    @Override
                    public void onVideoInit() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    /**
                     * 视频进入加载状态。
                     * 
                     */
                    @Override
                    public void onVideoLoading() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    /**
                     * 视频素材加载完成，可以观看。
                     * 
                     * @param duration
                     */
                    @Override
                    public void onVideoReady(long duration) {
                        LogUtils.logi(null, StringDecoder.decode("") + duration);
                    }

                    /**
                     * 视频页面被打开。
                     * 
                     */
                    @Override
                    public void onVideoPageOpen() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    /**
                     * 视频播放页面被关闭。
                     * 
                     */
                    @Override
                    public void onVideoPageClose() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    /**
                     * 视频开始播放。
                     * 
                     */
                    @Override
                    public void onVideoStart() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    /**
                     * 视频暂停。
                     * 
                     */
                    @Override
                    public void onVideoPause() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }
                });

            }

            /**
             * 离开应用时发起的回调。
             * 
             */
            @Override
            public void onADLeftApplication() {

            }

            /**
             * 广告加载出错。
             * 
             * @param adError
             */
            @Override
            public void onNoAD(AdError adError) {
                // A failed load first reports a loss with the fixed arguments shown. It then moves
                // to the next source and records the error code and message as the failure reason.
                sendLossNotify("", 0, 3);
                LogUtils.logi(null, StringDecoder.decode("") + adError.getErrorMsg());
                loadNextAd(GdtInterstitialAdWorker.this);
                reportLoadFail(GdtInterstitialAdWorker.this, adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            /**
             *  缓存完成。
             * 
             */
            @Override
            public void onVideoCached() {
                LogUtils.logi(null, StringDecoder.decode(""));
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        };

        // A null or empty bidId selects the plain constructor; otherwise the bid id is passed
        // along with a null fourth argument.
        if (TextUtils.isEmpty(bidId)) {
            unifiedInterstitialAd = new UnifiedInterstitialAD(activity, positionId, listener);
        } else {
            unifiedInterstitialAd = new UnifiedInterstitialAD(activity, positionId, listener, null, bidId);
        }
        // Loading is asynchronous: results arrive through the listener built above, not as a
        // return value.
        unifiedInterstitialAd.loadFullScreenAD();
    }

    /**
     * Static bridges that let the anonymous listeners reach the worker's inherited members; each
     * one just forwards a call or reads or writes a field.
     */
    public static void loadNextAd(GdtInterstitialAdWorker adWorker) {
        adWorker.loadNext();
    }

    public static void reportLoadFail(GdtInterstitialAdWorker adWorker, String reason) {
        adWorker.loadFailStat(reason);
    }

    public static String getAdLogTag(GdtInterstitialAdWorker adWorker) {
        return adWorker.AD_LOG_TAG;
    }

    public static String getPositionId(GdtInterstitialAdWorker adWorker) {
        return adWorker.positionId;
    }

    public static IAdListener getLoadedListener(GdtInterstitialAdWorker adWorker) {
        return adWorker.adListener;
    }

    public static IAdListener getLoadedCallbackListener(GdtInterstitialAdWorker adWorker) {
        return adWorker.adListener;
    }

    /**
     * Sets the inherited loadSucceed flag and returns the same value.
     */
    public static boolean setLoadSucceed(GdtInterstitialAdWorker adWorker, boolean isLoaded) {
        adWorker.loadSucceed = isLoaded;
        return isLoaded;
    }

    public static IAdListener getVideoListener(GdtInterstitialAdWorker adWorker) {
        return adWorker.adListener;
    }

    public static IAdListener getVideoFinishListener(GdtInterstitialAdWorker adWorker) {
        return adWorker.adListener;
    }

    public static IAdListener getClickListener(GdtInterstitialAdWorker adWorker) {
        return adWorker.adListener;
    }

    public static IAdListener getClickCallbackListener(GdtInterstitialAdWorker adWorker) {
        return adWorker.adListener;
    }

    public static IAdListener getClosedListener(GdtInterstitialAdWorker adWorker) {
        return adWorker.adListener;
    }

    public static IAdListener getRewardListener(GdtInterstitialAdWorker adWorker) {
        return adWorker.adListener;
    }

    public static IAdListener getCloseListener(GdtInterstitialAdWorker adWorker) {
        return adWorker.adListener;
    }

    public static IAdListener getShowListener(GdtInterstitialAdWorker adWorker) {
        return adWorker.adListener;
    }

    public static IAdListener getExposureListener(GdtInterstitialAdWorker adWorker) {
        return adWorker.adListener;
    }

    public static UnifiedInterstitialAD getUnifiedInterstitialAd(GdtInterstitialAdWorker adWorker) {
        return adWorker.unifiedInterstitialAd;
    }

    @Override
    public boolean isVideo() {
        // Reports this interstitial as a video ad, whatever material was actually loaded.
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Declares that this source supplies an eCPM, which onADReceive reads from the GDT ad.
        return true;
    }

    @Override
    public void destroy() {
        // The parent is cleaned up first; the GDT ad is destroyed only if finishBidding created
        // it.
        super.destroy();
        if (unifiedInterstitialAd != null) {
            unifiedInterstitialAd.destroy();
        }
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // 通过反射逐层读取广告对象内部的信息

        Field field = unifiedInterstitialAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        Object innerAd = field.get(unifiedInterstitialAd);

        field = innerAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        Object adImpl = field.get(innerAd);

        field = adImpl.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        // A private boolean on the inner implementation chooses which of two field paths leads to
        // the object holding the information; each path goes two fields deep.
        boolean primary = (boolean) field.get(adImpl);
        Object infoSource;
        if (primary) {

            field = adImpl.getClass().getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            Object holder = field.get(adImpl);

            field = holder.getClass().getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            infoSource = field.get(holder);

        } else {
            field = adImpl.getClass().getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            Object holder = field.get(adImpl);

            field = holder.getClass().getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            infoSource = field.get(holder);
        }
        // Either path can end in null, in which case no information is returned.
        if (infoSource == null) {
            return null;
        }

        String className = infoSource.getClass().getName();
        // The info object's class name decides where the no-argument getter is declared: on its
        // own class when the name contains the decoded marker, otherwise on its direct superclass.
        // In both cases the result is cast to JSONObject.
        if (className.contains(StringDecoder.decode(""))) {
            Method method = infoSource.getClass().getDeclaredMethod(StringDecoder.decode(""));
            JSONObject adInfo = (JSONObject) method.invoke(infoSource);
            return adInfo;
        } else {
            Method method = infoSource.getClass().getSuperclass().getDeclaredMethod(StringDecoder.decode(""));
            JSONObject adInfo = (JSONObject) method.invoke(infoSource);
            return adInfo;
        }
    }
}
