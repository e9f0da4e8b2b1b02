/*
 * Lists contacts in one of two row styles, chosen by the mode passed to create. In select mode,
 * tapping a row flips that contact's select flag, so several can be selected, and restyles just
 * that row. In modify mode, each row has a button that logs an event, opens the theme screen and
 * finishes the stored activity. Mode and activity live in the companion, so every instance shares
 * them and the last create call sets both. convert picks the binding for each row from that shared
 * mode.
 */
package com.obraren.callshow.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.obraren.callshow.R
import com.obraren.callshow.data.model.ContactInfo
import unnamed.Analytics
import unnamed.ThemeNavigator

/**
 * <p>
 *     选择联系人adapter
 * </p>
 *
 */
class ContactAdapter(layoutResId: Int, data: List<ContactInfo>?) : BaseQuickAdapter<ContactInfo, BaseViewHolder>(layoutResId, data) {
    /**
     * Mode values used by create and convert.
     */
    interface Modes {
        companion object {
            const val SELECT_MODE = 0
            const val MODIFY_MODE = 1
        }
    }

    /**
     * Optional. Both row click handlers check isInitialized, so an unset listener is skipped
     * instead of throwing.
     */
    lateinit var mOnItemClickListener: BaseQuickAdapter.OnItemClickListener


    private fun bindSelectView(helper: BaseViewHolder, item: ContactInfo) {
        val unSelectColor = Color.parseColor("")
        val unSelectNumberColor = Color.parseColor("")
        val selectColor = Color.parseColor("")
        val tvName = helper.getView(R.id.tv_name) as TextView
        val tvPhoneNumber = helper.getView(R.id.tv_phone_number) as TextView
        val tvState = helper.getView(R.id.tv_state) as TextView
        val ivSelect = helper.getView(R.id.iv_select) as ImageView
        tvName.text = item.name
        tvPhoneNumber.text = item.phoneNum
        // State 1 shows the contact's theme name. Any other state shows the "未设置专属来电秀" text.
        tvState.text = if (item.state == 1) item.theme else "未设置专属来电秀"
        ivSelect.isSelected = item.select
        tvName.setTextColor(if (item.select) selectColor else unSelectColor)
        tvPhoneNumber.setTextColor(if (item.select) selectColor else unSelectNumberColor)
        tvState.setTextColor(if (item.select) selectColor else unSelectNumberColor)
        // The flag is flipped before the listener runs, so the listener sees the new value. Only
        // this row is redrawn afterwards.
        helper.itemView.setOnClickListener { view ->
            item.select = !item.select
            if (::mOnItemClickListener.isInitialized) {
                mOnItemClickListener.onItemClick(this, helper.itemView, helper.adapterPosition)
            }
            notifyItemChanged(helper.adapterPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun bindModifyView(helper: BaseViewHolder, info: ContactInfo) {
        val tvName = helper.getView(R.id.tv_name) as TextView
        val tvPhoneNumber = helper.getView(R.id.tv_phone_number) as TextView
        val tvState = helper.getView(R.id.tv_state) as TextView
        val btnModify = helper.getView(R.id.btn_modify) as TextView
        tvName.text = info.name
        tvPhoneNumber.text = info.phoneNum
        tvState.text = if (info.state == 1) info.theme else "未设置专属来电秀"
        btnModify.text = if (info.state == 1) "" else ""
        btnModify.setOnClickListener { view ->
            Analytics.track("", btnModify.text.toString(), "")
            // Opens the theme screen using mContext, then finishes the activity stored by the most
            // recent create call.
            ThemeNavigator.start(7, mContext)
            mActivity.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // In modify mode, a row tap only forwards to the listener. No contact state changes.
        helper.itemView.setOnClickListener { view ->
            if (::mOnItemClickListener.isInitialized) {
                mOnItemClickListener.onItemClick(this, helper.itemView, helper.adapterPosition)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun convert(holder: BaseViewHolder, item: ContactInfo) {
        // The mode is read from the shared companion value each time a row is bound.
        if (mode == Modes.MODIFY_MODE) {
            bindModifyView(holder, item)
        } else {
            bindSelectView(holder, item)
        }
    }

    companion object {
        /**
         * Holds the mode from the most recent create call, shared by all instances.
         */
        private var mode = Modes.SELECT_MODE
        @SuppressLint("StaticFieldLeak")
        private lateinit var mActivity: Activity

        /**
         * 生产ContactAdapter的工厂方法
         */
        fun create(
            data: List<ContactInfo>,
            mode: Int,
            activity: Activity
        ): ContactAdapter {
            // Overwrites the shared activity and mode. toMutableList gives the adapter its own
            // copy of the caller's list.
            mActivity = activity
            Companion.mode = mode
            val adapter: ContactAdapter
            if (Companion.mode == Modes.MODIFY_MODE) {
                adapter = ContactAdapter(R.layout.item_contact_modify, data.toMutableList())
            } else {
                adapter = ContactAdapter(R.layout.item_contact_select, data.toMutableList())
            }
            return adapter
        }
    }
}
