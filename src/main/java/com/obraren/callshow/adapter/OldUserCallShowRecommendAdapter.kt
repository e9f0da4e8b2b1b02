/*
 * Binds each ThemeData entry into a recommendation row. It picks a placeholder colour, loads the
 * theme image through ImageLoader2 with options that depend on whether the theme is local, marks
 * new themes with a badge, and attaches click listeners. The image and the confirm button get
 * separate listener classes, but both only call the adapter's RecommendClickEvent, so the two taps
 * are reported the same way and without the item.
 */
package com.obraren.callshow.adapter

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obraren.callshow.R
import com.obraren.callshow.base.bean.ThemeData

import unnamed.ImageLoader2
import unnamed.ImageOptions
import unnamed.ImagePlaceholder
import unnamed.RecommendClickEvent

class OldUserCallShowRecommendAdapter(data: List<ThemeData>, private val clickEvent: RecommendClickEvent) :
    BaseQuickAdapter<ThemeData, BaseViewHolder>(R.layout.dialog_old_user_call_show_recommend_item, data) {

    /**
     * Reassigned on every convert call, so after binding these hold the views of the most recently
     * bound row, not of any particular row.
     */
    private lateinit var ivContent: ImageView
    private lateinit var btnOk: Button

    override fun convert(helper: BaseViewHolder?, item: ThemeData?) {
        if (helper != null) {
            val ivType = helper.getView<ImageView>(R.id.iv_dialog_old_user_call_show_recommend_type)
            ivContent = helper.getView(R.id.iv_dialog_old_user_call_show_recommend_content)
            btnOk = helper.getView(R.id.btn_dialog_old_user_call_show_recommend_ok)

            if (item != null) {
                // A coverColor of 0 counts as unset, and the placeholder then comes from
                // ImagePlaceholder by row position: for example, row 3 uses
                // getPlaceholderColor(3).
                val placeholderColor = if (item.coverColor == 0) {
                    ImagePlaceholder.getPlaceholderColor(helper.adapterPosition)
                } else {
                    item.coverColor
                }
                // The same drawable serves as both placeholder and error image, so a failed load
                // leaves the colour block in place.
                val placeholder = ColorDrawable(placeholderColor)
                // Local themes pass false to both setUseNetwork and setUseDiskCache, while remote
                // ones pass true.
                val options = ImageOptions.Builder()
                    .setPlaceholder(placeholder)
                    .setErrorImage(placeholder)
                    .setUrl(item.imageUrl)
                    .setUseNetwork(!item.local)
                    .setUseDiskCache(!item.local)
                    .build()
                ImageLoader2.getInstance().imageLoader.displayImage(ivContent, options, ivContent.context)

                //如果是新的，显示新角标
                if (item.isNew) {
                    ivType.visibility = View.VISIBLE
                }
                //点击大图
                ivContent.setOnClickListener(ContentClickListener(ivType, this, item, helper))
                //点击确定按钮
                btnOk.setOnClickListener(OkClickListener(ivType, this, item, helper))
            }
        }
    }

    /**
     * 点击确定按钮
     */
    class OkClickListener(
        val ivType: ImageView,
        val adapter: OldUserCallShowRecommendAdapter,
        val item: ThemeData,
        val helper: BaseViewHolder
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            adapter.clickEvent.onClick()
        }
    }

    /**
     * 点击大图
     */
    class ContentClickListener(
        val ivType: ImageView,
        val adapter: OldUserCallShowRecommendAdapter,
        val item: ThemeData,
        val helper: BaseViewHolder
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            adapter.clickEvent.onClick()
        }
    }

}
