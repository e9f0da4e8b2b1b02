/*
 * Binds ring search results into rows that show a cover image, text details, a play animation for
 * the selected row and an options panel for the expanded row. toggleSelection updates two indexes,
 * selectedPosition and expandedPosition, and then rebinds every row. convert compares each row's
 * adapter position against both indexes to decide its play and expand state. The collect icon is
 * looked up in CollectRepository by item id at bind time, so a change there shows only after the
 * row is rebound.
 */
package com.obraren.callshow.ui.adapter

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.base.channel.ChannelConfig
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obraren.callshow.R
import com.obraren.callshow.data.model.SearchDiyMusicList

import unnamed.CollectRepository
import unnamed.ImageRequests
import unnamed.PlaceholderDrawables

class SearchRingListAdapter(layoutResId: Int, data: MutableList<SearchDiyMusicList.DataBean.ListBean>?) :
    BaseQuickAdapter<SearchDiyMusicList.DataBean.ListBean, BaseViewHolder>(layoutResId, data) {

    private var selectedPosition: Int = -1
    private var expandedPosition: Int = -1
    /**
     * Works the same way as the DIY adapter's version: 125 seconds gives 2分5秒, 60 gives 60秒, and
     * zero or negative gives 0秒.
     */
    private fun formatDuration(duration: Int): String {
        if (duration > 0) {
            var durationResult = duration
            if (duration > 60) {
                val min = duration / 60
                val sec = duration % 60
                return String.format("%d分%d秒", min, sec)
            }
            return String.format("%d秒", durationResult)
        }
        return String.format("%d秒", 0)
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun toggleSelection(position: Int) {
        selectedPosition = if (selectedPosition == position) -1 else position
        // expandedPosition follows only positions of zero or more and is never cleared here. So
        // selecting 3 and then toggling 3 again leaves the selection at -1 while row 3 stays
        // expanded.
        if (position >= 0 && expandedPosition != position) {
            expandedPosition = position
        }
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: SearchDiyMusicList.DataBean.ListBean) {
        val ivCover = holder.getView<ImageView>(R.id.iv_ring_cover)
        val tvCollect = holder.getView<TextView>(R.id.tv_collect)
        val playIcon = holder.getView<ImageView>(R.id.iv_ring_play)
        // The play icon in the layout must hold an AnimationDrawable, or this cast throws.
        val ivPlaying = playIcon.drawable as AnimationDrawable

        // Covers are requested as bitmaps, fitted to the center, with a placeholder and disk
        // caching turned off.
        ImageRequests.get(ivCover.context).asBitmap().load(item.imgurl)
            .fitCenter()
            .placeholder(PlaceholderDrawables.defaultPlaceholder())
            .diskCacheStrategy(DiskCacheStrategy.NONE).into(ivCover)
        holder.a(R.id.tv_ring_title, item.title)
        holder.a(R.id.tv_ring_author, item.singer)
        holder.a(R.id.tv_ring_time, formatDuration(item.duration))
        holder.a(R.id.tv_ring_listen_count, item.listencount)
        holder.a(R.id.tv_ring_desc, item.aword)
        holder.a(R.id.cl_ring_item)
        holder.a(R.id.tv_collect)
        holder.a(R.id.tv_crbt)
        holder.a(R.id.tv_set_crbt)
        holder.c(R.id.tv_crbt, !ChannelConfig.hideCrbt)
        // Rows are recycled, so the non-selected branch must hide the icon and stop any animation
        // still running from an earlier bind.
        if (selectedPosition == holder.adapterPosition) {
            playIcon.visibility = View.VISIBLE
            holder.b(R.id.fl_ring_play, true)
            ivPlaying.start()
        } else {
            playIcon.visibility = View.GONE
            holder.b(R.id.fl_ring_play, false)
            if (ivPlaying.isRunning) {
                ivPlaying.stop()
            }
        }

        // As with the play state, both branches set every view so a reused row does not keep the
        // expanded layout of a previous item.
        if (expandedPosition == holder.adapterPosition) {
            holder.b(R.id.cl_ring_options, true)
            holder.c(R.id.iv_more, false)
            holder.c(R.id.line_bottom, false)
        } else {
            holder.c(R.id.iv_more, true)
            holder.b(R.id.cl_ring_options, false)
            holder.c(R.id.line_bottom, true)
        }

        if (CollectRepository.isCollected(item.id)) {
            tvCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(0,R.mipmap.ringsdk_ic_ring_collect_sel,0,0)
        } else {
            tvCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(0,R.mipmap.ringsdk_ic_ring_collect_nor,0,0)
        }
    }
}
