/*
 * Binds one ring search result row: the title, singer and aword text fill three text views, and
 * the set button shows only for a checked item.
 */
package com.obraren.callshow.ui.adapter

import android.view.View
import android.widget.Button
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obraren.callshow.R
import com.obraren.callshow.data.model.SearchDiyMusicList

/**
 *
 * @description 试用版搜索铃声适配器
 */
class TrialSearchRingAdapter(layoutResId: Int, data: MutableList<SearchDiyMusicList.DataBean.ListBean>?) :
    BaseQuickAdapter<SearchDiyMusicList.DataBean.ListBean, BaseViewHolder>(layoutResId, data) {


    override fun convert(helper: BaseViewHolder, item: SearchDiyMusicList.DataBean.ListBean) {
        val ivPortrait = helper.getView<TextView>(R.id.tv_ring_name)
        val tvName = helper.getView<TextView>(R.id.tv_ring_author)
        val autograph = helper.getView<TextView>(R.id.tv_ring_tip)
        val word = helper.getView<Button>(R.id.bt_ring_set)
        // Visibility is set in both directions on every bind, so a recycled row never keeps the
        // button from an earlier checked item; GONE also frees the button's space.
        word.visibility = if (item.checked) View.VISIBLE else View.GONE
        autograph.text = item.aword
        ivPortrait.text = item.title
        tvName.text = item.singer
        helper.a(R.id.bt_ring_set)
        helper.a(R.id.root_ring_search)
    }


}
