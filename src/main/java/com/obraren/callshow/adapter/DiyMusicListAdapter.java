/*
 * Shows a list of ringtones mixed with native ad rows: items of type 0 use the ringtone layout and
 * items of type 1 the ad layout. Ringtone rows show cover, text and duration, and the one row
 * whose position matches selectedPosition shows a choose button and a running play animation. Ad
 * rows load an ad per adapter position through AdWorker; the loader and the loaded NativeAd are
 * cached in two sparse arrays keyed by that position, and a later bind reuses them only when both
 * are present. Clicks on ringtone rows go through the base adapter's child click listener.
 */
package com.obraren.callshow.adapter;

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
import com.obraren.callshow.bean.DiyMusicList;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import unnamed.ImageLoader2;
import com.bumptech.glide.Glide;

public class DiyMusicListAdapter extends BaseMultiItemQuickAdapter<DiyMusicList.DataBean.ListBean, BaseViewHolder> {
    /**
     * -1 means no ringtone row is selected.
     */
    public int selectedPosition = -1;
    public String sourceTag = "";
    /**
     * Keys are adapter positions; both arrays are untyped, so values are cast back to AdWorker and
     * NativeAd where read.
     */
    public LongSparseArray adLoaders = new LongSparseArray<>();
    public LongSparseArray nativeAds = new LongSparseArray();
    // 记录已展示过的条目位置
    public LongSparseArray<Boolean> exposedPositions = new LongSparseArray<>();

    public DiyMusicListAdapter(String source, @Nullable List<DiyMusicList.DataBean.ListBean> data) {
        super(data);
        this.sourceTag = source;

        // 定义不同类型的布局
        addItemType(1, R.layout.item_diy_music_ad);
        addItemType(0, R.layout.item_diy_music);
    }

