/*
 * Binds theme cards for a multi-type list in which every registered item type shares one layout,
 * chosen once by ChannelConfig.isTrial, and fills in the title, like count, current-theme tag,
 * cover image and, for feed-ad items, a native ad. For a feed-ad item with a non-empty redirect
 * id, bindItem caches an OnAttachStateChangeListener in the ad container's tag and refreshes its
 * fields through update. That listener then builds and loads an AdWorker each time the container
 * attaches, and clears it on detach. When a non-ad item is bound into a recycled holder, bindItem
 * calls release on the cached listener so the reused row stops loading ads. Covers load through
 * Glide over a placeholder colour taken from the item, or from CoverColors by position.
 */
package com.obraren.callshow.ui.adapter

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.base.channel.ChannelConfig
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obraren.callshow.R
import com.obraren.callshow.data.model.ThemeData
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest

import unnamed.Analytics
import unnamed.CoverColors
import unnamed.CurrentTheme
import unnamed.GlideApp

/**
 * activity is handed to every ad listener and AdWorker this adapter creates; data goes straight to
 * the base adapter.
 */
class ThemeListAdapter(data: List<ThemeData>, val activity: Activity) :
    BaseMultiItemQuickAdapter<ThemeData, BaseViewHolder>(data) {

    /**
     * 高亮当前主题
     */
    var highlightCurrent = true

    /**
     * Types 1 to 6 and 8 are registered against the same layout, so the type number alone tells
     * them apart; the layout is fixed here, so a later change of ChannelConfig.isTrial does not
     * swap it.
     */
    init {
        val layoutResId =
            if (ChannelConfig.isTrial) R.layout.item_theme_list_trial else R.layout.item_theme_list
        addItemType(1, layoutResId)
        addItemType(2, layoutResId)
        addItemType(3, layoutResId)
        addItemType(4, layoutResId)
        addItemType(5, layoutResId)
        addItemType(6, layoutResId)
        addItemType(8, layoutResId)
    }

    override fun convert(
        helper: BaseViewHolder,
        item: ThemeData
    ) {
        // Every branch, unknown types included, calls bindItem with the adapter-level highlight
        // flag, so the item type never changes how a row is bound.
        when (helper.itemViewType) {
            1, 2, 3, 4,
            5, 6, 8 -> {
                bindItem(helper, item, highlightCurrent, activity)
            }

            else -> {
                bindItem(helper, item, highlightCurrent, activity)
            }
        }
    }

    /**
     *
     * @param helper BaseViewHolder
     * @param data ThemeData
     * @param highlight Boolean
     * @param activity Activity
     */
    private fun bindItem(
        helper: BaseViewHolder,
        data: ThemeData,
        highlight: Boolean,
        activity: Activity
    ) {
        val image = helper.getView<ImageView>(R.id.theme_list_item_image)

        // Collects the cover URL to load; if it stays empty for a non-local item, no image request
        // is made.
        val urlTemp = StringBuilder()
        // adapterPosition is -1 (RecyclerView.NO_POSITION) when the holder has no bound position;
        // 0 is used instead, so CoverColors.colorAt never gets a negative index.
        var position = helper.adapterPosition
        if (position == -1)
            position = 0
        helper.a(R.id.theme_list_item_title, data.title)
        helper.getView<TextView>(R.id.theme_list_item_like).run {
            text = data.likeCountText
            // isLike is nullable and only true picks the liked icon, so both null and false show
            // the unliked one.
            val drawable = if (data.isLike == true) {
                R.mipmap.ic_theme_list_like
            } else {
                R.mipmap.ic_theme_list_unlike
            }
            setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, 0, 0, 0)
            helper.a(R.id.theme_list_item_like)
        }

        // The tag is decided by matching ids against CurrentTheme; with highlighting off or no
        // current theme, c gets false.
        if (highlight && CurrentTheme.getTheme() != null) {
            helper.c(
                R.id.theme_list_item_current_tag,
                data.id == CurrentTheme.getTheme()!!.id
            )
        } else {
            helper.c(R.id.theme_list_item_current_tag, false)
        }

        // Local items put their title into the like view with no icon and pass false for the title
        // view, while remote items restore the count and icon and pass true, so a recycled holder
        // never keeps the other branch's state.
        if (data.isLocal) {
            helper.getView<TextView>(R.id.theme_list_item_like).run {
                text = data.title
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
            helper.c(R.id.theme_list_item_title, false)
        } else {
            val drawable = if (data.isLike == true) {
                R.mipmap.ic_theme_list_like
            } else {
                R.mipmap.ic_theme_list_unlike
            }
            helper.getView<TextView>(R.id.theme_list_item_like).run {
                text = data.likeCountText
                setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, 0, 0, 0)
            }
            helper.c(R.id.theme_list_item_title, true)
        }


        // A stored colour of 0 counts as unset. For example, an item at position 3 with coverColor
        // 0 gets CoverColors.colorAt(3), and only the non-ad branch writes that colour back, so
        // later binds of the item reuse it.
        var coverColor: Int = data.coverColor
        if (coverColor == 0) {
            coverColor = CoverColors.colorAt(position)
        }
        val defaultColor = ColorDrawable(coverColor)

        // Views left from the previous bind are removed before this item decides whether it needs
        // an ad.
        val adContainer = helper.getView<FrameLayout?>(R.id.theme_list_item_ad_container)
        if (adContainer != null && adContainer.childCount > 0) {
            adContainer.removeAllViews()
        }

        if (data.isFlowAd) {
            helper.c(R.id.theme_list_item_like, data.isShowLikeCount)
            helper.c(R.id.theme_list_item_ad_tag, data.isShowLabel)
            // A missing advertisement or redirect id gives an empty adId, and the item then falls
            // back to showing a cover image.
            val adId = data.advertisement?.redirectId ?: ""
            if (adId.isNotEmpty()) {
                val listener: OnAttachStateChangeListener
                // One listener per container is kept in its tag, so rebinding a recycled row
                // reuses it instead of stacking attach listeners; update then points it at this
                // holder, item and adId.
                if (adContainer != null && adContainer.tag == null) {
                    listener = OnAttachStateChangeListener(activity)
                    adContainer.addOnAttachStateChangeListener(listener)
                    adContainer.tag = listener
                } else {
                    listener = adContainer!!.tag as OnAttachStateChangeListener
                }
                listener.update(helper, adContainer!!, data, adId)
                urlTemp.delete(0, urlTemp.length)
            } else {
                // coverUrl is tried first; the first picUrlList entry is used only when coverUrl
                // is null or empty.
                if (!TextUtils.isEmpty(data.coverUrl)) {
                    urlTemp.append(data.coverUrl)
                }

                if (urlTemp.isEmpty()) {
                    data.picUrlList.run {
                        if (this?.isNotEmpty() == true) {
                            urlTemp.delete(0, urlTemp.length)
                            urlTemp.append(this[0])
                        }
                    }
                }
            }
        } else {
            helper.c(R.id.theme_list_item_like, true)
            helper.c(R.id.theme_list_item_ad_tag, false)
            // A non-ad item in a holder that once carried an ad releases that listener, so any
            // later attach of the container returns before loading.
            if (adContainer != null && adContainer.tag != null) {
                val listener = adContainer.tag as OnAttachStateChangeListener
                listener.release()
            }
            data.coverColor = coverColor
            urlTemp.append(if (data.isLocal) CurrentTheme.getLocalCoverUrl() else data.coverUrl)
        }

        // Local items load the current theme's path at the view's full size with a cross-fade,
        // whatever urlTemp holds; remote covers request half the view's size, e.g. 150x200 for a
        // 300x400 view.
        if (data.isLocal) {
            GlideApp.with(helper.itemView.context).asBitmap().load(CurrentTheme.getTheme()?.path)
                .placeholder(defaultColor)
                .override(image.width, image.height).transition(BitmapTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(image)
        } else if (urlTemp.isNotEmpty()) {
            // A .gif suffix, matched ignoring case, selects an animated GIF load; any other URL is
            // decoded as a still bitmap.
            if (urlTemp.endsWith(".gif", true)) {
                GlideApp.with(helper.itemView.context).asGif().load(urlTemp.toString())
                    .placeholder(defaultColor)
                    .override(image.width / 2, image.height / 2)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(image)
            } else {
                GlideApp.with(helper.itemView.context).asBitmap().load(urlTemp.toString())
                    .placeholder(defaultColor)
                    .override(image.width / 2, image.height / 2)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(image)
            }
        }

        // This runs after all other binding, so on the trial channel false is passed for these
        // four views whatever was chosen above.
        if (ChannelConfig.isTrial) {
            helper.c(R.id.theme_list_item_current_tag, false)
            helper.c(R.id.theme_list_item_ad_tag, false)
            helper.c(R.id.theme_list_item_title, false)
            helper.c(R.id.theme_list_item_like, false)
        }
    }

    /**
     * Ties one feed-ad slot to its container's window attachment. update must run before any
     * attach, detach or release, because holder, container and item are lateinit and reading them
     * unset throws.
     */
    class OnAttachStateChangeListener(private val activity: Activity) :
        View.OnAttachStateChangeListener {
        private lateinit var holder: BaseViewHolder
        private lateinit var container: FrameLayout
        private lateinit var item: ThemeData
        private var destroyed: Boolean = false
        private var adId: String = ""

        /**
         * The one-element array gives the anonymous ad listener and release the same slot; each
         * attach puts a new worker in it.
         */
        private val workers: Array<AdWorker?> = arrayOfNulls(1)
        override fun onViewAttachedToWindow(v: View) {
            Log.i("OnAttachState", "onViewAttachedToWindow")
            // Leftover ad views are cleared on every attach; a released listener or an empty adId
            // stops here without creating a worker.
            if (container.childCount > 0) container.removeAllViews()
            if (destroyed || adId.isEmpty()) {
                return
            }

            val params = AdWorkerParams()
            params.setBannerContainer(container)
            workers[0] =
                AdWorker(activity, SceneAdRequest(adId), params, object : SimpleAdListener() {
                    override fun onAdFailed(reason: String?) {
                        reportAdEvent(adId, false)
                    }

                    override fun onAdClicked() {
                        Analytics.trackAdClick(
                            "",
                            2,
                            holder.adapterPosition,
                            adId,
                            10,
                            ""
                        )
                    }

                    // Shows the ad, then, if the item's title is non-empty and native data exists,
                    // puts the ad's title in the title view, falling back to a fixed label when
                    // that title is empty, and finally reports the show and a success result.
                    override fun onAdLoaded() {
                        workers[0]!!.show(activity)

                        val data = item
                        if (data.title.isNotEmpty() && workers[0]!!.nativeADData != null) {
                            holder.a(
                                R.id.theme_list_item_title,
                                workers[0]!!.nativeADData.title.ifEmpty { "领红包" })
                        }

                        Analytics.trackAdShow("", 2, holder.adapterPosition, adId, 10, "")
                        reportAdEvent(adId, true)
                    }
                })
            workers[0]!!.load()
            // Storing the worker on the item lets detach cancel it through item.cancelAdWorker.
            item.adWorker = workers[0]
        }


        /**
         * Detach clears views and cancels the item's worker but leaves destroyed unset, so the
         * next attach loads a fresh ad.
         */
        override fun onViewDetachedFromWindow(v: View) {
            if (container.childCount > 0) container.removeAllViews()
            item.cancelAdWorker()
        }

        /**
         * Runs on every ad bind; clearing destroyed re-enables loading after a release from an
         * earlier non-ad bind of the same container.
         */
        fun update(
            helper: BaseViewHolder,
            container: FrameLayout,
            item: ThemeData,
            adId: String
        ) {
            this.holder = helper
            this.container = container
            this.item = item
            this.adId = adId
            this.destroyed = false
        }

        /**
         * Blocks loading until the next update and destroys the last worker, if one was ever
         * created.
         */
        fun release() {
            if (container.childCount > 0) container.removeAllViews()
            destroyed = true
            workers[0]?.destroy()
        }

        /**
         * Both load failures and successful loads report through here, with isSuccess mapped to 1
         * or 0.
         */
        private fun reportAdEvent(adId: String, isSuccess: Boolean) {
            Analytics.trackAdResult(
                9, "瀑布流广告", "", adId, if (isSuccess) 1 else 0
            )
        }

    }
}
