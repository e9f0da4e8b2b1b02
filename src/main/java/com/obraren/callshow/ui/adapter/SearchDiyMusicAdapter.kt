/*
 * Binds DIY music search results into list rows, filling in the title, singer, formatted duration,
 * listen count and description for each item. A single selected row index is kept. Callers change
 * it with toggleSelection, which rebinds every row, and read it back with getSelectedPosition.
 * Each bind also records the row's adapter position in visitedPositions, so callers can tell which
 * positions have been bound at least once.
 */
package com.obraren.callshow.ui.adapter

import android.graphics.drawable.AnimationDrawable
import android.util.LongSparseArray
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obraren.callshow.R
import com.obraren.callshow.data.model.SearchDiyMusicList

class SearchDiyMusicAdapter(layoutResId: Int, data: MutableList<SearchDiyMusicList.DataBean.ListBean>?) :
    BaseQuickAdapter<SearchDiyMusicList.DataBean.ListBean, BaseViewHolder>(layoutResId, data) {

    private var selectedPosition: Int = -1
    val visitedPositions = LongSparseArray<Boolean>()

    /**
     * Turns seconds into text. Above 60 it splits into minutes and seconds, so 125 gives 2分5秒.
     * Exactly 60 stays 60秒, and zero or negative input gives 0秒.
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
        // Tapping the selected row again clears the selection to -1, and any other position
        // replaces it.
        selectedPosition = if (selectedPosition == position) -1 else position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: SearchDiyMusicList.DataBean.ListBean) {
        val ivCover = helper.getView<ImageView>(R.id.iv_ring_cover)
        val tvChoose = helper.getView<TextView>(R.id.tv_choose)
        val playIcon = helper.getView<ImageView>(R.id.iv_ring_play)
        val ivPlaying = playIcon.drawable as AnimationDrawable

        helper.a(R.id.tv_ring_title, item.title)
        helper.a(R.id.tv_ring_author, item.singer)
        helper.a(R.id.tv_ring_time, formatDuration(item.duration))
        helper.a(R.id.tv_ring_listen_count, item.listencount)
        helper.a(R.id.tv_ring_desc, item.aword)
        helper.a(R.id.cl_ring_item)
        helper.a(R.id.tv_choose)

        if (!visitedPositions[helper.adapterPosition.toLong(), false]) {
            visitedPositions.put(helper.adapterPosition.toLong(), true)
        }
    }
}
