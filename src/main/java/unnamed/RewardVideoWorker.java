package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

/** Reward video worker. */
public class RewardVideoWorker extends RewardBiddingLoader {
  public RewardVideoAD rewardVideoAD;

  public boolean loaded = false;
  public boolean showing = false;

  public RewardVideoWorker(
      Context context,
      AdSource adSource,
      PositionConfigBean.PositionConfigItem positionConfig,
      IAdListener adListener,
      AdWorkerParams adWorkerParams,
      String unionPositionId) {
    super(context, adSource, positionConfig, adListener, adWorkerParams, unionPositionId);
  }

  @Override
  public void doShow(Activity activity) {
    if (showing) {
      LogUtils.logw(null, StringDecoder.decode(""));
      return;
    }
    if (rewardVideoAD != null) {
      boolean hasShown = rewardVideoAD.hasShown();
      if (!hasShown) {
        showing = true;
        rewardVideoAD.showAD();
      } else {
        LogUtils.logw(null, StringDecoder.decode(""));
      }
    }
  }

  @Override
  public void finishBidding() {

    RewardVideoADListener rewardVideoADListener =
        new RewardVideoADListener() {
          @Override
          public void onADLoad() {
            LogUtils.logd(
                AD_LOG_TAG,
                RewardVideoWorker.this.toString()
                    + StringDecoder.decode("")
                    + sceneAdId
                    + StringDecoder.decode("")
                    + positionId);
            if (loaded) {
              return;
            }
            loaded = true;
            setEcpmPrice(
                rewardVideoAD.getECPM(), rewardVideoAD.getECPMLevel());
            loadSucceed = true;
            if (adListener != null) {
              adListener.onAdLoaded();
            }
          }

          @Override
          public void onVideoCached() {
            LogUtils.logd(
                AD_LOG_TAG,
                RewardVideoWorker.this.toString()
                    + StringDecoder.decode(""));
          }

          @Override
          public void onADShow() {
            LogUtils.logd(
                AD_LOG_TAG,
                RewardVideoWorker.this.toString()
                    + StringDecoder.decode("")
                    + sceneAdId
                    + StringDecoder.decode("")
                    + positionId);
            if (biddingWon && rewardVideoAD != null) {
              LogUtils.logd(
                  AD_LOG_TAG,
                  StringDecoder.decode("")
                      + getSource().getSourceType()
                      + StringDecoder.decode("")
                      + positionId
                      + StringDecoder.decode("")
                      + winEcpm);
              rewardVideoAD.sendWinNotification(winEcpm);
              sendWinNotify(winEcpm);
            }
            if (adListener != null) {
              adListener.onAdShowed();
            }
          }

          @Override
          public void onADExpose() {
            LogUtils.logd(
                AD_LOG_TAG,
                RewardVideoWorker.this.toString()
                    + StringDecoder.decode("")
                    + sceneAdId
                    + StringDecoder.decode("")
                    + positionId);
          }

          /**
           * Click callback.
           */
          @Override
          public void onADClick() {
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
            if (adListener != null) {
              adListener.onAdClicked();
            }
          }

          @Override
          public void onVideoComplete() {
            LogUtils.logd(
                AD_LOG_TAG,
                RewardVideoWorker.this.toString()
                    + StringDecoder.decode(""));
            if (adListener != null) {
              adListener.onVideoFinish();
            }
          }

          @Override
          public void onADClose() {
            LogUtils.logd(
                AD_LOG_TAG, RewardVideoWorker.this.toString() + StringDecoder.decode(""));
            // Closing ends the incentive.
            if (adListener != null) {
              adListener.onRewardFinish();
              adListener.onAdClosed();
            }
          }

          @Override
          public void onError(AdError adError) {
            LogUtils.logd(
                AD_LOG_TAG,
                RewardVideoWorker.this.toString()
                    + StringDecoder.decode("")
                    + sceneAdId
                    + StringDecoder.decode("")
                    + positionId
                    + StringDecoder.decode("")
                    + (adError == null ? "" : adError.getErrorMsg()));
            if (adError != null) {
              if (!loaded) {
                // Send loss notification.
                sendLossNotify("", 0, 3);
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                loadNext();
              } else {
                showFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                if (adListener != null) {
                  adListener.onAdShowFailed();
                }
              }
            }
          }

          @Override
          public void onReward(Map<String, Object> map) { // reward callback
            LogUtils.logd(
                AD_LOG_TAG, RewardVideoWorker.this.toString() + StringDecoder.decode(""));
            Object rewardValue = map.get(StringDecoder.decode(""));
            LogUtils.logd(AD_LOG_TAG, RewardVideoWorker.this.toString() + rewardValue);
            if (adListener != null) {
              adListener.onStimulateSuccess();
            }
          }
        };

    rewardVideoAD = createRewardVideoAd(application, positionId, rewardVideoADListener, bidId);
    rewardVideoAD.loadAD();
  }

  @Override
  public boolean isVideo() {
    return true;
  }

  @Override
  public boolean isShow() {
    return showing || (rewardVideoAD != null && rewardVideoAD.hasShown());
  }

  @Override
  public boolean isSupportCalculateECPM() {
    return true;
  }

  @Override
  public JSONObject getAdvertisersInformation() throws Throwable {
    Field outerField =
        rewardVideoAD
            .getClass()
            .getSuperclass()
            .getSuperclass()
            .getDeclaredField(StringDecoder.decode(""));
    outerField.setAccessible(true);
    Object outerValue = outerField.get(rewardVideoAD);

    Field innerField = outerValue.getClass().getDeclaredField(StringDecoder.decode(""));
    innerField.setAccessible(true);
    Object innerValue = innerField.get(outerValue);

    Field dataField = innerValue.getClass().getDeclaredField(StringDecoder.decode(""));
    dataField.setAccessible(true);
    Object dataValue = dataField.get(innerValue);

    Method method = dataValue
        .getClass()
        .getSuperclass()
        .getDeclaredMethod(StringDecoder.decode(""));
    return (JSONObject) method.invoke(dataValue);
  }

  @Override
  public void notifyBiddingLoss(String adnId, int price) {
    if (rewardVideoAD != null) {
      LogUtils.logd(
          AD_LOG_TAG,
          StringDecoder.decode("")
              + getSource().getSourceType()
              + StringDecoder.decode("")
              + positionId
              + StringDecoder.decode("")
              + adnId
              + StringDecoder.decode("")
              + price);
      rewardVideoAD.sendLossNotification(price, 1, adnId);
    }
  }
}
