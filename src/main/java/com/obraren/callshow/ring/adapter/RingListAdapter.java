/*
 * Feeds a ring list that mixes ring rows (type 0) with native ad rows (type 1). Ring rows keep
 * play, options and crbt markers in position fields, read collection state from
 * RingCollectManager, and report each position once under moduleName. Ad rows take their ad id
 * from the item's redirectDto and load a NativeAd through an AdWorker. The worker and the ad are
 * cached per adapter position in adLoaders and nativeAds, so a rebind reuses a loaded ad. Load,
 * show and click results go to AdReporter, and releaseAdLoaders destroys the workers.
 */
package com.obraren.callshow.ring.adapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsalin.something.utils.XmossDisplayUtils;
import com.talsalin.something.utils.XmossGlideUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.ring.bean.RingList;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import unnamed.AdReporter;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.bumptech.glide.Glide;
import unnamed.RingCollectManager;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import unnamed.ImageLoader2;
import unnamed.SdkSwitchHelper;

public class RingListAdapter extends BaseMultiItemQuickAdapter<RingList.DataBean.ListBean, BaseViewHolder> {

    /**
     * A value of -1 means no row. These fields mark the row with open options, the row drawn as
     * playing, and the last bound row matching setRingCrbtId.
     */
    public int optionsPosition = -1;
    public int playPosition = -1;
    public int crbtPosition = -1;


    public String moduleName = "";
    /**
     * Both maps are keyed by adapter position. adLoaders holds the worker started for an ad row,
     * and nativeAds holds the ad it delivered, which onAdFailed removes again.
     */
    public LongSparseArray<AdWorker> adLoaders = new LongSparseArray<>();
    public LongSparseArray<NativeAd> nativeAds = new LongSparseArray<>();
    // 已上报曝光的铃声位置
    public LongSparseArray<Boolean> reportedFlags = new LongSparseArray<>();
    // 已上报曝光的广告位置
    public LongSparseArray<Boolean> adReportedFlags = new LongSparseArray<>();

    /**
     * moduleName labels the show reports of ring rows.
     */
    public RingListAdapter(String moduleName, @Nullable List<RingList.DataBean.ListBean> data) {
        super(data);
        this.moduleName = moduleName;
        // 1 为广告条目, 0 为铃声条目
        addItemType(1,
                R.layout.ringsdk_item_ring_ad);
        addItemType(0,
                R.layout.ringsdk_item_ring);
    }


