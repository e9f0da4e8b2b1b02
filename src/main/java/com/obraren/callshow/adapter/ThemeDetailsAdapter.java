/*
 * Drives a list of ThemeData rows in which view types 1, 2 and 8 are video rows bound onto a
 * VideoItemView and type 3 is an advertisement row. Video binding reads shared adapter state: edit
 * mode, per-position played flags in playedStates, and a one-shot pendingPosition that fires the
 * OnVideoReadyListener when that position binds. Advertisement rows show a random picture, then
 * load a banner ad on an io thread and report its load, show and click events through AdReporter.
 */
package com.obraren.callshow.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.bean.Advertisement;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.dialog.PermissionTipsDialog;
import com.obraren.callshow.view.VideoItemView;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.List;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import unnamed.AdReporter;
import unnamed.AsyncAdLoader;
import io.reactivex.Observable;
import unnamed.AttachStateListener;
import unnamed.ImageLoader2;
import unnamed.ImagePlaceholder;
import unnamed.Observables;
import unnamed.RandomUtil;
import unnamed.SdkSwitchHelper;
import io.reactivex.schedulers.Schedulers;

/**
 * @Filename: ThemeDetailsAdapter
 */
public class ThemeDetailsAdapter extends BaseMultiItemQuickAdapter<ThemeData, BaseViewHolder> {
    public LinearLayoutManager layoutManager;
    /**
     * When true, video rows take the home-recommend style and ad rows hide their close button.
     */
    public boolean editMode;
    public OnVideoReadyListener listener;
    /**
     * Played flag per adapter position; a true entry makes the set-show button available for that
     * row, and a missing position reads as false.
     */
    public LongSparseArray<Boolean> playedStates = new LongSparseArray<>();
    public Activity activity;
    /**
     * 数据可用时应该通知的位置
     */
    public int pendingPosition;

    /**
     * Types 1, 2 and 8 share the video layout and type 3 uses the advertisement layout; convert
     * binds nothing for any other type. pendingPosition names the row whose bind should trigger
     * onVideoReady, and the field is set to -1 once it has fired.
     */
    public ThemeDetailsAdapter(@Nullable List<ThemeData> data, Activity activity, final int pendingPosition) {
        super(data);
        addItemType(1, R.layout.view_theme_item);
        addItemType(2, R.layout.view_theme_item);
        addItemType(8, R.layout.view_theme_item);
        addItemType(3, R.layout.view_theme_item_advertisement);
        this.pendingPosition = pendingPosition;
        this.activity = activity;
    }

