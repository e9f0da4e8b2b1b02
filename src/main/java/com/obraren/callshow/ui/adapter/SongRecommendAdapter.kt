/*
 * Binds recommended music items into rows with a rounded cover, a title, and a background image
 * shown only for the item that is playing.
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

/**
 * The adapter is constructed without data, so items must reach the base adapter after creation.
 */
class SongRecommendAdapter :
    BaseQuickAdapter<MusicData, BaseViewHolder>(R.layout.item_song_layout) {

    private val radius by lazy {
        DimenUtil.dp(5F)
    }

    override fun convert(holder: BaseViewHolder, item: MusicData) {
        val ivPic = holder.getView<AppCompatImageView>(R.id.iv_pic)
        val ivBg = holder.getView<AppCompatImageView>(R.id.iv_bg)
        val tvTitle = holder.getView<AppCompatTextView>(R.id.tv_title)

        ivPic.load(
            ImageUrls.toUrl(item.imgurl), context = holder.itemView.context, roundingRadius = radius,
            scaleType = ImageView.ScaleType.CENTER_CROP
        )
        // Both states are set because rows are recycled. Without the GONE branch, a reused row
        // would keep the playing background.
        ivBg.visibility = if (item.isPlaying) android.view.View.VISIBLE else android.view.View.GONE
        tvTitle.text = item.title
        holder.a(R.id.tv_setting)
    }

}