    /**
     * Cancels any pending Glide load on the cover of a recycled holder, so a late image cannot
     * land in the row that reuses it. Ad rows and ring rows use different cover view ids.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView imageView;
        if (holder.getItemViewType() == 1) {
            imageView = holder.getView(R.id.iv_ad_cover);
        } else {
            imageView = holder.getView(R.id.iv_ring_cover);
        }
        if (imageView != null) {
            Glide.with(imageView.getContext())
                    .clear(imageView);
        }
    }

    /**
     * Negative values become 0. Only values above 60 are split, so 125 gives 2分5秒 while 60 gives
     * 60秒.
     */
    private String formatDuration(int duration) {
        if (duration <= 0) {
            duration = 0;
        }
        if (duration > 60) {
            int min = duration / 60;
            int sec = duration % 60;
            return String.format("%d分%d秒", min, sec);
        } else {
            return String.format("%d秒", duration);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, RingList.DataBean.ListBean item) {
        // A cached ad is reused only when both the worker and its NativeAd exist for this
        // position. After a failure the worker stays but the ad is gone, so the next bind loads
        // again. Items without a redirectDto bind nothing, and the return keeps ad rows out of the
        // ring binding below.
        if (helper.getItemViewType() == 1) {
            RingList.DataBean.ListBean.RedirectDtoBean redirectDto = item.getRedirectDto();
            if (redirectDto != null) {
                Activity activity = (Activity) helper.itemView.getContext();
                int position = helper.getAdapterPosition();
                if (adLoaders.indexOfKey(position) >= 0 && adLoaders.get(position) != null
                        && nativeAds.indexOfKey(position) >= 0 && nativeAds.get(position) != null) {
                    bindAdView(helper, nativeAds.get(position));
                } else {
                    loadAd(activity, helper, redirectDto, item.getTitle());
                }
            }
            return;
        }

        ImageView iconIv = helper.getView(R.id.iv_ring_cover);
        TextView collectTv = helper.getView(R.id.tv_collect);
        TextView crbtTv = helper.getView(R.id.tv_set_crbt);
        ImageView playIv = helper.getView(R.id.iv_ring_play);

        // The play icon's drawable must be an AnimationDrawable or null, or the cast fails.
        final AnimationDrawable animationDrawable = (AnimationDrawable) playIv.getDrawable();

        ImageLoader2.loadRoundedImage(iconIv.getContext(), item.getImgurl(), iconIv, XmossDisplayUtils.dp2px(6.0F), 0, R.mipmap.ringsdk_ic_default_ring_cover, R.mipmap.ringsdk_ic_default_ring_cover);

        helper.setText(R.id.tv_ring_title, item.getTitle());
        helper.setText(R.id.tv_ring_author, item.getSinger());
        helper.setText(R.id.tv_ring_time, formatDuration(item.getDuration()));
        helper.setText(R.id.tv_ring_listen_count, item.getListencount());
        helper.setText(R.id.tv_ring_desc, item.getAword());

        helper.addOnClickListener(R.id.cl_ring_item);
        helper.addOnClickListener(R.id.tv_collect);
        helper.addOnClickListener(R.id.tv_crbt);
        helper.addOnClickListener(R.id.tv_set_crbt);

        // The animation is started or stopped on each bind because holders are reused. The boolean
        // of setGone and setVisible is the visible flag.
        if (playPosition == helper.getAdapterPosition()) {
            playIv.setVisibility(View.VISIBLE);
            helper.setGone(R.id.fl_ring_play, true);
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        } else {
            playIv.setVisibility(View.GONE);
            helper.setGone(R.id.fl_ring_play, false);
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
        if (optionsPosition == helper.getAdapterPosition()) {
            helper.setGone(R.id.cl_ring_options, true);
            helper.setVisible(R.id.iv_more, false);
            helper.setVisible(R.id.line_bottom, false);
        } else {
            helper.setVisible(R.id.iv_more, true);
            helper.setGone(R.id.cl_ring_options, false);
            helper.setVisible(R.id.line_bottom, true);
        }
        if (RingCollectManager.isCollected(item.getId())) {
            collectTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ringsdk_ic_ring_collect_sel, 0, 0);
        } else {
            collectTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ringsdk_ic_ring_collect_nor, 0, 0);
        }


        // Both ids must be non-empty. The matching row's position is stored so that
        // notifyCrbtItemChanged can redraw it later.
        String crbtId = SdkSwitchHelper.getString("setRingCrbtId");
        if (!TextUtils.isEmpty(crbtId) && !TextUtils.isEmpty(item.getId()) && crbtId.equals(item.getId())) {
            crbtPosition = helper.getAdapterPosition();
            crbtTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ringsdk_ic_ring_set_crbt_sel, 0, 0);
            helper.setVisible(R.id.fl_set_ring_success, true);
        } else {
            crbtTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ringsdk_ic_ring_set_crbt_nor, 0, 0);
            helper.setVisible(R.id.fl_set_ring_success, false);
        }
        // Reported once per adapter position, labelled with moduleName. Because positions are not
        // ring ids, new items at old positions are not reported.
        if (!reportedFlags.get(helper.getAdapterPosition(), false)) {
            AdReporter.reportRingShow(moduleName, item.getTitle());
            reportedFlags.put(helper.getAdapterPosition(), true);
        }
    }

    /**
     * Starts an ad load for the row at the holder's current position. The listener captures both
     * the position and the holder, so results bind to that holder and are filed under that
     * position. An empty or missing redirect id leaves posId empty.
     */
    private void loadAd(Activity activity, BaseViewHolder helper, RingList.DataBean.ListBean.RedirectDtoBean redirectDto, String title) {
        int position = helper.getAdapterPosition();
        // 广告ID
        String posId = "";
        if (redirectDto != null && !TextUtils.isEmpty(redirectDto.getRedirectId())) {
            posId = redirectDto.getRedirectId();
        }
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(null);
        String finalPosId = posId;
        AdWorker adWorker = new AdWorker(activity, new SceneAdRequest(posId), adWorkerParams, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                // Only when both the worker and its NativeAd are present is the ad bound, cached
                // and reported.
                AdWorker adWorker = adLoaders.get(position);
                if (adWorker != null && adWorker.getNativeAd() != null) {
                    bindAdView(helper, adWorker.getNativeAd());
                    nativeAds.put(position, adWorker.getNativeAd());
                    // 上报加载成功
                    AdReporter.reportAdLoadResult(40, "铃声模块列表广告",
                            "", finalPosId, 1);
                    // Exposure is reported once per position. position + 1 gives a 1-based slot,
                    // so the row at position 4 is reported as 5.
                    if (!adReportedFlags.get(position, false)) {
                        // 上报广告曝光
                        AdReporter.reportAdShow("铃声模块列表广告", 2, position + 1, finalPosId,
                                32, "");
                        adReportedFlags.put(position, true);
                    }
                }
            }

            @Override
            public void onAdShowed() {

            }

            @Override
            public void onAdClicked() {
                // 上报点击事件
                AdReporter.reportAdClick("铃声模块列表广告", 2, position + 1, finalPosId,
                        32, "");
            }

            @Override
            public void onAdFailed(String reason) {
                // Dropping the cached ad makes the next convert of this row call loadAd again.
                nativeAds.remove(position);
                // 上报加载失败
                AdReporter.reportAdLoadResult(40, "铃声模块列表广告",
                        "", finalPosId, 0);
            }
        });
        // The worker must be registered before load(), because onAdLoaded reads it back from
        // adLoaders and binds nothing without it.
        adLoaders.put(position, adWorker);
        adWorker.load();
    }

    /**
     * Binds only ads with a non-null first image URL; otherwise the row keeps its earlier content.
     * An empty title or description shows as an empty string. The cover loads with 6 dp corners on
     * all sides, and cl_ad_item is passed to registerView for both arguments.
     */
    private void bindAdView(BaseViewHolder helper, NativeAd nativeAd) {
        if (nativeAd == null || nativeAd.getImageUrlList() == null || nativeAd.getImageUrlList().isEmpty()
                || nativeAd.getImageUrlList().get(0) == null) {
            return;
        }
        ConstraintLayout view = helper.getView(R.id.cl_ad_item);
        String title = nativeAd.getTitle();
        String desc = nativeAd.getDescription();
        helper.setText(R.id.tv_ad_title, TextUtils.isEmpty(title) ? "" : title);
        helper.setText(R.id.tv_ad_desc, TextUtils.isEmpty(desc) ? "" : desc);
        helper.setVisible(R.id.tv_default_ad_tag, true);
        ImageView imageView = helper.getView(R.id.iv_ad_cover);
        String imageUrl = (String) nativeAd.getImageUrlList().get(0);
        XmossGlideUtils.INSTANCE.loadCustRoundCircleImage(helper.itemView.getContext(), imageUrl, imageView, R.drawable.ringsdk_bg_default_ring_ad, R.drawable.ringsdk_bg_default_ring_ad,
                XmossDisplayUtils.dp2px(6.0F), 0, RoundedCornersTransformation.CornerType.ALL);
        nativeAd.registerView(view, view);
    }


    /**
     * Destroys each non-null worker and empties adLoaders. nativeAds and the report flags remain,
     * but convert needs both maps filled, so ad rows bound afterwards load anew.
     */
    public void releaseAdLoaders() {
        if (adLoaders.size() > 0) {
            for (int i = 0; i < adLoaders.size(); i++) {
                if (adLoaders.valueAt(i) != null && adLoaders.valueAt(i) instanceof AdWorker) {
                    (adLoaders.valueAt(i)).destroy();
                }
            }
            adLoaders.clear();
        }
    }


    public int getPlayPosition() {
        return playPosition;
    }

    /**
     * Selecting the playing row again clears playPosition to -1, while optionsPosition keeps the
     * row. For example, setPlayPosition(2) twice gives play 2 and then -1, with options at 2.
     * Every row is then rebound.
     */
    public void setPlayPosition(int position) {
        if (playPosition == position) {
            playPosition = -1;
        } else {
            playPosition = position;
        }
        if (position >= 0 && optionsPosition != position) {
            optionsPosition = position;
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws the previous crbt row and the given one. crbtPosition itself changes only when
     * convert binds the matching row.
     */
    public void notifyCrbtItemChanged(int crbtPosition) {
        if (this.crbtPosition >= 0) {
            notifyItemChanged(this.crbtPosition);
        }
        notifyItemChanged(crbtPosition);
    }


}