    /**
     * Makes no notify call, so rows already bound keep their old look until they are bound again.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Does nothing while a preview is playing; otherwise it clears every item's set-show button
     * flag, and visible rows show the change on their next bind.
     */
    public void resetVideoStates() {
        if (!VideoItemView.isPlayingPreview()) {
            for (ThemeData data : getData()) {
                data.setShowSetShowBtn(false);
            }
        }
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setOnVideoReadyListener(OnVideoReadyListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, ThemeData data) {
        int viewType = helper.getItemViewType();
        switch (viewType) {
            case 1:
            case 2:
            case 8:
                bindVideoItem(helper, data);
                break;
            case 3:
                bindAdvertisement(helper, data);
                break;
            default:
                break;
        }
    }

    private void bindVideoItem(BaseViewHolder helper, ThemeData data) {
        VideoItemView videoItemView = (VideoItemView) helper.itemView;
        if (editMode) {
            videoItemView.applyHomeRecommendStyle();
        }
        videoItemView.setVideoAdapter(this);

        // 初始化VideoItemView所需要的属性
        int position = helper.getAdapterPosition();
        videoItemView.bind(data, position);
        // 初始化背景色
        int bgColor = data.getCoverColor();
        // A transparent cover color means none is set yet. A placeholder color is chosen by
        // position and written back to the item, so the row keeps that color on later binds even
        // if its position shifts.
        if (bgColor == Color.TRANSPARENT) {
            bgColor = ImagePlaceholder.getPlaceholderColor(position);
            data.setCoverColor(bgColor);
        }
        String coverUrl = data.getDetailCoverUrl();
        // 没有封面url时使用视频url
        coverUrl = TextUtils.isEmpty(coverUrl) ? data.getVideoUrl() : coverUrl;
        // Each registered child id sends taps to the adapter's item-child click listener, where
        // the caller tells the buttons apart by view id.
        helper.addOnClickListener(R.id.view_video_item_back);
        helper.addOnClickListener(R.id.view_video_item_voice_switch);
        helper.addOnClickListener(R.id.view_video_item_set_show);
        helper.addOnClickListener(R.id.view_video_item_set_show_preview);
        helper.addOnClickListener(R.id.view_video_item_like);
        helper.addOnClickListener(R.id.view_video_item_answer);
        helper.addOnClickListener(R.id.view_video_item_hangup);
        helper.addOnClickListener(R.id.view_video_item_wallpaper);
        helper.addOnClickListener(R.id.view_video_item_ring);

        ImageLoader2.loadCover(helper.itemView.getContext(),
                helper.getView(R.id.view_video_item_cover), coverUrl, bgColor);
        // The voice icon follows VideoItemView's global mute state, not the item. In
        // store-check-hide mode the author is shown bare; otherwise it is prefixed with "来自 ".
        helper.setImageResource(R.id.view_video_item_voice_switch,
                        VideoItemView.isMuted() ? R.mipmap.ic_view_video_item_voice_close
                        : R.mipmap.ic_view_video_item_voice_open)

                .setText(R.id.view_video_item_author, data.getTitle())
                .setText(R.id.view_video_item_origin, (CallShowApplication.getCallShowApplication().isStoreCheckHide() ? data.getAuthor() : "来自 " + data.getAuthor()));

        // like数量和状态
        int drawableId = data.getLike() ?
                (CallShowApplication.getCallShowApplication().isStoreCheckHide() ? R.mipmap.ic_video_like_sel_hide : R.mipmap.ic_video_like_sel)
                :
                (CallShowApplication.getCallShowApplication().isStoreCheckHide() ? R.mipmap.ic_video_like_nor_hide : R.mipmap.ic_video_like_nor);
        TextView tvLike = helper.getView(R.id.view_video_item_like);
        tvLike.setText(data.formatLikeCount());
        // The like icon has four variants, liked or not, each with its own image in
        // store-check-hide mode, and it is drawn above the count.
        tvLike.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableId, 0, 0);

        // Every bind starts the row outside preview state, so a recycled view does not carry over
        // the previous row's preview.
        videoItemView.setPreviewState(false);

        // 判断设置按钮状态
        boolean setShowAvailable = playedStates.get(position, false);
        // 1、是否初次设置来电秀
        setShowAvailable = setShowAvailable ||
                SdkSwitchHelper.getBoolean("isFirstSetShow", true) && SdkSwitchHelper.getSetShowCount() < PermissionTipsDialog.initFlag;
        // Because && binds tighter than ||, the button is available when this position was played,
        // or when the first-set flag (default true) is still set and the set count is below
        // PermissionTipsDialog.initFlag. If initFlag were 3, an unplayed row would be available
        // while the count is 0, 1 or 2.
        videoItemView.updateSetShowText(setShowAvailable);

        // 通知等待中的位置已就绪
        if (pendingPosition == position && listener != null) {
            // Resetting to -1 makes the callback fire once, so later rebinds of the same position
            // do not fire it again. With no listener set, the position stays pending.
            listener.onVideoReady(videoItemView, position);
            pendingPosition = -1;
        }
    }

    /**
     * Stores the caller's array itself, not a copy, so the caller's later changes apply on each
     * row's next bind.
     */
    public void setPlayedStates(LongSparseArray<Boolean> playedStates) {
        this.playedStates = playedStates;
    }

    private void bindAdvertisement(BaseViewHolder helper, ThemeData data) {
        String randomPic = "";
        // Each bind draws a new index with RandomUtil.nextInt(urls.length), so a rebind can show a
        // different picture; with a null or empty list randomPic stays "".
        String[] urls = data.getPicUrlList();
        if (urls != null && urls.length != 0) {
            randomPic = urls[RandomUtil.nextInt(urls.length)];
        }
        Context context = helper.itemView.getContext();

        ImageLoader2.loadImage(context, (ImageView) helper.getView(R.id.item_advertisement_image), randomPic, ImagePlaceholder.getDefaultPlaceholder());

        // 编辑模式下隐藏关闭按钮
        helper.setVisible(R.id.item_advertisement_back, !editMode);
        helper.addOnClickListener(R.id.item_advertisement_back);

        bindAdBanner(helper, data);
    }