    /**
     * 释放所有广告加载器
     */
    public void releaseAdLoaders() {
        // Only adLoaders is emptied, so every ad row loads again on its next bind, because the
        // cached path needs a loader as well as an ad.
        if (adLoaders.size() > 0) {
            for (int i = 0; i < adLoaders.size(); i++) {
                if (adLoaders.valueAt(i) != null && adLoaders.valueAt(i) instanceof AdWorker) {
                    ((AdWorker) adLoaders.valueAt(i)).destroy();
                }
            }
            adLoaders.clear();
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView imageView;
        // The cover view id depends on the row type; clearing its Glide request stops a pending
        // load from landing in a reused row.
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

    private String formatDuration(int duration) {
        int mins;
        int seconds = 0;
        // Duration is in seconds: above 60 it is split into minutes and seconds (125 gives 2 and
        // 5), from 1 to 60 it is shown as seconds alone (60 stays 60), and zero or negative shows
        // 0 seconds.
        if (duration > 0) {
            if (duration > 60) {
                mins = duration / 60;
                seconds = duration % 60;
                return String.format("%d分%d秒", mins, seconds);
            }
            seconds = duration;
        }

        return String.format("%d秒", seconds);
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Tapping the selected position again clears the selection; the full refresh is needed so the
     * previously selected row hides its button and stops its animation.
     */
    public void toggleSelection(int position) {
        if (selectedPosition == position) {
            selectedPosition = -1;
        } else {
            selectedPosition = position;
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, DiyMusicList.DataBean.ListBean item) {
        if (holder.getItemViewType() == 1) {
            //普通广告部分
            if (item.getRedirectDto() != null) {
                // The row's context is cast to Activity, so the list must be inflated with an
                // activity context.
                Activity activity = (Activity) holder.itemView.getContext();
                int position = holder.getAdapterPosition();
                if (adLoaders.indexOfKey(position) >= 0 && adLoaders.get(position) != null && nativeAds.indexOfKey(position) >= 0 && nativeAds.get(position) != null) {
                    bindAdView(holder, (NativeAd) nativeAds.get(position));
                } else {
                    loadAd(activity, holder, item.getRedirectDto(), item.getTitle());
                }
            }
        } else {
            //铃声列表
            ImageView iv_ring_cover = holder.getView(R.id.iv_ring_cover);
            TextView tv_choose = holder.getView(R.id.tv_choose);
            ImageView iv_ring_play = holder.getView(R.id.iv_ring_play);
            // The play icon's drawable is used as a frame animation that runs only on the selected
            // row.
            AnimationDrawable animationDrawable= (AnimationDrawable) iv_ring_play.getDrawable();
            ImageLoader2.loadRoundImage(
                    iv_ring_cover.getContext(),
                    item.getImgurl(), iv_ring_cover,
                    XmossDisplayUtils.dp2px(6f),
                    0,
                    R.mipmap.ic_default_ring_cover,
                    R.mipmap.ic_default_ring_cover);

            holder.setText(R.id.tv_ring_title, item.getTitle());
            holder.setText(R.id.tv_ring_author, item.getSinger());
            holder.setText(R.id.tv_ring_time, formatDuration(item.getDuration()));
            holder.setText(R.id.tv_ring_listen_count, item.getListencount());
            holder.setText(R.id.tv_ring_desc, item.getAword());

            // Both the whole row and the choose button are reported through the base adapter's
            // item child click listener.
            holder.addOnClickListener(R.id.cl_ring_item);

            //选择按钮
            holder.addOnClickListener(R.id.tv_choose);
            if (selectedPosition == holder.getAdapterPosition()) {
                tv_choose.setVisibility(View.VISIBLE);
                iv_ring_play.setVisibility(View.VISIBLE);
                if(animationDrawable!=null){
                    animationDrawable.start();
                }

            } else {
                tv_choose.setVisibility(View.INVISIBLE);
                iv_ring_play.setVisibility(View.GONE);
                if(animationDrawable!=null&&animationDrawable.isRunning()){
                    animationDrawable.stop();
                }
            }

            // 记录已展示的位置
            if (!exposedPositions.get(holder.getAdapterPosition(), false)) {
                // Stores the position the first time a ringtone row binds there; later binds leave
                // the entry as it is.
                exposedPositions.put(holder.getAdapterPosition(), true);
            }
        }
    }

    /**
     * 加载广告
     */
    private void loadAd(Activity activity, BaseViewHolder holder, DiyMusicList.DataBean.ListBean.RedirectDtoBean redirectDto, String title) {
        // The position is captured now and keys both caches when the callbacks run later.
        int itemPosition = holder.getAdapterPosition();
        // Without a redirect id the request is made with an empty code id.
        String adCodeId = "";
        if (redirectDto != null && !TextUtils.isEmpty(redirectDto.getRedirectId())) {
            adCodeId = redirectDto.getRedirectId();
        }

        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(null);

        AdWorker adLoader = new AdWorker(activity, new SceneAdRequest(adCodeId), params, new SimpleAdListener() {
            @Override
            public void onAdFailed(String msg) {
                // The loader stays in adLoaders but the ad entry is removed, so the next bind of
                // this row starts a new load.
                nativeAds.remove(itemPosition);
            }

            @Override
            public void onAdLoaded() {
                // The loader is looked up again rather than captured, so a load whose loader was
                // removed by releaseAdLoaders is ignored.
                AdWorker loader = (AdWorker) adLoaders.get(itemPosition);
                if (loader == null || loader.getNativeAd() == null) {
                    return;
                }

                bindAdView(holder, loader.getNativeAd());
                nativeAds.put(itemPosition, loader.getNativeAd());
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShowed() {
            }
        });

        // The loader is stored before load() so onAdLoaded can find it.
        adLoaders.put(itemPosition, adLoader);
        adLoader.load();
    }

    /**
     * 绑定广告视图到holder
     *
     * @param holder    ViewHolder
     * @param nativeAd  原生广告对象
     */
    private void bindAdView(BaseViewHolder holder, NativeAd nativeAd) {
        // 检查广告数据是否完整
        if (nativeAd == null || nativeAd.getImageUrlList() == null ||
                nativeAd.getImageUrlList().isEmpty() ||
                nativeAd.getImageUrlList().get(0) == null) {
            // An ad without a first image leaves the row as it is and is not registered with the
            // view.
            return;
        }

        ConstraintLayout clAdRootView = holder.getView(R.id.cl_ad_item);
        String title = nativeAd.getTitle();
        String content = nativeAd.getDescription();

        //广告名称
        title = TextUtils.isEmpty(title) ? "" : title;
        // A missing title or description is shown as empty text, so a reused row does not keep old
        // text.
        holder.setText(R.id.tv_ad_title, title);

        //广告描述
        content = TextUtils.isEmpty(content) ? "" : content;
        holder.setText(R.id.tv_ad_desc, content);

        //广告标识
        holder.setVisible(R.id.tv_default_ad_tag, true);

        ImageView ivAdCover = holder.getView(R.id.iv_ad_cover);
        String imageUrl = (String) nativeAd.getImageUrlList().get(0);
        XmossGlideUtils.INSTANCE.loadCustRoundCircleImage(
                holder.itemView.getContext(),
                imageUrl,
                ivAdCover,
                R.color.color_9e9e9e,
                R.color.color_9e9e9e,
                XmossDisplayUtils.dp2px(6f),
                0,
                RoundedCornersTransformation.CornerType.ALL);

        // The ad root layout is passed as both arguments, after all its content has been set.
        nativeAd.registerView(clAdRootView,clAdRootView);
    }
}
