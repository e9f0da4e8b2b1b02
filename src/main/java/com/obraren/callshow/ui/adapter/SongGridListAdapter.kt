/*
 * Binds music items into a two-column grid. It sizes each cover from the screen width, loads it
 * with rounded corners and shows a play or stop icon based on each item's isPlaying flag.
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

class SongGridListAdapter(data: MutableList<MusicData>?) : BaseQuickAdapter<MusicData, BaseViewHolder>(R.layout.item_song_grid_list, data) {
    /**
     * Two columns share the width left after three gaps of DimenUtil.dp(16F), and the result is
     * truncated to Int. With a width of 1080 and a gap of 48, that gives (1080 - 144) / 2 = 468.
     */
    var itemWidth = ((DimenUtil.screenWidth() - DimenUtil.dp(16F) * 3) / 2).toInt()
    /**
     * Both ratio arguments are 156. The value is computed once at construction, so it does not
     * follow later width changes unless reassigned.
     */
    var itemHeight = DimenUtil.ratioHeight(itemWidth, 156, 156)

    private val radius by lazy {
        DimenUtil.dp(10F)
    }

    override fun convert(holder: BaseViewHolder, item: MusicData) {
        val ivPic = holder.getView<AppCompatImageView>(R.id.iv_pic)
        val ivStatus: AppCompatImageView? = holder.getView<AppCompatImageView>(R.id.iv_status)
        val tvTitle = holder.getView<AppCompatTextView>(R.id.tv_name)

        // The size is set on every bind so recycled views take the computed grid size instead of
        // the layout's own.
        val layoutParams = ivPic.layoutParams
        layoutParams.width = itemWidth
        layoutParams.height = itemHeight
        ivPic.layoutParams = layoutParams
        ivPic.load(
            ImageUrls.toUrl(item.imgurl), roundingRadius = radius,
            scaleType = ImageView.ScaleType.CENTER_CROP
        )

        if (item.isPlaying) {
            ivStatus?.setImageResource(R.drawable.ic_song_play_42)
        } else {
            ivStatus?.setImageResource(R.drawable.ic_song_stop_42)
        }
        tvTitle.text = item.title

        holder.a(R.id.iv_status)
    }

}