    /**
     * 绑定banner信息流广告
     */
    @SuppressLint("checkResult")
    private void bindAdBanner(BaseViewHolder helper, ThemeData data) {
        View viewById = helper.getView(R.id.item_advertisement_container);
        if (viewById == null) {
            return;
        }

        ViewGroup container = (ViewGroup) viewById;
        AdWorkerParams adWorkerParams = new AdWorkerParams();

        // Clearing first removes a banner left behind by a recycled row's earlier item, so an item
        // without an ad id ends up with an empty container.
        container.removeAllViews();
        adWorkerParams.setBannerContainer(container);

        String adId = Observables.ofNullable(data)
                .map(ThemeData::getAdvertisement)
                .map(Advertisement::getRedirectId)
                .orElse("");
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        // The loader is created and started on an io scheduler thread; the subscription is not
        // kept, which is why checkResult is suppressed.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .subscribe(o -> {
                    AsyncAdLoader asyncAdLoader = new AsyncAdLoader(activity, adId, adWorkerParams, helper, createAdListener(helper, data));
                    asyncAdLoader.load();

                    // The attach-state listener is kept in the view's tag so the next bind of this
                    // recycled view can remove it before adding a new one. Without this, listeners
                    // tied to old loaders would pile up on the view.
                    Object oldListener = helper.itemView.getTag(R.id.OnAttachStateChangeListener);
                    if (oldListener instanceof View.OnAttachStateChangeListener) {
                        helper.itemView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) oldListener);
                    }

                    View.OnAttachStateChangeListener listener = new AttachStateListener(this, asyncAdLoader);
                    helper.itemView.setTag(R.id.OnAttachStateChangeListener, listener);
                    helper.itemView.addOnAttachStateChangeListener(listener);
                });
    }

    /**
     * A failed load reports status 0 and a loaded ad reports 1. Shows and clicks are reported with
     * the row position read at the moment the callback runs.
     */
    private IAdListener createAdListener(BaseViewHolder helper, ThemeData data) {
        return new SimpleAdListener() {
            @Override
            public void onAdFailed(String msg) {
                super.onAdFailed(msg);
                updateAdLoaded(data, false);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                onAdClick(helper, data);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                updateAdLoaded(data, true);
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();
                onAdShow(helper, data);
            }
        };
    }

    private void onAdShow(BaseViewHolder helper, ThemeData data) {
        if (data == null) {
            return;
        }
        Observables.ofNullable(data).map(ThemeData::getAdvertisement).ifPresent(advertisement -> {
            AdReporter.reportShow(data.getTitle(), advertisement.getRedirectType(), helper.getAdapterPosition(), advertisement.getRedirectId(), 3, "");
        });
    }

    private void onAdClick(BaseViewHolder helper, ThemeData data) {
        if (data == null) {
            return;
        }
        Observables.ofNullable(data).map(ThemeData::getAdvertisement).ifPresent(advertisement -> {
            AdReporter.reportClick(data.getTitle(), advertisement.getRedirectType(), helper.getAdapterPosition(), advertisement.getRedirectId(), 3, "");
        });
    }

    private void updateAdLoaded(ThemeData data, boolean isSuccess) {
        if (data == null) {
            return;
        }
        Observables.ofNullable(data).map(ThemeData::getAdvertisement).ifPresent(advertisement -> {
            AdReporter.reportStatus(3, data.getTitle(), null, advertisement.getRedirectId(), isSuccess ? 1 : 0);
        });
    }

    public interface OnVideoReadyListener {

        void onVideoReady(VideoItemView videoItemView, int position);
    }

    public interface OnItemShowListener {

        void onItemShow(VideoItemView view, int position);
    }

    /**
     * Told when a row's video view is ready, as {@link #setOnVideoReadyListener} is.
     */
    public void setOnItemShowListener(OnItemShowListener listener) {
        // Both setters write the same field, so whichever is called last wins, and null clears it.
        setOnVideoReadyListener(listener == null ? null : listener::onItemShow);
    }

    /**
     * Rows shown as a preview feed hide the ad close button, as edit mode does.
     */
    public void setPreviewMode(boolean previewMode) {
        setEditMode(previewMode);
    }

    public void bindLayoutManager(LinearLayoutManager layoutManager) {
        setLayoutManager(layoutManager);
    }
}
