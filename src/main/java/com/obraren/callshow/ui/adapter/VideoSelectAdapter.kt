/*
 * Binds a video picker grid. A record item shows only a fixed upload icon, while any other item
 * shows a Glide thumbnail loaded from its path together with a formatted duration. Taps on any row
 * go to an optional OnItemSelectListener.
 */
package com.obraren.callshow.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obraren.callshow.R
import com.obraren.callshow.data.model.VideoInfo

import unnamed.TimeUtils

/**
 *
 * @description 视频选择适配器
 */
class VideoSelectAdapter(layoutResId:Int):BaseQuickAdapter<VideoInfo, BaseViewHolder>(layoutResId) {

    /**
     * While this is null, taps do nothing.
     */
    private var listener : OnItemSelectListener? = null

    override fun convert(holder: BaseViewHolder, item: VideoInfo) {
        val group: Group = holder.getView(R.id.group_video)
        val ivRecord: ImageView = holder.getView(R.id.iv_record)
        // Each branch sets both the icon and the group visibility, so a recycled row never shows
        // both at once.
        if (item.isRecord) {
            ivRecord.visibility = View.VISIBLE
            group.visibility = View.GONE
            ivRecord.setImageResource(R.mipmap.ic_upload_local_video)
        } else {
            group.visibility = View.VISIBLE
            ivRecord.visibility = View.GONE
            val ivVideo: ImageView = holder.getView(R.id.iv_video)
            Glide.with(ivVideo.context).load(item.path)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(ivVideo)
            val tvDuration: TextView = holder.getView(R.id.tv_duration)
            // duration is divided by 1000 before formatting; for example, 65000 becomes 65.
            tvDuration.text = TimeUtils.formatDuration(item.duration / 1000)
        }

        // The callback gets the item's current isSelect, not a toggled value; this adapter never
        // changes isSelect itself, so the listener decides what a tap means.
        holder.itemView.setOnClickListener {
            listener?.onSelect(item, item.isSelect)
        }
    }

    fun setOnItemSelectListener(listener : OnItemSelectListener?) {
        this.listener = listener
    }

    interface OnItemSelectListener{
        fun onSelect(item: VideoInfo?, add: Boolean)
    }
}
