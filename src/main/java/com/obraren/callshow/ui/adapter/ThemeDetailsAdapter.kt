/*
 * Binds a list of ThemeData into full-screen video items or advertisement items, choosing by the
 * holder's item view type in convert. Video items get their VideoItemView data, a cover bitmap,
 * texts, a like icon and button state. The item at the index passed to the secondary constructor
 * is handed once to an OnPositionCoverListener. Ad items show a random cover image, then build a
 * PreloadAdWorker in a coroutine that loads right away and shows each time the item view attaches
 * to a window, while its callbacks feed Analytics load, show and click reports.
 */
package com.obraren.callshow.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.util.LongSparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.base.channel.ChannelConfig
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obraren.callshow.R
import com.obraren.callshow.data.model.PreloadAdWorker
import com.obraren.callshow.data.model.ThemeData
import com.obraren.callshow.ui.view.VideoItemView
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.adcore.core.IAdListener
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest

import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import unnamed.Analytics
import unnamed.CurrentTheme
import unnamed.RingSettings
import unnamed.ThemeCoverHelper
import unnamed.om2
import unnamed.v6

/**
 * 主题列表适配器
 */
class ThemeDetailsAdapter(
    themeDataModels: List<ThemeData>
) : BaseMultiItemQuickAdapter<ThemeData, BaseViewHolder>(themeDataModels) {

    /**
     * View type keys registered in init; convert only singles out TYPE_AD_ITEM, so every other
     * type goes through the video binding.
     */
    companion object {
        /**
         * 视频类型
         */
        private const val TYPE_VIDEO_ITEM = 0

        /**
         * Head and blank types share the video layout and are bound exactly like video items.
         */
        private const val TYPE_HEAD_ITEM = 1
        private const val TYPE_BLANK_ITEM = 2

        /**
         * 广告类型
         */
        private const val TYPE_AD_ITEM = 3
        private const val TYPE_SWITCH_PAGE_AD = 8
    }

    /**
     * Receives the VideoItemView bound at the pending index; the adapter then sets that index to
     * -1, so each pending index is reported at most once.
     */
    interface OnPositionCoverListener {
        /**
         * 指定视频item，实现位置定位
         *
         * @param index item索引
         */
        fun onPositionCover(view: VideoItemView, index: Int)
    }

    /**
     * Null when the primary constructor is used, and then passed as null to PreloadAdWorker and to
     * its show call.
     */
    private var activity: Activity? = null

    // 需要定位的item索引，定位回调后置为 -1
    private var mPosition: Int = 0

    /**
     * lateinit, so setLayoutManager must run before any read or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * 视频item索引 -> isShowed  广告是否已展示
     */
    private val adShownMap: LongSparseArray<Boolean> = LongSparseArray()
    /**
     * One scope shared by every ad item's load job and by the show jobs started on attach.
     */
    private val coroutineScope = CoroutineScope(om2.e())

    /**
     * Passed to each VideoItemView on bind and used, negated, for the ad item's back view; a
     * change takes effect only when items are bound again.
     */
    var recommendStyle: Boolean = false

    private var onPositionCoverListener: OnPositionCoverListener? = null

    /**
     * position is the index to report through OnPositionCoverListener; the primary constructor
     * leaves mPosition at 0, so there the first item is reported.
     */
    constructor(
        themeDataModels: List<ThemeData>,
        themeDetailsActivity: Activity,
        position: Int
    ) : this(themeDataModels) {
        activity = themeDetailsActivity
        mPosition = position
    }

    /**
     * Every type uses adapter_theme_item except TYPE_AD_ITEM, whose layout holds the advertisement
     * container and image used in bindAdItem.
     */
    init {
        addItemType(TYPE_VIDEO_ITEM, R.layout.adapter_theme_item)
        addItemType(TYPE_HEAD_ITEM, R.layout.adapter_theme_item)
        addItemType(TYPE_BLANK_ITEM, R.layout.adapter_theme_item)
        addItemType(TYPE_SWITCH_PAGE_AD, R.layout.adapter_theme_item)
        addItemType(TYPE_AD_ITEM, R.layout.adapter_theme_item_ad)
    }

    fun setOnPositionCoverListener(mOnPositionCoverListener: OnPositionCoverListener) {
        onPositionCoverListener = mOnPositionCoverListener
    }

    fun setLayoutManager(manager: LinearLayoutManager) {
        layoutManager = manager
    }

    /**
     * Each ad bind gets its own listener that captures holder and data. The log methods read
     * holder.adapterPosition when the event fires, so a holder that is no longer bound reports -1.
     */
    private fun createAdListener(holder: BaseViewHolder, themeData: ThemeData): IAdListener {
        return object : SimpleAdListener() {
            override fun onAdFailed(msg: String) {
                super.onAdFailed(msg)
                reportAdResult(themeData, false)
            }

            override fun onAdClicked() {
                super.onAdClicked()
                logAdClickEvent(holder, themeData)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                reportAdResult(themeData, true)
            }

            override fun onAdShowed() {
                super.onAdShowed()
                logAdShowEvent(holder, themeData)
            }
        }
    }

    @SuppressLint("checkResult")
    private fun setAdView(holder: BaseViewHolder, data: ThemeData) {
        // Returns without requesting an ad when the container is missing; the cast then assumes it
        // is a ViewGroup and throws ClassCastException otherwise.
        val container = holder.getView<View>(R.id.item_advertisement_container) ?: return

        addBannerToContainer(container as ViewGroup, data, holder)
    }

    private fun addBannerToContainer(
        container: ViewGroup,
        data: ThemeData,
        holder: BaseViewHolder
    ) {
        val adWorkerParams = AdWorkerParams()
        // Clearing first drops a banner left in a recycled holder, and this runs even when the ad
        // id check below returns early.
        container.removeAllViews()
        adWorkerParams.bannerContainer = container
        // redirectId wins whenever advertisement is non-null. A present advertisement with an
        // empty redirectId gives an empty posId and no ad, without falling back to adId.
        val posId = data.advertisement?.redirectId ?: data.adId
        if (posId.isEmpty()) return

        LogUtils.e(posId)

        coroutineScope.launch {
            val adWorker: PreloadAdWorker = PreloadAdWorker(
                activity,
                SceneAdRequest(posId),
                adWorkerParams,
                holder,
                createAdListener(holder, data)
            )
            adWorker.load()

            // The tag keeps the last attach listener so a rebound holder replaces it instead of
            // stacking listeners that would each show an ad again.
            val preListener =
                holder.itemView.getTag(R.id.OnAttachStateChangeListener) as? View.OnAttachStateChangeListener
            if (preListener != null) {
                holder.itemView.removeOnAttachStateChangeListener(preListener)
            }

            val listener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // A new show of the same worker starts on every attach, such as when the item
                    // scrolls back into view. If the view is already attached when the listener is
                    // added, nothing shows until the next attach.
                    coroutineScope.launch(om2.g()) {
                        adWorker.show(activity)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            }
            holder.itemView.apply {
                setTag(R.id.OnAttachStateChangeListener, listener)
                addOnAttachStateChangeListener(listener)
            }
        }
    }

    /**
     * Sends title, redirectType (0 without advertisement), the current adapter position and
     * redirectId ("" without advertisement); the fixed 3 also appears in the click and load
     * reports.
     */
    private fun logAdShowEvent(holder: BaseViewHolder, themeData: ThemeData) {
        Analytics.onAdShow(
            themeData.title,
            themeData.advertisement?.redirectType ?: 0,
            holder.adapterPosition,
            themeData.advertisement?.redirectId ?: "",
            3,
            ""
        )
    }

    private fun logAdClickEvent(holder: BaseViewHolder, themeData: ThemeData) {
        Analytics.onAdClick(
            themeData.title,
            themeData.advertisement?.redirectType ?: 0,
            holder.adapterPosition,
            themeData.advertisement?.redirectId ?: "",
            3,
            ""
        )
    }

    /**
     * Clears showSetShowBtn on all items only when the 24-hour clock is not shown; nothing is
     * notified, so visible items keep their state until rebound.
     */
    fun hideSetShowButtons() {
        if (!VideoItemView.is24HourClockShow()) {
            data.forEach {
                it.showSetShowBtn = false
            }
        }
    }

    private fun bindVideoItem(
        holder: BaseViewHolder,
        data: ThemeData
    ) {
        // The cast requires the root of adapter_theme_item to be a VideoItemView, which holds for
        // every non-ad type.
        val videoItemView: VideoItemView = (holder.itemView as VideoItemView)
        videoItemView.setRecommendStyle(recommendStyle)
        videoItemView.setVideoAdapter(this)

        val position: Int = holder.adapterPosition

        //设置视频数据
        videoItemView.bindData(data, position)

        // 设置固定背景颜色
        if (data.coverColor == 0) {
            // A coverColor of 0 counts as unset. Once assigned, the color stays on the data item,
            // so the item keeps it when it moves to another position.
            data.coverColor = ThemeCoverHelper.getRandomColorByPosition(position)
        }

        // 使用封面视频的第一帧作为封面
        val coverUrl: String = data.detailCoverUrl
        // Falls back to videoUrl only when detailCoverUrl is empty.
        val coverPath: String = coverUrl.ifEmpty {
            data.videoUrl
        }

        val id = R.id.view_video_item_cover
        // Loads coverPath as a fitted bitmap with placeholder, disk caching of all variants and a
        // cross-fade.
        v6.c(holder.itemView.context)
            .asBitmap()
            .load(coverPath)
            .fitCenter()
            .placeholder(ThemeCoverHelper.getPlaceholder())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(BitmapTransitionOptions.withCrossFade())
            .into((holder.getView<View>(id) as ImageView))

        // Trial channels use the _trial author and origin ids. The voice icon follows
        // VideoItemView.isVoiceOff(), and the origin text is the author prefixed with "来自 ".
        holder.c(
            R.id.view_video_item_voice_switch,
            if (VideoItemView.isVoiceOff()) R.mipmap.ic_view_video_item_voice_close else R.mipmap.ic_view_video_item_voice_open
        )
            .a(
                if (ChannelConfig.isTrial) R.id.view_video_item_author_trial else R.id.view_video_item_author,
                data.title
            )
            .a(
                if (ChannelConfig.isTrial) R.id.view_video_item_origin_trial else R.id.view_video_item_origin,
                "来自 ${data.author}"
            )
            .a(R.id.view_video_item_back)
            .a(R.id.view_video_item_set_show)
            .a(R.id.view_video_item_set_show_preview)
            .a(R.id.view_video_item_answer)
            .a(R.id.view_video_item_hangup)
            .a(R.id.view_video_item_wallpaper)
            .a(R.id.view_video_item_ring)
            .a(R.id.view_video_item_ring_trial)
            .a(R.id.view_video_item_wallpaper_trial)
            .a(R.id.view_video_item_set_show_preview_contianer_trial)

        // Liked means the item is contained in CurrentTheme.getCollectVideos(), compared with
        // ThemeData equality; trial channels use the _hide icon variants.
        val likeResId: Int = if (CurrentTheme.getCollectVideos()
                .isNotEmpty() && CurrentTheme.getCollectVideos()
                .contains(data)
        ) {
            if (ChannelConfig.isTrial) R.mipmap.ic_video_like_sel_hide else R.mipmap.ic_video_like_sel
        } else {
            if (ChannelConfig.isTrial) R.mipmap.ic_video_like_nor_hide else R.mipmap.ic_video_like_nor
        }
        (holder.getView<View>(R.id.view_video_item_like) as TextView).apply {
            // In trial channels the trial like view and the regular like view both get the same
            // text and icon.
            if (ChannelConfig.isTrial) {
                (holder.getView<View>(R.id.view_video_item_like_trial) as TextView).apply {
                    text = data.likeCountText
                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, likeResId, 0, 0)
                }
            }
            text = data.likeCountText
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, likeResId, 0, 0)
        }
        // Keyed by adapter position, and a missing entry reads as false. The flag is true if the
        // ad at this position was shown or RingSettings "isFirstSetShow" is true, which it
        // defaults to when unset.
        val isAdShown: Boolean = adShownMap.get(position.toLong(), false)
        videoItemView.updateButtonText(isAdShown || RingSettings.getBoolean("isFirstSetShow", true))
        // mPosition is reset only inside apply, so with no listener set the index stays pending
        // and is reported on a later bind of that position.
        if (mPosition == position) {
            onPositionCoverListener?.apply {
                onPositionCover(videoItemView, position)
                mPosition = -1
            }
        }
    }

    /**
     * A random entry of picUrlList is chosen on each bind, so a rebound ad item can show a
     * different image; an empty list passes an empty URL.
     */
    private fun bindAdItem(holder: BaseViewHolder, data: ThemeData) {
        // 选择一个随机图片显示
        val picUrlList: Array<String> = data.picUrlList
        val coverUrl: String = if (picUrlList.isNotEmpty()) {
            picUrlList[Random.nextInt(picUrlList.size)]
        } else ""

        val id = R.id.item_advertisement_image
        v6
            .c(holder.itemView.context)
            .asBitmap()
            .load(coverUrl)
            .fitCenter()
            .placeholder(ThemeCoverHelper.getPlaceholder())
            .transition(BitmapTransitionOptions.withCrossFade())
            .into((holder.getView<View>(id) as ImageView))
        holder.c(R.id.item_advertisement_back, !recommendStyle)
        holder.a(R.id.item_advertisement_back)

        // Runs on every bind of an ad item, so each rebind creates and loads a new
        // PreloadAdWorker.
        setAdView(holder, data)
    }

    /**
     * Called by the base adapter for each bind; any type other than TYPE_AD_ITEM is bound as a
     * video item.
     */
    override fun convert(
        helper: BaseViewHolder,
        item: ThemeData
    ) {
        if (helper.itemViewType == TYPE_AD_ITEM) {
            bindAdItem(helper, item)
        } else {
            bindVideoItem(helper, item)
        }
    }

    /**
     * Reports 1 for loaded and 0 for failed, with the string form of redirectUrl, or "" when there
     * is no advertisement or URL.
     */
    private fun reportAdResult(
        themeData: ThemeData,
        isLoaded: Boolean
    ) {
        Analytics.onAdLoadResult(
            3,
            themeData.title,
            "",
            themeData.advertisement?.redirectUrl?.toString() ?: "",
            if (isLoaded) 1 else 0
        )
    }
}
