/*
 * Binds top-list music items into rows with a rounded cover, a title, and a play or stop icon
 * chosen from each item's isPlaying flag.
 */
package com.obraren.callshow.ui.adapter

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obraren.callshow.R
import com.obraren.callshow.data.model.MusicData

import unnamed.DimenUtil
import unnamed.ImageUrls
import unnamed.load

class SongTopAdapter(data: MutableList<MusicData>?) :
    BaseQuickAdapter<MusicData, BaseViewHolder>(R.layout.item_song_top, data) {

    /**
     * The radius is computed on the first bind rather than at construction, then reused for every
     * row.
     */
    private val radius by lazy {
        DimenUtil.dp(10F)
    }

    override fun convert(holder: BaseViewHolder, item: MusicData) {
        val ivPic = holder.getView<AppCompatImageView>(R.id.iv_pic_top)
        val ivStatus = holder.getView<AppCompatImageView>(R.id.iv_status_top)
        val tvTitle = holder.getView<AppCompatTextView>(R.id.tv_title_top)

        ivPic.load(
            ImageUrls.toUrl(item.imgurl), roundingRadius = radius,
            scaleType = ImageView.ScaleType.CENTER_CROP
        )
        tvTitle.text = item.title
        // Each branch sets an icon, so a recycled row never keeps the state of the item it showed
        // before.
        if (item.isPlaying) {
            ivStatus.setImageResource(R.drawable.ic_song_play)
        } else {
            ivStatus.setImageResource(R.drawable.ic_song_stop)
        }

        holder.a(R.id.iv_status_top)
    }

}
