/*
 * Base class for reward-video loaders that can take part in a server-side first-price auction when
 * property is 5 and the configured bid type is FIRST. loadAfterInit requests a bid using the ad
 * SDK's buyer id. On the main thread it turns the first bid of the first seat into bidId,
 * ecpmPrice and win/loss URLs, then hands off to the subclass's finishBidding, or records a
 * failure and moves to the next loader. compareGroupAdLoaderEcpm, biddingECPMWin and
 * biddingECPMLoss settle the auction against other loaders. sendWinNotify and sendLossNotify fill
 * the returned URLs and request them. The class also builds reward video ads with server-side
 * verification and wraps renderers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.IInteractionAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.gdtcore.GDTSource;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.json.JSONObject;

public abstract class RewardBiddingLoader extends AdLoader {
    /**
     * Tokens inside the win and loss URLs that are replaced by a price, a competing ad id, and a
     * reason code.
     */
    public final static String indexPlaceholder = StringLookup.getString("");
    public final static String adNamePlaceholder = StringLookup.getString("");
    public final static String countPlaceholder = StringLookup.getString("");

    /**
     * Read once when the loader is constructed, so a later config change does not affect an
     * existing loader.
     */
    public final int biddingMode = AdConfigManager.getInstance().getBidType();
    public String bidId;
    /**
     * Bid price after the division by 100. It stays null until a bid is applied, and also when the
     * price string fails to parse.
     */
    public Double ecpmPrice;

    public String winUrl;
    public String lossUrl;

    public boolean biddingWon;
    public int winEcpm;
    /**
     * Set by compareGroupAdLoaderEcpm. When present, applyBidResult re-runs the comparison against
     * it.
     */
    public AdLoader higherEcpmLoader;
    public Activity activity;

    public RewardBiddingLoader(Context context, AdSource adSource,
                               PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        // Falls back to the top activity when the context does not resolve to an Activity.
        // isSupportCache depends on finding one.
        activity = ActivityUtils.getActivityByContext(context);
        if(activity == null){
            activity = ActivityUtils.getTopActivity();
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceTypeResolver.resolve(this);
    }

    @Override
    public boolean isSupportCache() {
        return activity != null;
    }

    /**
     * Used on every path that makes no bid request. It clears earlier bid values so a stale price
     * cannot carry over, then lets the subclass load right away.
     */
    private void resetBidState(){
        bidId = null;
        ecpmPrice = null;
        finishBidding();
    }
    
    @Override
    public void loadAfterInit() {
        // Only property 5 together with FIRST mode sends a bid request. Every other combination
        // goes straight to resetBidState.
        if (property == 5) {
            if (biddingMode == BiddingMode.FIRST) {
                String deviceId = GDTAdSdk.getGDTAdManger().getBuyerId();
                AdInfoRequest.getInstance().requestAdInfo(getAppId2(), positionId, deviceId, new ResultCallback4<BidResponse>() {
                    // Runs on the main thread and ignores a loader that has already timed out.
                    // Otherwise it moves to the next loader, records the code and message, and
                    // sends a loss notice with reason 4. That notice is a no-op while lossUrl is
                    // still null.
                    private void reportFailure(final String code, final String msg) {
                        ThreadHelper.postToMain(() -> {
                            if(isTimedOut(RewardBiddingLoader.this)){
                                return;
                            }

                            loadNextAd(RewardBiddingLoader.this);
                            reportLoadFailure(RewardBiddingLoader.this, code + StringLookup.getString("") + msg);
                            sendLossNotify("", 0, 4);
                        });
                    }

                    @Override
                    public void onSuccess(final BidResponse result) {
                        ThreadHelper.postToMain(() -> {
                            if(isTimeOut){
                                return;
                            }

                            // Only the first seat and its first bid are read. A missing seat list,
                            // bid list or price falls through to reportFailure with result.nbr as
                            // the code. A price of "1250" becomes 12.5. An unparseable price
                            // leaves ecpmPrice null, but the bid is still applied.
                            String bidId = result.token;
                            List<BidResponse.SeatBid> seatBidList = result.seatBid;
                            if (seatBidList != null && !seatBidList.isEmpty()) {
                                BidResponse.SeatBid seatBid = seatBidList.get(0);
                                List<BidResponse.SeatBid.Bid> bids = seatBid.bids;
                                if (bids != null && !bids.isEmpty()) {
                                    BidResponse.SeatBid.Bid bid = bids.get(0);
                                    String price = bid.price;
                                    if (price != null) {
                                        Double ecpmPrice = null;
                                        try {
                                            //分转元为单位
                                            ecpmPrice = Double.parseDouble(price) / 100;
                                        } catch (Exception e) { }
                                        applyBidResultOf(RewardBiddingLoader.this, bidId, ecpmPrice, bid.nurl, bid.lurl);
                                        return;
                                    }
                                }
                            }

                            reportFailure(result.nbr, StringLookup.getString(""));
                        });
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failed bid request is reported with the fixed code 504.
                        reportFailure(String.valueOf(504), msg);
                    }
                });
            } else {
                resetBidState();
            }
        } else {
            resetBidState();
        }
    }

    public static void applyBidResultOf(RewardBiddingLoader rewardBiddingLoader, String bidId, Double ecpmPrice, String nurl, String lurl) {
        rewardBiddingLoader.applyBidResult(bidId, ecpmPrice, nurl, lurl);
    }

    /**
     * The order of steps matters. The bid is stored and published as the source price first, then
     * compared with a remembered competitor. That comparison may mark the loader as lost and set
     * biddingS2SFailed. finishBidding runs only if the comparison did not mark a failure, so a
     * lost bid never continues loading.
     */
    private void applyBidResult(String bidId, Double ecpmPrice, String nurl, String lurl) {
        this.bidId = bidId;
        this.ecpmPrice = ecpmPrice;

        this.winUrl = nurl;
        this.lossUrl = lurl;

        setCurADSourceEcpmPrice(this.ecpmPrice);

        if (higherEcpmLoader != null) {
            compareGroupAdLoaderEcpm(higherEcpmLoader);
        }

        if (!biddingS2SFailed) {
            finishBidding();
        }
    }

    /**
     * Subclasses start the real ad load here. It is called after a bid is applied, and also
     * directly when no bid request is made.
     */
    public abstract void finishBidding();

    @Override
    public void biddingECPMLoss(AdLoader loader) {
        super.biddingECPMLoss(loader);
        if (property == 5) {
            double ecpm = loader.getEcpmByProperty();
            // The competitor's price plus the configured loss offset, truncated to a whole unit,
            // then multiplied by 100. For example, 12.7 + 0.5 = 13.2, which truncates to 13 and
            // gives 1300. The fractional part is dropped before the multiply, so the result is
            // always a multiple of 100.
            int smecpmInInt = toCentsRounded(ecpm);
            LogUtils.logd(AD_LOG_TAG, StringLookup.getString("") + getSource().getSourceType() + StringLookup.getString("") + smecpmInInt);
            // The winner's source type is mapped to an id, which is passed to the subclass and to
            // the loss URL with reason code 1.
            onBidResult(EcpmTypeMapper.map(loader.getSource().getSourceType()), smecpmInInt);
            sendLossNotify(EcpmTypeMapper.map(loader.getSource().getSourceType()), smecpmInInt, 1);
        }
    }

    public abstract void onBidResult(String adId, int ecpm);

    @Override
    public void biddingECPMWin(AdLoader loader) {
        super.biddingECPMWin(loader);
        if (property == 5) {
            biddingWon = true;
            // With no competing loader, the value passed in is 0, so winEcpm comes only from the
            // configured win offset: truncated, then multiplied by 100.
            if (loader == null) {
                winEcpm = toBiddingCents(0);
            } else {
                double ecpm = loader.getEcpmByProperty();
                winEcpm = toBiddingCents(ecpm);
            }
            LogUtils.logd(AD_LOG_TAG, StringLookup.getString("") + getSource().getSourceType() + StringLookup.getString("") + winEcpm);
        }
    }

    @Override
    public void setAdvertisersEvent() {
        // The ext field holds a JSON string and is parsed as a nested object. Any Throwable is
        // caught and logged. The finally block applies whatever advertisersEvent holds at that
        // point, so if it was created but only partly filled before a failure, the missing keys
        // are written as null.
        JSONObject advertisersEvent = null;
        try {
            JSONObject advertisersInformation = (JSONObject) getAdvertisersInformation();
            if (advertisersInformation != null) {
                advertisersEvent = new JSONObject();
                advertisersEvent.put(StringLookup.getString(""), advertisersInformation.optString(StringLookup.getString(""), null));
                advertisersEvent.put(StringLookup.getString(""), advertisersInformation.optString(StringLookup.getString(""), null));
                advertisersEvent.put(StringLookup.getString(""), advertisersInformation.optString(StringLookup.getString(""), null));
                JSONObject extInformation = new JSONObject(advertisersInformation.optString(StringLookup.getString(""), StringLookup.getString("")));
                advertisersEvent.put(StringLookup.getString(""), extInformation.optString(StringLookup.getString(""), null));
                advertisersEvent.put(StringLookup.getString(""), extInformation.optString(StringLookup.getString(""), null));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.loge(null, StringLookup.getString(""));
        } finally {
            if (advertisersEvent != null) {
                mStatisticsAdBean.setAdAppName(advertisersEvent.optString(StringLookup.getString(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(advertisersEvent.optString(StringLookup.getString(""), null));
                mStatisticsAdBean.setAdAppPackageName(advertisersEvent.optString(StringLookup.getString(""), null));
                mStatisticsAdBean.setAdDesc(advertisersEvent.optString(StringLookup.getString(""), null));
                mStatisticsAdBean.setAdTitle(advertisersEvent.optString(StringLookup.getString(""), null));
            }
        }
    }

    /**
     * There are three sources for the price. In FIRST mode the stored bid price is used, and
     * nothing happens if it is null. Other bidding modes take sBidding in hundredths, with -1
     * meaning absent: for example, 1250 becomes 12.5. Outside property 5, priceStr is parsed, and
     * a null or malformed string is swallowed.
     */
    public void setEcpmPrice(int sBidding, String priceStr) {
        if (property == 5) {
            if (biddingMode == BiddingMode.FIRST) {
                if (ecpmPrice != null) {
                    setCurADSourceEcpmPrice(ecpmPrice);
                }
            } else {
                if (sBidding != -1) {
                    double ecpm = sBidding / 100.0;

                    setCurADSourceEcpmPrice(ecpm);
                }
            }
        } else {
            try {
                double ecpm = Double.valueOf(priceStr);
                setCurADSourceEcpmPrice(ecpm);
            } catch (Exception ignored) {
                //缺少ecpm有可能抛异常，防止意外。
            }
        }
    }

    private int toCentsRounded(double ecpm) {
        BigDecimal lossPrice = AdConfigManager.getInstance().getLossPrice();
        int smEcpm = BigDecimal.valueOf(ecpm)
            .add(lossPrice)
            .setScale(0, RoundingMode.DOWN)
            .multiply(BigDecimal.valueOf(100))
            .intValue();
        return smEcpm;
    }

    private int toBiddingCents(double ecpm) {
        // Same arithmetic as toCentsRounded, but with the configured win offset added instead of
        // the loss offset.
        BigDecimal winPrice = AdConfigManager.getInstance().getWinPrice();
        int smEcpm = BigDecimal.valueOf(ecpm)
                .add(winPrice)
                .setScale(0, RoundingMode.DOWN)
                .multiply(BigDecimal.valueOf(100))
                .intValue();
        return smEcpm;
    }

    @Override
    public void compareGroupAdLoaderEcpm(AdLoader loader) {
        // A loader is never compared with itself.
        if (this == loader) {
            return;
        }
        // The comparison applies only once this loader has its own bid price. Otherwise the
        // competitor is not remembered and nothing happens.
        if (property == 5
            && biddingMode == BiddingMode.FIRST
            && ecpmPrice != null) {
            this.higherEcpmLoader = loader;
            Double higherEcpm = higherEcpmLoader.getEcpmByProperty();
            // Ties count as a loss: 12.5 against 12.5 makes this loader lose. Losing sends the
            // loss notice, moves on, records the failure, and sets biddingS2SFailed so
            // applyBidResult skips finishBidding.
            if(higherEcpm >= ecpmPrice){
                LogUtils.logd(AD_LOG_TAG,
                    StringLookup.getString("") + getSource().getSourceType() +
                    StringLookup.getString("") + positionId +
                    StringLookup.getString("") + loader.getEcpmByProperty() +
                    StringLookup.getString("") + loader.getSource().getSourceType() +
                    StringLookup.getString("") + loader.getPositionId() +
                    StringLookup.getString(""));

                biddingECPMLoss(loader);
                loadNext();
                loadFailStat(StringLookup.getString(""));
                biddingS2SFailed = true;
            }
        }
    }

    public void sendWinNotify(int price) {
        if (winUrl != null && property == 5 && biddingMode == BiddingMode.FIRST) {
            //              替换
            winUrl = winUrl.replace(indexPlaceholder, price == 0 ? "" : String.valueOf(price));
            LogUtils.logd(StringLookup.getString("") + sceneAdId, StringLookup.getString("") + winUrl);
            ((AdRequestBuilder) AdRequestBuilder.with(SceneAdSdk.getApplication())
                    .url(winUrl)
                    .onSuccess(result -> {
                        LogUtils.logd(StringLookup.getString("") + sceneAdId, StringLookup.getString(""));
                    })
                    .onError(error -> {
                        LogUtils.logd(StringLookup.getString("") + sceneAdId, StringLookup.getString(""));
                    })
                    .build())
                    .execute();
        }
    }

    public void sendLossNotify(final String adId, final int ecpm, int reason) {
        // Like the win URL, the loss URL is overwritten in place. Reason 4 comes from a failed bid
        // request and reason 1 from losing to another loader.
        if (lossUrl != null && property == 5 && biddingMode == BiddingMode.FIRST) {
            lossUrl = lossUrl.replace(indexPlaceholder, ecpm == 0 ? "" : String.valueOf(ecpm));
            lossUrl = lossUrl.replace(adNamePlaceholder, adId);
            //              替换reason
            lossUrl = lossUrl.replace(countPlaceholder, String.valueOf(reason));

            LogUtils.logd(StringLookup.getString("") + sceneAdId, StringLookup.getString("") + lossUrl);
            ((AdRequestBuilder) AdRequestBuilder.with(SceneAdSdk.getApplication())
                    .url(lossUrl)
                    .onSuccess(result -> {
                        LogUtils.logd(StringLookup.getString("") + sceneAdId, StringLookup.getString(""));
                    })
                    .onError(error -> {
                        LogUtils.logd(StringLookup.getString("") + sceneAdId, StringLookup.getString(""));
                    })
                    .build())
                    .execute();
        }
    }

    public String getAppId2() {
        // Assumes the source is a GDTSource. Any other source type throws ClassCastException.
        GDTSource gdtSource = (GDTSource)getSource();
        return gdtSource.getAppId();
    }

    public RewardVideoAD createRewardVideoAd(Context context, final String posId, RewardVideoADListener rewardVideoADListener, String adm) {
        RewardVideoAD rewardVideoAD;
        // An empty or null adm uses the plain constructor. Otherwise the constructor taking a flag
        // and the adm string is used. Both variants get the same server-side verification user id
        // and custom data.
        if (TextUtils.isEmpty(adm)) {
            rewardVideoAD = new RewardVideoAD(context, posId, rewardVideoADListener);
        } else {
            rewardVideoAD = new RewardVideoAD(context, posId, rewardVideoADListener, true, adm);
        }
        rewardVideoAD.setServerSideVerificationOptions(
                new ServerSideVerificationOptions.Builder()
                        .setUserId(makeRewardCallbackUserid())
                        .setCustomData(makeRewardCallbackExtraData())
                        .build()
        );
        return rewardVideoAD;
    }

    public ExpressRewardVideoAD createExpressRewardVideoAd(Context context, final String posId, ExpressRewardVideoAdListener expressRewardVideoAdListener) {
        ExpressRewardVideoAD expressRewardVideoAD = new ExpressRewardVideoAD(context, posId, expressRewardVideoAdListener);
        expressRewardVideoAD.setServerSideVerificationOptions(
                new ServerSideVerificationOptions.Builder()
                        .setUserId(makeRewardCallbackUserid())
                        .setCustomData(makeRewardCallbackExtraData())
                        .build()
        );
        return expressRewardVideoAD;
    }


    @Override
    public INativeAdRender wrapperRender(INativeAdRender render) {
        return new NativeRenderWrapper(render);
    }

    @Override
    public IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        return new InteractionRenderWrapper(render);
    }

    /**
     * Of these constants, only FIRST is checked in this class.
     */
    public interface BiddingMode {
        int FIRST = 1;
        int SECOND = 2;
        int THIRD = 3;
        int FOURTH = 4;
        int FIFTH = 5;
        int NONE = -1;
    }

    public static boolean isTimedOut(RewardBiddingLoader loader) {
        return loader.isTimeOut;
    }

    public static void loadNextAd(RewardBiddingLoader loader) {
        loader.loadNext();
    }

    public static void reportLoadFailure(RewardBiddingLoader loader, String reason) {
        loader.loadFailStat(reason);
    }

    public static boolean isTimedOutFlag(RewardBiddingLoader loader) {
        return loader.isTimeOut;
    }
}
