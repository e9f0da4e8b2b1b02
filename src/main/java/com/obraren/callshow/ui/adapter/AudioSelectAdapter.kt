/*
 * Binds ThemeData items into a ringtone picker list where at most one item is selected at a time.
 * Each row shows a cover, a title coloured by selection state and a selection mask. Tapping a row
 * toggles that item, clears every other item's flag, redraws the whole list and reports the result
 * to selectListener.
 */
package com.obraren.callshow.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.obraren.callshow.R
import com.obraren.callshow.data.model.ThemeData
import unnamed.ImageUrls
import unnamed.loadImage

/**
 * <p>
 *     选择铃声adapter
 * </p>
 *
 */
class AudioSelectAdapter(layoutResId: Int, data: List<ThemeData>) : BaseQuickAdapter<ThemeData, BaseViewHolder>(layoutResId, data) {
    /**
     * Optional. It is told after each tap, with the tapped item and its new state.
     */
    var selectListener: SelectListener? = null

    interface SelectListener {
        fun onSelectChanged(theme: ThemeData?, isSelect: Boolean)
    }

    override fun convert(helper: BaseViewHolder, item: ThemeData) {
        val ivCover = helper.getView(R.id.iv_cover) as ImageView?
        val selectMask = helper.getView<View>(R.id.select_mask)
        val tvCoin = helper.getView(R.id.tv_coin_tip) as TextView
        // Recorded audio shows a bundled icon instead of loading a remote cover.
        if (item.isRecordAudio) {
            ivCover?.setImageResource(R.mipmap.img_origin_audio_icon)
        } else {
            ivCover?.let { it.loadImage(ImageUrls.getFullUrl(item.coverUrl), it.context) }
        }
        selectMask.visibility =
            if (item.isSelect) View.VISIBLE else View.GONE
        tvCoin.text = item.title
        tvCoin.setTextColor(tvCoin.context.resources.getColor(if (item.isSelect) R.color.audio_item_select_textcolor else R.color.audio_item_unselect_textcolor))
        // Single selection: if A is selected and B is tapped, B becomes true and A false. Tapping
        // B again leaves nothing selected.
        helper.itemView.setOnClickListener { view ->
            item.isSelect = !item.isSelect
            for (themeData in getData()){
                if (themeData != item){
                    themeData.isSelect = false
                }
            }
            // The whole list is redrawn because other rows' flags may have changed as well.
            notifyDataSetChanged()
            selectListener?.onSelectChanged(item, item.isSelect)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    companion object {

        /**
         * 生产AudioSelectAdapter的工厂方法
         */
        fun create(themeDataList: List<ThemeData>): AudioSelectAdapter {
            return AudioSelectAdapter(R.layout.item_audio_select, themeDataList)
        }
    }

}
