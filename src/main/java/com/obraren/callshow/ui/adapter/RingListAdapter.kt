/*
 * Shows a list of ringtones using two item types: type 1 uses the ad layout and type 0 the ring
 * layout. playPosition and optionsPosition record which row is playing and which row has its
 * options panel open. togglePlayPosition updates both and redraws every row, and convert reads
 * them to start or stop the play animation and show or hide the options. onViewRecycled cancels
 * image loads on rows that leave the screen.
 */
package com.obraren.callshow.ui.adapter

import android.graphics.drawable.AnimationDrawable
import android.util.LongSparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.base.channel.ChannelConfig
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obraren.callshow.R
import com.obraren.callshow.data.model.DiyMusicList
import unnamed.ImageLoader
import unnamed.PlaceholderUtil
import unnamed.RingCollectManager

class RingListAdapter(
        data: MutableList<DiyMusicList.DataBean.ListBean>?) : BaseMultiItemQuickAdapter<DiyMusicList.DataBean.ListBean, BaseViewHolder>(data) {

    /**
     * -1 means no row is playing; togglePlayPosition updates it and convert reads it.
     */
    var playPosition = -1
    var optionsPosition = -1
    var secondaryPosition = -1
    var tertiaryPosition = -1
    /**
     * Keyed by adapter position, not by item id; convert marks each position the first time it is
     * bound.
     */
    private val mSeenIds = LongSparseArray<Boolean>()

    init {
        addItemType(1, R.layout.ringsdk_item_ring_ad)
        addItemType(0, R.layout.ringsdk_item_ring)
    }

    /**
     * Values over 60 are split into minutes and seconds, e.g. 125 gives min 2 and mSec 5. Values
     * from 1 to 60 are formatted as one number, and zero or negative values are clamped to 0.
     */
    private fun formatDuration(duration: Int): String {
        val min: Int
        val mSec: Int
        var duration = duration
        if (duration > 0) {
            if (duration > 60) {
                min = duration / 60
                mSec = duration % 60
                return String.format("", min, mSec)

            } else {
                return String.format("", duration)
            }
        } else {
            duration = 0
            return String.format("", duration)
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        var imageView: ImageView?
        if (holder.itemViewType == 1) {
            imageView = holder.getView(R.id.iv_ad_cover)
        } else {
            imageView = holder.getView(R.id.iv_ring_cover)
        }

        if (imageView != null) {
            // Clearing the Glide request stops a late load from drawing an old cover into a reused
            // view.
            Glide.with(imageView.context).clear(imageView)
        }

    }

    fun togglePlayPosition(position: Int) {
        // Tapping the playing row stops it; any other row becomes the playing row. For example,
        // with playPosition 3, toggle(3) gives -1 and toggle(5) gives 5.
        this.playPosition = if (this.playPosition == position) -1 else position
        // Also opens the options panel on the tapped row, and leaves it open when playback is
        // toggled off. For example, toggle(3) while 3 is playing keeps optionsPosition at 3.
        if (position >= 0 && optionsPosition != position) {
            this.optionsPosition = position
        }

        notifyDataSetChanged()
    }


    override fun convert(holder: BaseViewHolder, item: DiyMusicList.DataBean.ListBean) {
        val ivCover = holder.getView<ImageView>(R.id.iv_ring_cover)

        val tvCollect = holder.getView<TextView>(R.id.tv_collect)
        val tvSettings = holder.getView<TextView>(R.id.tv_set_crbt)

        val ivRingPlay = holder.getView<ImageView>(R.id.iv_ring_play)
        // The play icon's drawable must be an AnimationDrawable, or this cast throws.
        val playAnimationDrawable = ivRingPlay.drawable as AnimationDrawable

        ImageLoader.with(ivCover.context)
                .asBitmap()
                .load(item.imgurl)
                .fitCenter()
                .placeholder(PlaceholderUtil.getPlaceholder())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivCover)

        holder.a(R.id.tv_ring_title, item.title)
        holder.a(R.id.tv_ring_author, item.singer)
        holder.a(R.id.tv_ring_time, formatDuration(item.duration))
        holder.a(R.id.tv_ring_listen_count, item.listencount)
        holder.a(R.id.tv_ring_desc, item.aword)

        holder.a(R.id.cl_ring_item)
        holder.a(R.id.tv_collect)
        holder.a(R.id.tv_crbt)
        holder.a(R.id.tv_set_crbt)

        holder.c(R.id.tv_crbt, !ChannelConfig.m)

        // Uses the holder's current adapter position, so only the row matching playPosition runs
        // its animation.
        if (playPosition == holder.adapterPosition) {
            ivRingPlay.visibility = View.VISIBLE
            holder.b(R.id.fl_ring_play, true)
            playAnimationDrawable.start()
        } else {
            ivRingPlay.visibility = View.GONE
            holder.b(R.id.fl_ring_play, false)
            // The animation is stopped only if it is running, so rows that were never playing stay
            // as they are.
            if (playAnimationDrawable.isRunning) {
                playAnimationDrawable.stop()
            }
        }

        if (optionsPosition == holder.adapterPosition) {
            holder.b(R.id.cl_ring_options, true)
            holder.c(R.id.iv_more, false)
            holder.c(R.id.line_bottom, false)
        } else {
            holder.c(R.id.iv_more, true)
            holder.b(R.id.cl_ring_options, false)
            holder.c(R.id.line_bottom, true)
        }

        // The top compound drawable shows the selected or normal collect icon, depending on
        // RingCollectManager.
        if (RingCollectManager.isCollected(item.id)) {
            tvCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ringsdk_ic_ring_collect_sel, 0, 0)
        } else {
            tvCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ringsdk_ic_ring_collect_nor, 0, 0)
        }

        val adapterPosition = holder.adapterPosition.toLong()
        // get falls back to false, so a position is stored only on its first bind.
        if (!mSeenIds.get(adapterPosition, false)) {
            mSeenIds.put(adapterPosition, true)
        }
    }


}
