/*
 * Loads one reward video from the TTAdNative SDK for the slot built by createAdSlot. On success it
 * keeps the ad, reports its eCPM from the media extra info, and wires an interaction listener that
 * forwards playback events to the IAdListener. On a load error it logs, moves on with loadNext and
 * records the failure. doShow plays the stored ad in a given activity, and
 * getAdvertisersInformation reads extra data from inside the stored ad by reflection, so both need
 * a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 穿山甲 激励视频广告实现类
 */
public class RewardVideoAdWorker2 extends SlotAdLoader {

    /**
     * Built once per successful load and kept so that doShow can attach it again right before
     * playback.
     */
    public TTRewardVideoAd.RewardAdInteractionListener mInteractionListener;
    /**
     * Null until the SDK delivers an ad; doShow does nothing while it is null.
     */
    public TTRewardVideoAd mNativeRewardVideoAd;

    public RewardVideoAdWorker2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionName) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionName);
    }

    /**
     * 加载激励视频广告
     */
    @Override
    public void loadAfterInit() {
        getTTAdNative().loadRewardVideoAd(createAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.loge(AD_LOG_TAG, RewardVideoAdWorker2.this.toString() + StringCodec.decode("") + sceneAdId + StringCodec.decode("") + positionId + StringCodec.decode("") + i + StringCodec.decode("") + s);

                // The next source is requested before the failure stat is recorded, and the SDK
                // code and message both go into the reason.
                loadNext();
                loadFailStat(i + StringCodec.decode("") + s);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                LogUtils.logi(AD_LOG_TAG, RewardVideoAdWorker2.this.toString() + StringCodec.decode("") + sceneAdId + StringCodec.decode("") + positionId);
                mNativeRewardVideoAd = ttRewardVideoAd;

                reportEcpm(mNativeRewardVideoAd.getMediaExtraInfo());

                mNativeRewardVideoAd.setDownloadListener(new AdDownloadListener(RewardVideoAdWorker2.this));

                // Each callback below skips the caller when adListener is null, but its logging
                // and float-tip handling still run.
                mInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringCodec.decode("") + sceneAdId + StringCodec.decode("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Shows the video tips from params, or an empty string when params is
                        // null; onVideoError and onVideoComplete hide the tip again.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, StringCodec.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, RewardVideoAdWorker2.this.toString() + StringCodec.decode(""));
                        // Reports the reward as finished and then the close, in that order,
                        // whether or not onRewardVerify saw a verified reward.
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        LogUtils.logi(AD_LOG_TAG, RewardVideoAdWorker2.this.toString() + StringCodec.decode("") + sceneAdId + StringCodec.decode("") + positionId);
                        VideoAdFloatController.getIns(application).hideTip();
                        showFailStat(StringCodec.decode(""));
                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        LogUtils.logi(AD_LOG_TAG, StringCodec.decode(""));
                        // Only a verified reward reaches onStimulateSuccess; the amount, name and
                        // error fields are not used.
                        if (adListener != null && rewardVerify) {
                            adListener.onStimulateSuccess();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, RewardVideoAdWorker2.this.toString() + StringCodec.decode(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        VideoAdFloatController.getIns(application).hideTip();
                    }
                };
                // Attached before onAdLoaded fires, so by the time the caller hears of the load
                // the ad is ready for doShow.
                mNativeRewardVideoAd.setRewardAdInteractionListener(mInteractionListener);

                // 回调成功状态
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
            // Both cache callbacks do nothing; success is signalled only from onRewardVideoAdLoad.
            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }
        });

    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public void doShow(final Activity activity) {
        // Returns silently when no ad has loaded or no activity is given, so no listener event
        // fires for that call.
        if (mNativeRewardVideoAd == null || activity == null) {
            return;
        }

        mNativeRewardVideoAd.setRewardAdInteractionListener(mInteractionListener);

        //播放广告
        mNativeRewardVideoAd.showRewardVideoAd(activity);
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // 通过反射来获取广告主信息
        Class<?> ttRdClz = mNativeRewardVideoAd.getClass();
        // Reads a declared field of the ad's runtime class, opens its access, then calls a
        // declared no-argument method on that field's value and casts the result to JSONObject. A
        // missing member, a null field value or a result of another type surfaces to the caller as
        // a Throwable.
        Field adField = ttRdClz.getDeclaredField(StringCodec.decode(""));
        adField.setAccessible(true);
        Object ad = adField.get(mNativeRewardVideoAd);
        Class<?> ttMtClz = ad.getClass();
        Method getMediaExtraInfoMethod = ttMtClz.getDeclaredMethod(StringCodec.decode(""));

        return (JSONObject) getMediaExtraInfoMethod.invoke(ad);
    }
}
