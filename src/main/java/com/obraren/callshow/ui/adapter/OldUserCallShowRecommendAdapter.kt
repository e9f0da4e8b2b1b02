/*
 * Binds the themes shown in a recommendation list for returning users. For each ThemeData item it
 * loads the cover bitmap into the content image and shows the type badge for new themes. Tapping
 * the cover or the OK button has the same effect: it calls clickEvent.enter() and reports the
 * click to SensorsData.
 */
package com.obraren.callshow.ui.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.obraren.callshow.R
import com.obraren.callshow.data.model.ThemeData
import unnamed.ImageLoader
import unnamed.PlaceholderUtil
import unnamed.RecommendClickEvent

/**
 * 老用户来电秀推荐
 */
class OldUserCallShowRecommendAdapter(data: MutableList<ThemeData>, private val clickEvent: RecommendClickEvent) :
    BaseQuickAdapter<ThemeData, BaseViewHolder>(R.layout.dialog_old_user_call_show_recommend_item, data) {

    /**
     * These fields are overwritten on every convert call, so they always point at the views of the
     * holder bound last.
     */
    private lateinit var ivContent: ImageView
    private lateinit var btnOk: Button

    /**
     * A null holder skips binding entirely; a null item leaves the views without an image or
     * listeners.
     */
    override fun convert(holder: BaseViewHolder?, data: ThemeData?) {
        if (holder != null) {
            val typeView = holder.getView<ImageView>(R.id.iv_dialog_old_user_call_show_recommend_type)
            ivContent = holder.getView<ImageView>(R.id.iv_dialog_old_user_call_show_recommend_content)
            btnOk = holder.getView<Button>(R.id.btn_dialog_old_user_call_show_recommend_ok)
            if (data != null) {
                ImageLoader.with(ivContent.context)
                        .asBitmap()
                        .load(data.coverUrl)
                        .fitCenter()
                        .placeholder(PlaceholderUtil.getPlaceholder())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(BitmapTransitionOptions.withCrossFade())
                        .into(ivContent)

                // The badge is made visible only for items with isNew; nothing in this method
                // hides it.
                if (data.isNew) {
                    typeView.visibility = View.VISIBLE
                }

                ivContent.setOnClickListener {
                    onContentClick(it)
                }

                btnOk.setOnClickListener {
                    onOkClick(it)
                }
            }
        }
    }

    @SensorsDataInstrumented
    private fun onOkClick(view: View) {
        // Same action as tapping the cover, so both controls lead to one entry point on
        // clickEvent.
        clickEvent.enter()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onContentClick(view: View) {
        clickEvent.enter()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


}
